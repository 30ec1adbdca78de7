/*
 * Keeps FxPkgAllMainActivity's current lottery type in step with its radio group. Checking the
 * 539, 638 or 649 button stores that game's name, looked up in activity.gameNames by LotteryType,
 * as the current type. Any other checked id leaves the type unchanged.
 */
package app.lotto;

import android.widget.RadioGroup;

import tw.com.belsato.FxPkgAllMainActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.R;

public class FxPkgAllRadioListener implements RadioGroup.OnCheckedChangeListener   {
    public final FxPkgAllMainActivity activity;

    public FxPkgAllRadioListener(FxPkgAllMainActivity activity){
    this.activity = activity;
}
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button539:
                FxPkgAllMainActivity.setCurrentType(activity,activity.gameNames.get(GlobalApplication.LotteryType.Lotto539));
                break;
            case R.id.button638:
                FxPkgAllMainActivity.setCurrentType(activity,activity.gameNames.get(GlobalApplication.LotteryType.Lotto638));
                break;
            case R.id.button649:
                FxPkgAllMainActivity.setCurrentType(activity,activity.gameNames.get(GlobalApplication.LotteryType.Lotto649));
                break;
        }
    }
}
