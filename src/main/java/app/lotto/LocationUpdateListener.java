/*
 * Location callback type that adds no members to LocationListener.
 */
package app.lotto;

import android.location.LocationListener;

public interface LocationUpdateListener extends LocationListener {
}
