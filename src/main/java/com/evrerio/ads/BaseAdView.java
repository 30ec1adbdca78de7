package com.evrerio.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** A view that holds an ad of one placement and size. */
public class BaseAdView extends RelativeLayout {
    public String licenseKey;
    public VponAdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public VponAdSize getAdSize() {
        return adSize;
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
