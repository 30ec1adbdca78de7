package com.evrerio.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a native ad's cover or video goes in the app's layout. */
public class VponMediaView extends FrameLayout {

    public VponMediaView(Context context) {
        this(context, null);
    }

    public VponMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag("VponMediaView");
    }
}
