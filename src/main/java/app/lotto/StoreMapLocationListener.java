/*
 * Turns on the store map's my-location layer on a tap. Nothing happens until the map exists, and
 * without location permission it asks for permission instead of enabling the layer.
 */
package app.lotto;

import android.annotation.SuppressLint;
import android.view.View;

import tw.com.belsato.StoreMap;

public class StoreMapLocationListener implements View.OnClickListener {
   public final StoreMap map;

   public StoreMapLocationListener(StoreMap intent) {
      map = intent;
   }

   @Override
   @SuppressLint("MissingPermission")
   public void onClick(View v) {
	  if (StoreMap.getMap(map) != null) {
         if (!StoreMap.isLocationPermitted(map)) {
            StoreMap.requestLocationPermission(map);
         }else{
			 map.createApiClient();
            StoreMap.getMap(map).setMyLocationEnabled(true);
         }
      }
   }

}
