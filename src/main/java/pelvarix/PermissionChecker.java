/*
 * Reports which Android permissions the host app holds, checking them through the PackageManager
 * of a weakly held Context. Every query goes through hasPermissions, which answers false once the
 * context has been collected or the lookup throws. The two level methods combine a pair of
 * permissions into a small bit sum.
 */
package pelvarix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

public final class PermissionChecker {
    /**
     * Held weakly so the checker does not keep the Context alive; after it is collected, every
     * check reports false.
     */
    public WeakReference<Context> contextRef;

    public PermissionChecker(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Coarse adds 1 and fine adds 2, so the result is 0 for neither, 1 for coarse only, 2 for fine
     * only and 3 for both.
     */
    public int getLocationPermissionLevel() {
        int ret = 0;
        if (hasPermissions(true,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ret += 1;
        }
        if (hasPermissions(true,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ret += 2;
        }
        return ret;
    }

    /**
     * Uses the same weighting as the location level, with read adding 1 and write adding 2, giving
     * a value from 0 to 3.
     */
    public int getStoragePermissionLevel() {
        int ret = 0;
        if (hasPermissions(true,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ret += 1;
        }
        if (hasPermissions(true,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ret += 2;
        }
        return ret;
    }

    public boolean hasGetAccountsPermission() {
        return hasPermissions(true,
                Manifest.permission.GET_ACCOUNTS);
    }

    public boolean hasChangeWifiStatePermission() {
        return hasPermissions(true,
                Manifest.permission.CHANGE_WIFI_STATE);
    }

    public boolean hasNetworkStatePermission() {
        return hasPermissions(true,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public boolean hasPhoneStatePermission() {
        return hasPermissions(true,
                Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasWifiStatePermission() {
        return hasPermissions(true,
                Manifest.permission.ACCESS_WIFI_STATE);
    }


    /**
     * Each permission is checked against this app's own package name. An empty permission list
     * returns true for either value of all, because zero granted equals zero requested.
     */
    public final boolean hasPermissions(boolean all, String ... permissions) {
        if (contextRef == null ||contextRef.get()==null) {
            return false;
        }
        int grantedCounts = 0;
        try {
            PackageManager pm = contextRef.get().getPackageManager();
            String packageName = contextRef.get().getPackageName();

            for (String permission : permissions) {

                String result = "packageManager.checkPermission(" + permission + ", " + packageName + ") : " + pm.checkPermission(permission, packageName);

                if (pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
                    grantedCounts += 1;
                }
            }
            int permissionLength = permissions.length;
            String grantedMessage = "grantedCounts : " + grantedCounts;
            String lengthMessage = "permissionLength : " + permissionLength;
        } catch (Exception e) {
            // Any exception from the package manager lookup counts as not granted for the whole
            // call.
            return false;
        }

        // With all == false a single granted permission is enough.
        if (grantedCounts > 0 && !all) {
            return true;
        } else
            return !(grantedCounts != permissions.length);
    }
}
