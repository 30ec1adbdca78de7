package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }

    public boolean drawGridLines = true;
    public float axisMinValue;
    public int textColor;
    public ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }
}
