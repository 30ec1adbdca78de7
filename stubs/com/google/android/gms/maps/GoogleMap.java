/*
 * animateCamera sets the camera and calls onFinish immediately, ignoring the duration, unlike the
 * library's animation.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' GoogleMap (not served here): keeps its markers and camera. */
public class GoogleMap {
    public final List<Marker> markers = new ArrayList<Marker>();
    public boolean myLocationEnabled;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = update.position;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
