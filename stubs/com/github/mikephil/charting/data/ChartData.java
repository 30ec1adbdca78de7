package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class ChartData<T extends Entry> {
    public final List<DataSet<? extends T>> dataSets = new ArrayList<DataSet<? extends T>>();

    public void addDataSet(DataSet<? extends T> set) {
        dataSets.add(set);
    }

    public List<T> entries() {
        List<T> all = new ArrayList<T>();
        for (DataSet<? extends T> s : dataSets) {
            all.addAll(s.entries);
        }
        return all;
    }
}
