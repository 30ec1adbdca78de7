/*
 * Tests the buy tab and the store map under a simulated GPS fix. mapAt optionally grants fine
 * location, enables the GPS provider and simulates a fix at the given coordinates. It then opens
 * the buy screen, taps its second grid cell to reach the map, and waits until both store tables
 * have rows. The helpers read the map's markers through StoreMap.getMap, listing either every
 * title or only those whose icon is the crown1 drawable.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.RadioButton;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** 購買: the tab and the store map. */
public class StoreTest extends AppTest {
    private static List<String> titles(StoreMap map) {
        List<String> t = new ArrayList<>();
        for (Marker m : StoreMap.getMap(map).markers) t.add(m.options.title);
        return t;
    }

    private static List<String> crowned(StoreMap map) {
        List<String> t = new ArrayList<>();
        for (Marker m : StoreMap.getMap(map).markers) {
            // A null icon is checked before resourceId is read, so markers with no icon set are
            // never counted.
            if (m.options.icon != null && m.options.icon.resourceId == R.drawable.crown1) t.add(m.options.title);
        }
        return t;
    }

    private static StoreMap mapAt(double lat, double lon, boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and the fix simulated before the buy screen opens, so a location
        // exists by the time the map is reached.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        BuyActivity buy = open(BuyActivity.class);
        // Index 1 of the buy grid leads to the map. Index 0 opens the saved-numbers check, as the
        // last test shows.
        tap(buy, R.id.grid, 1);
        StoreMap map = next(buy);
        waitFor(() -> count("store") > 0 && count("lotto_jackpot_store") > 0);
        return map;
    }

    @Test
    public void storeMapMarksMyPlaceTheNearStoresAndCrownsTheJackpotOnes() {
        StoreMap map = mapAt(25.0335, 121.5650, true);
        // 1 + 8 is the 我的位置 marker plus eight store markers. The count is polled because markers
        // may be added after the map is returned.
        waitFor(() -> titles(map).size() == 1 + 8);
        assertTrue(titles(map).contains("我的位置"));
        for (StoreMap.Store s : StoreMap.getStores(map)) {
            assertTrue(s.address.startsWith("台北市信義區"));
        }
        assertEquals(3, crowned(map).size());

        ((RadioButton) map.findViewById(R.id.store539)).setChecked(true);
        // After switching to the 539 radio button, the crowns are recounted by polling until
        // exactly one crowned store remains.
        waitFor(() -> crowned(map).size() == 1);
        assertEquals("幸運彩券行16", crowned(map).get(0));
    }

    @Test
    public void withoutLocationPermissionTheMapShowsNoPlace() {
        StoreMap map = mapAt(25.0335, 121.5650, false);
        // Feeds the map a denied result for fine location. The asserts expect no marker at all and
        // the activity finishing.
        map.onRequestPermissionsResult(100, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                new int[] { android.content.pm.PackageManager.PERMISSION_DENIED });
        assertTrue(titles(map).isEmpty());
        assertTrue(map.isFinishing());
    }

    @Test
    public void savedNumbersRowOpensTheCheck() {
        BuyActivity buy = open(BuyActivity.class);
        tap(buy, R.id.grid, 0);
        assertTrue(next(buy) instanceof CheckUserBallsMainActivity);
    }
}
