/*
 * Gives the device's last known location through one lazily created shared instance. The provider
 * is chosen by the permission level that PermissionChecker reports.
 */
package pelvarix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.lang.ref.WeakReference;

public final class LocationProvider extends BaseDeviceInfo
{
  public LocationManager locationManager;
  public LocationProvider(final Context context)
  {
    super();
    // The context is held weakly but read at once, so the location manager and permission checker
    // are set up from it right away.
    contextRef = new WeakReference<Context>(context);


    locationManager =
      (LocationManager)contextRef.get().getSystemService(Context.LOCATION_SERVICE);

    permissionChecker = new PermissionChecker(contextRef.get());

  } //end constructor

  /**
   * There is no synchronization, and the first caller's context wins; contexts passed in later
   * calls are ignored.
   */
  public static LocationProvider getInstance(Context context) {
    if(LocationProvider.instance == null) {
      LocationProvider.instance = new LocationProvider(context);
    }
    return LocationProvider.instance;
  }

  public static LocationProvider instance = null;

  @SuppressLint("MissingPermission")
  public Location lastKnownLocation()
  {
    Location local = null;

    if (locationManager != null)
    {
      // A level of 0 or less returns null. Level 1 uses the network provider and level 2 or higher
      // uses the passive one. The result can still be null if that provider has no fix.
      final int score = permissionChecker.getLocationPermissionLevel();
      if (score > 0) {
        final String s = "getLastKnownLocation.score-1 : " + score;

        String provider = LocationManager.NETWORK_PROVIDER;
        if(score >= 2) {
          provider = LocationManager.PASSIVE_PROVIDER;
        }
        local = locationManager.getLastKnownLocation(provider);
      }

    } //end if

    return local;

  } //end method lastKnownLocation

} //end class LocationProvider
