/*
 * Keeps FxMainActivity's current lottery type in step with its radio group. Checking the 539, 638
 * or 649 button stores that game's name, looked up in activity.gameNames by LotteryType, as the
 * current type. Any other checked id leaves the type unchanged.
 */
package app.lotto;

import android.widget.RadioGroup;

import tw.com.belsato.FxMainActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.R;

public class FxMainRadioListener implements RadioGroup.OnCheckedChangeListener   {
    public final FxMainActivity activity;

    public FxMainRadioListener(FxMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button539:
                FxMainActivity.setCurrentType(activity, activity.gameNames.get(GlobalApplication.LotteryType.Lotto539));
                break;
            case R.id.button638:
                FxMainActivity.setCurrentType(activity,activity.gameNames.get(GlobalApplication.LotteryType.Lotto638));
                break;
            case R.id.button649:
                FxMainActivity.setCurrentType(activity,activity.gameNames.get(GlobalApplication.LotteryType.Lotto649));
                break;
        }
    }
}
