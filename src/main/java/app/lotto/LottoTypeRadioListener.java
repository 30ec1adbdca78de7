/*
 * Keeps SuperMainActivity's selected game in step with its game radio group, storing the display
 * name looked up in the activity's gameNames map.
 */
package app.lotto;

import android.widget.RadioGroup;

import tw.com.belsato.GlobalApplication;
import tw.com.belsato.R;
import tw.com.belsato.SuperMainActivity;

public class LottoTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SuperMainActivity activity;

    public LottoTypeRadioListener(SuperMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the 539, 638 and 649 buttons change the selection; any other checked id, including
        // -1 when the group is cleared, leaves it as it was.
        switch (checkedId) {
            case R.id.button539:
                SuperMainActivity.setSelectedGame(activity, activity.gameNames.get(GlobalApplication.LotteryType.Lotto539));
                return;
            case R.id.button638:
                SuperMainActivity.setSelectedGame(activity, activity.gameNames.get(GlobalApplication.LotteryType.Lotto638));
                return;
            case R.id.button649:
                SuperMainActivity.setSelectedGame(activity, activity.gameNames.get(GlobalApplication.LotteryType.Lotto649));
                return;
            default:
                return;
        }
    }
}
