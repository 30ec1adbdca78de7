/*
 * Maps FxStickSubActivity's second-zone radio buttons to a zone mode: main is 0, sequence is 1 and
 * random is 2.
 */
package app.lotto;

import android.widget.RadioGroup;

import tw.com.belsato.FxStickSubActivity;
import tw.com.belsato.R;

public class ZoneRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final FxStickSubActivity activity;

    public ZoneRadioGroupListener(FxStickSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.buttonZone2Main:
                // Main and sequence show the zone2 panel with View.VISIBLE (0); random hides it
                // with View.GONE (8).
                FxStickSubActivity.getZone2Layout(activity).setVisibility(0);
                FxStickSubActivity.setZoneMode(activity, 0);
                return;
            case R.id.buttonZone2Sequence:
                FxStickSubActivity.getZone2Layout(activity).setVisibility(0);
                FxStickSubActivity.setZoneMode(activity, 1);
                return;
            case R.id.Zone2Random:
                FxStickSubActivity.getZone2Layout(activity).setVisibility(8);
                FxStickSubActivity.setZoneMode(activity, 2);
                return;
            // Other ids leave both the panel and the mode unchanged.
            default:
                return;
        }
    }
}
