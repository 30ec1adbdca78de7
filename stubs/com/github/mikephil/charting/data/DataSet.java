/*
 * Setters only store their argument in public fields and update no rendering state.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class DataSet<T extends Entry> {
    public final List<T> entries;
    public final String label;
    public int color;
    public int valueTextColor;
    public float valueTextSize;
    public ValueFormatter valueFormatter;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    public void setAxisDependency(YAxis.AxisDependency d) {
        axisDependency = d;
    }
}
