/*
 * Holds the values given; nothing here requests location updates.
 */
package com.google.android.gms.location;

/** Stand-in for Play services' LocationRequest (not served here). */
public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public long interval;
    public long fastestInterval;
    public int priority;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
