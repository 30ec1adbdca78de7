/*
 * Network listener for LocationFinder, mirroring the GPS listener: the first network fix is
 * reported and ends the search.
 */
package app.lotto;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class NetworkLocationListener implements LocationListener {
	public final LocationFinder owner;

	public NetworkLocationListener(LocationFinder locationFinder) {
		this.owner = locationFinder;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The timer is cancelled before reporting so the fallback task cannot report as well.
		owner.timer.cancel();
		owner.callback.onLocationFound(location);
		// Both listeners are unregistered, so neither provider delivers further fixes.
		owner.locationManager.removeUpdates(this);
		owner.locationManager.removeUpdates(owner.gpsListener);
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
