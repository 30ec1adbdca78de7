/*
 * Records which game the checked radio button on FxPkgSureMainActivity selects, by storing that
 * game's display name from gameNames.
 */
package app.lotto;

import android.widget.RadioGroup;

import tw.com.belsato.FxPkgSureMainActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.R;

public class SureRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
	public final FxPkgSureMainActivity activity;

	public SureRadioChangeListener(FxPkgSureMainActivity fxPkgSureMainActivity) {
		activity = fxPkgSureMainActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the 649 and 539 buttons are handled; any other checked id leaves the stored name
		// unchanged.
		switch (checkedId) {
			case R.id.button649:
				FxPkgSureMainActivity.setSelectedName(
						activity, activity.gameNames.get(GlobalApplication.LotteryType.Lotto649));
				break;
			case R.id.button539:
				FxPkgSureMainActivity.setSelectedName(
						activity, activity.gameNames.get(GlobalApplication.LotteryType.Lotto539));
				break;
		}
	}
}
