package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptor (not served here): a marker hue or a drawable resource. */
public class BitmapDescriptor {
    public final float hue;
    public final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }
}
