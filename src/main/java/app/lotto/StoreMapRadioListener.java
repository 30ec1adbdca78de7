/*
 * Sets the store map's filter to the checked radio button's label, then asks for location updates,
 * so the new filter is in place before the request.
 */
package app.lotto;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import tw.com.belsato.StoreMap;

public class StoreMapRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
   public final StoreMap map;

   public StoreMapRadioListener(StoreMap intent) {
      map = intent;
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      RadioButton rb = (RadioButton) group.findViewById(checkedId);
      StoreMap.setFilter(map, rb.getText().toString());
      StoreMap.requestLocationUpdates(map);
   }

}
