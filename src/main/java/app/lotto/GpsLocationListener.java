/*
 * GPS listener for LocationFinder: the first fix it receives is reported and ends the whole
 * search.
 */
package app.lotto;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class GpsLocationListener implements LocationListener {
	public final LocationFinder owner;

	public GpsLocationListener(LocationFinder locationFinder) {
		owner = locationFinder;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Cancelling the timer first keeps the fallback task from reporting a second location.
		owner.timer.cancel();
		owner.callback.onLocationFound(location);
		// Both listeners are removed so that neither provider reports again after this fix.
		owner.locationManager.removeUpdates(this);
		owner.locationManager.removeUpdates(owner.networkListener);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
