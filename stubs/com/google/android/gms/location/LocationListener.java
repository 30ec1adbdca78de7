package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for Play services' location listener (not served here). */
public interface LocationListener {
    void onLocationChanged(Location location);
}
