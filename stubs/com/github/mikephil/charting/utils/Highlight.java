package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class Highlight {
    public final int xIndex;
    public final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }
}
