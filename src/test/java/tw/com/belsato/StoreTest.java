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

    @Test
    public void storeMapMarksMyPlaceAndTheStoresNearIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0335);
        here.setLongitude(121.5650);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        BuyActivity buy = open(BuyActivity.class);
        tap(buy, R.id.grid, 1);
        StoreMap map = next(buy);
        waitFor(() -> count("store") > 0);
        map.findViewById(R.id.button_mylocation).performClick();
        waitFor(() -> titles(map).contains("我的位置"));
        List<String> marked = titles(map);
        assertTrue(marked.size() > 1);
        for (StoreMap.Store s : StoreMap.getStores(map)) {
            assertTrue(Math.abs(s.latitude - 25.0335) < 0.01 || Math.abs(s.longitude - 25.0335) < 0.01);
            assertTrue(s.address != null);
        }

        ((RadioButton) map.findViewById(R.id.store539)).setChecked(true);
        assertEquals("標記今彩539頭彩商店", StoreMap.getFilter(map));
    }

    @Test
    public void savedNumbersRowOpensTheCheck() {
        BuyActivity buy = open(BuyActivity.class);
        tap(buy, R.id.grid, 0);
        assertTrue(next(buy) instanceof CheckUserBallsMainActivity);
    }
}
