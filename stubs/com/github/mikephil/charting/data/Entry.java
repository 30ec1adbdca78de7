package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
