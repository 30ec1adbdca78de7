/*
 * Dialog button handler that asks the system for fine location permission for the store map. The
 * reply comes back to that activity with request code 100.
 */
package app.lotto;

import android.support.v4.app.ActivityCompat;

import android.content.DialogInterface;

import tw.com.belsato.StoreMap;

public class LocationPermissionListener implements DialogInterface.OnClickListener {
    public final StoreMap map;

    public LocationPermissionListener(StoreMap map) {
        this.map = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(map, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
    }
}
