package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
