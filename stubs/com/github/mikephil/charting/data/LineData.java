package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class LineData extends ChartData<Entry> {
}
