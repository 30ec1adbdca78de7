package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

/** Stand-in for Play services' LocationServices (not served here). */
public class LocationServices {
    public static final Api API = new Api();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
