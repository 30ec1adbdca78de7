package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (not served here): keeps what it is given and draws nothing. */
public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
