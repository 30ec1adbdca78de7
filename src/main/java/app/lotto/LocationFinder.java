/*
 * Finds one location and reports it through a LocationCallback. getLocation registers a listener
 * for each enabled provider and starts a timer. Whichever listener gets a fix first cancels the
 * timer, reports the fix and unregisters both listeners. If no fix arrives in time,
 * LastKnownLocationTask falls back to the last known fixes, which can end in a null report. The
 * listeners read this object's public fields directly, so getLocation must run before they can
 * fire.
 */
package app.lotto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;
import java.util.TimerTask;

public class LocationFinder {

	public boolean gpsEnabled = false;
	public boolean networkEnabled = false;

	/**
	 * java.util.Timer runs its task on its own background thread, so a fallback report does not
	 * arrive on the caller's thread.
	 */
	public Timer timer;

	public LocationManager locationManager;
	public LocationCallback callback;

	public LocationListener gpsListener = new GpsLocationListener(this);
	public LocationListener networkListener = new NetworkLocationListener(this);

	// Stops both listeners and reports the newest last known fix instead
	public class LastKnownLocationTask extends TimerTask {
		@Override
		public void run() {
			timer.cancel();
			locationManager.removeUpdates(gpsListener);
			locationManager.removeUpdates(networkListener);

			Location net_loc = null;
			Location gps_loc = null;
			if (LocationFinder.this.gpsEnabled) {
				gps_loc = LocationFinder.this.locationManager
						.getLastKnownLocation("gps");
			}
			if (LocationFinder.this.networkEnabled) {
				net_loc = LocationFinder.this.locationManager
						.getLastKnownLocation("network");
			}

			if ((gps_loc != null) && (net_loc != null)) {
				// The newer fix wins by getTime: with GPS at 1000 and network at 2000 the network
				// fix is reported, and equal times also pick network.
				if (gps_loc.getTime() > net_loc.getTime()) {
					callback.onLocationFound(gps_loc);
				} else {
					callback.onLocationFound(net_loc);
				}
				return;
			}
			if (gps_loc != null) {
				callback.onLocationFound(gps_loc);
				return;
			}
			if (net_loc != null) {
				callback.onLocationFound(net_loc);
				return;
			}
			callback.onLocationFound(null);
		}
	}

	/**
	 * Asks both providers for a fix; LastKnownLocationTask reports the last known one if none
	 * arrives within 20 seconds.
	 */
	@SuppressLint("MissingPermission")
	public void getLocation(Context context, LocationCallback callback) {
		this.callback = callback;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		try {
			if (gpsEnabled) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
			}
			if (networkEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
			}
		} catch (SecurityException e) {
			// After a SecurityException both flags are false, so the fallback task skips the
			// last-known lookups and reports null.
			gpsEnabled = false;
			networkEnabled = false;
		}
		timer = new Timer();
		timer.schedule(new LastKnownLocationTask(), 20000);
	}

	public static abstract class LocationCallback {
		public abstract void onLocationFound(Location loc);
	}

}
