/*
 * Values are stored raw; the library converts line width and circle size from dp.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class LineDataSet extends DataSet<Entry> {
    public float lineWidth;
    public int circleColor;
    public float circleSize;
    public int fillColor;
    public boolean drawCubic;
    public boolean drawValues;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float w) {
        lineWidth = w;
    }

    public void setCircleColor(int c) {
        circleColor = c;
    }

    public void setCircleSize(float s) {
        circleSize = s;
    }

    public void setFillColor(int c) {
        fillColor = c;
    }

    public void setDrawCubic(boolean b) {
        drawCubic = b;
    }

    public void setDrawValues(boolean b) {
        drawValues = b;
    }
}
