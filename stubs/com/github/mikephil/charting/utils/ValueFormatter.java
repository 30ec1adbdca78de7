package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
