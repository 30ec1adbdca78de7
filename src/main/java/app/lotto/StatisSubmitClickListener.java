/*
 * Launches FxUserDefineResultActivity with the numbers picked on StatisAdvMainActivity, after
 * checking a per-game limit on how many were picked. The game code string picks the LotteryType.
 * The title joins the game name, the save button's text and 選號.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import tw.com.belsato.FxUserDefineResultActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.StatisAdvMainActivity;

public class StatisSubmitClickListener implements View.OnClickListener {
	public final StatisAdvMainActivity activity;

	public StatisSubmitClickListener(StatisAdvMainActivity statisAdvMainActivity) {
		activity = statisAdvMainActivity;
	}

	@Override
	public void onClick(View v) {
		// This assignment works because StatisAdvMainActivity is a LottoMainActivity, whose
		// gameNames and lottoType give the display name.
		LottoMainActivity mainActivity = activity;
		String name = mainActivity.gameNames.get(mainActivity.lottoType);
		Intent intent = new Intent(activity, FxUserDefineResultActivity.class);
		GlobalApplication.LotteryType checkType;

		switch (StatisAdvMainActivity.getGameType(activity)) {
			case "740":
				// Code 740 allows at most 15 picks, so 16 is rejected; codes 649, 638 and 539
				// allow at most 16.
				if (activity.selectedBalls.size() >= 16) {
					Toast.makeText(activity, "自選號碼不可超過15個！", 0).show();
					return;
				}
				checkType = GlobalApplication.LotteryType.Lotto740;
				intent.putExtra("LOTTO_TYPE", checkType);
				break;

			case "649":
				if (activity.selectedBalls.size() >= 17) {
					Toast.makeText(activity, "自選號碼不可超過16個！", 0).show();
					return;
				}
				checkType = GlobalApplication.LotteryType.Lotto649;
				intent.putExtra("LOTTO_TYPE", checkType);
				break;
			case "638":
				if (activity.selectedBalls.size() >= 17) {
					Toast.makeText(activity, "自選號碼不可超過16個！", 0).show();
					return;
				}
				checkType = GlobalApplication.LotteryType.Lotto638;
				intent.putExtra("LOTTO_TYPE", checkType);
				break;
			case "539":
				if (activity.selectedBalls.size() >= 17) {
					Toast.makeText(activity, "自選號碼不可超過16個！", 0).show();
					return;
				}
				checkType = GlobalApplication.LotteryType.Lotto539;
				intent.putExtra("LOTTO_TYPE", checkType);
				break;
		}

		// A game code outside these four adds no LOTTO_TYPE, but the intent still gets ADV_BALLS
		// and TITLE and is started.
		String balls[] = new String[activity.selectedBalls.size()];
		balls = (String[]) activity.selectedBalls.toArray(balls);
		intent.putExtra("ADV_BALLS", balls);
		intent.putExtra("TITLE", name + "-" + activity.saveButton.getText() + "-選號");

		activity.startActivity(intent);
	}
}
