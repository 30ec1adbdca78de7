/*
 * Records which indexed button of FxStickSubActivity was last checked, storing it in its stick
 * state's selectedIndex.
 */
package app.lotto;

import android.widget.CompoundButton;

import tw.com.belsato.FxStickSubActivity;

public class IndexCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FxStickSubActivity activity;
    public final int index;

    public IndexCheckedListener(FxStickSubActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so the index stays at the last button turned on.
        if (isChecked) {
            FxStickSubActivity.getStickState(activity).selectedIndex = index;
        }
    }
}
