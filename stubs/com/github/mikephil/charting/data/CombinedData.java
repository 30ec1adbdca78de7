package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class CombinedData {
    public final String[] xVals;
    public LineData lineData;
    public BarData barData;

    public CombinedData(String[] xVals) {
        this.xVals = xVals;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }
}
