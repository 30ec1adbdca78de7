package com.evrerio.ads;

import android.view.View;

/** Holds a native ad's media while it shows full screen. */
public class ViewManager {
    private static View storedView;

    public static void setStoredView(View view) {
        storedView = view;
    }

    public static View getStoredView() {
        return storedView;
    }
}
