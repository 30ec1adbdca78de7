/*
 * Opens CheckUserBallsResultActivity for the game shown on an FxPkgAllResultActivity, passing a
 * title and that game's LotteryType. The numeric code from getGameType picks the enum, and the
 * activity's gameNames map supplies the display name.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import common.util.text.builder.StrUtil;

import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.FxPkgAllResultActivity;
import tw.com.belsato.GlobalApplication;

public class CheckBallsClickListener2 implements View.OnClickListener {
	public final FxPkgAllResultActivity activity;
	public final String title;

	public CheckBallsClickListener2(FxPkgAllResultActivity fxPkgAllResultActivity, String title) {
		this.activity = fxPkgAllResultActivity;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		GlobalApplication.LotteryType gameType;
		// Codes 1 to 4 map to Lotto649, Lotto539, Lotto638 and Lotto740; any other code adds
		// neither TITLE nor LOTTO_TYPE, yet the activity still starts.
		switch (FxPkgAllResultActivity.getGameType(activity)) {
			case 1:
				// The game name plus "-" is handed to StrUtil.putTitle together with this
				// listener's title, the intent and the key TITLE.
				StrUtil.putTitle(new StringBuilder().
						append(activity.gameNames.get(GlobalApplication.LotteryType.Lotto649)).
						append("-"), title, intent, "TITLE");
				gameType = GlobalApplication.LotteryType.Lotto649;
				intent.putExtra("LOTTO_TYPE", gameType);
				break;
			case 2:
				StrUtil.putTitle(new StringBuilder().
						append(activity.gameNames.get(GlobalApplication.LotteryType.Lotto539)).
						append("-"), title, intent, "TITLE");
				gameType = GlobalApplication.LotteryType.Lotto539;
				intent.putExtra("LOTTO_TYPE", gameType);
				break;
			case 3:
				StrUtil.putTitle(new StringBuilder().
						append(activity.gameNames.get(GlobalApplication.LotteryType.Lotto638)).
						append("-"), title, intent, "TITLE");
				gameType = GlobalApplication.LotteryType.Lotto638;
				intent.putExtra("LOTTO_TYPE", gameType);
				break;
			case 4:
				StrUtil.putTitle(new StringBuilder().
						append(activity.gameNames.get(GlobalApplication.LotteryType.Lotto740)).
						append("-"), title, intent, "TITLE");
				gameType = GlobalApplication.LotteryType.Lotto740;
				intent.putExtra("LOTTO_TYPE", gameType);
				break;
		}
		intent.setClass(activity, CheckUserBallsResultActivity.class);
		activity.startActivity(intent);
	}
}
