/*
 * Descriptors only record a hue or resource id.
 */
package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptorFactory (not served here). */
public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(0, resourceId);
    }
}
