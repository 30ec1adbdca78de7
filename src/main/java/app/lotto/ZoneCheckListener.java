/*
 * Reacts to the second-zone choice in SmartActivity: self choose shows the zone panel and sets the
 * self-choose flag, while random hides the panel, clears the flag and reapplies the stored zone
 * list.
 */
package app.lotto;

import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import tw.com.belsato.R;
import tw.com.belsato.SmartActivity;

public class ZoneCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SmartActivity activity;

    public ZoneCheckListener(SmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.buttonZone2SelfChoose:
                // 0 is View.VISIBLE and 8, used below, is View.GONE, so the random mode also frees
                // the panel's space.
                SmartActivity.getZoneLayout(activity).setVisibility(0);
                SmartActivity.setSelfChoose(activity, true);
                // With no items selected yet, every zone button is disabled and every zone label
                // shows the PlayTypeSmartReadme text.
                if (SmartActivity.getSmartState(activity).selectedItems.size() == 0) {
                    Iterator it = SmartActivity.getZoneButtons(activity).iterator();
                    while (it.hasNext()) {
                        ((Button) it.next()).setEnabled(false);
                    }
                    it = SmartActivity.getZoneLabels(activity).iterator();
                    while (it.hasNext()) {
                        ((TextView) it.next()).setText(R.string.PlayTypeSmartReadme);
                    }
                    return;
                }
                return;
            case R.id.Zone2Random:
                SmartActivity.getZoneLayout(activity).setVisibility(8);
                SmartActivity.setSelfChoose(activity, false);
                // Both the zone data and its zoneList must exist; otherwise the panel is just
                // hidden and nothing is reapplied.
                if (!(SmartActivity.getZoneData(activity) == null || SmartActivity.getZoneData(activity).zoneList == null)) {
                    List<String> zoneList = SmartActivity.getZoneData(activity).zoneList;
                    if (zoneList != null) {
                        // The list is copied into a String array of equal size so applyZoneList
                        // receives it in both forms.
                        String[] strZoneList = new String[zoneList.size()];
                        zoneList.toArray(strZoneList);
                        SmartActivity.applyZoneList(activity, zoneList, strZoneList);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
