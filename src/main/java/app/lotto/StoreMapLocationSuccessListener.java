/*
 * Handles a successful location lookup for the store map. It stores the coordinates on the map
 * screen and loads the stores for the current filter. It then clears the map, marks the user's
 * position, moves the camera there and adds one marker per store. A null result changes nothing.
 */
package app.lotto;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import tw.com.belsato.R;
import tw.com.belsato.StoreMap;

public class StoreMapLocationSuccessListener implements OnSuccessListener {
    public final StoreMap map;

    public StoreMapLocationSuccessListener(StoreMap map) {
        this.map = map;
    }

    @Override
    public void onSuccess(Object o) {
        if (o != null) {
            Location location = (Location) o;
            StoreMap.setLatitude(map, location.getLatitude());
            StoreMap.setLongitude(map, location.getLongitude());
            // Stores load after the new coordinates are set and before any markers are drawn, so
            // the loop below reads the new list.
            StoreMap.loadStoresFor(map, StoreMap.getFilter(map));
            //移除舊有標記
            StoreMap.getMap(map).clear();
            // 標記所在點
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(target);
            options.title("我的位置");
            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            // The user's marker is kept on the activity, separate from the store markers.
            map.marker = StoreMap.getMap(map).addMarker(options);
            // 移動地圖
            CameraPosition cameraPosition = new CameraPosition(
                    target, 17,                         // Zoom
                    StoreMap.getMap(map).getCameraPosition().tilt,
                    StoreMap.getMap(map).getCameraPosition().bearing);   // Orientation

            // Zoom 17 keeps the current tilt and bearing and animates over 100 ms, with no
            // completion callback.
            StoreMap.getMap(map).animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
            // Icon order matters: index 0 is the store icon and index 1 the crown icon, and the
            // loop below reads both by index.
            StoreMap.setMarkerIcons(map, new ArrayList<>());
            StoreMap.getMarkerIcons(map).clear();
            StoreMap.getMarkerIcons(map).add(BitmapDescriptorFactory.fromResource(R.drawable.store));
            StoreMap.getMarkerIcons(map).add(BitmapDescriptorFactory.fromResource(R.drawable.crown1));

            // A null or empty store list leaves only the user's marker on the map.
            if (StoreMap.getStores(map) != null && StoreMap.getStores(map).size() > 0) {
                for (int count = 0; count < StoreMap.getStores(map).size(); count++) {
                    // A store with code above 0 gets the crown icon; code 0 or below gets the
                    // store icon. Each marker shows the store name as title and its address as
                    // snippet.
                    if (((StoreMap.Store) StoreMap.getStores(map).get(count)).code > 0)
                        StoreMap.getMap(map).addMarker(new MarkerOptions()
                                .snippet(StoreMap.Store.getAddress((StoreMap.Store) StoreMap.getStores(map).get(count)))
                                .title(StoreMap.Store.getName((StoreMap.Store) StoreMap.getStores(map).get(count)))
                                .icon((BitmapDescriptor) StoreMap.getMarkerIcons(map).get(1))
                                .position(new LatLng(
                                                StoreMap.Store.getLatitude((StoreMap.Store) StoreMap.getStores(map).get(count)),
                                                StoreMap.Store.getLongitude((StoreMap.Store) StoreMap.getStores(map).get(count))
                                        )
                                )
                        );
                    else
                        StoreMap.getMap(map).addMarker(new MarkerOptions()
                                .snippet(StoreMap.Store.getAddress((StoreMap.Store) StoreMap.getStores(map).get(count)))
                                .title(StoreMap.Store.getName((StoreMap.Store) StoreMap.getStores(map).get(count)))
                                .icon((BitmapDescriptor) StoreMap.getMarkerIcons(map).get(0))
                                .position(new LatLng(
                                                StoreMap.Store.getLatitude((StoreMap.Store) StoreMap.getStores(map).get(count)),
                                                StoreMap.Store.getLongitude((StoreMap.Store) StoreMap.getStores(map).get(count))
                                        )
                                )
                        );
                }
            }
        }
    }
}
