/*
 * Opens CheckUserBallsResultActivity when clicked, forwarding the current activity's TITLE extra
 * and a LotteryType derived from its game type code.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.FxResultActivity;
import tw.com.belsato.GlobalApplication;

public class ResultButtonListener implements View.OnClickListener {
	public final FxResultActivity activity;
	
	public ResultButtonListener(FxResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The current activity's intent must carry extras; without them getExtras returns null and
		// the click throws.
		intent.putExtra("TITLE", activity.getIntent().getExtras().getString("TITLE"));
		GlobalApplication.LotteryType type = null;
		
		// Code 2 maps to Lotto539 and 3 to Lotto638. Codes outside 1 to 4 leave type null, so
		// LOTTO_TYPE is omitted.
		switch (FxResultActivity.getGameType(activity)) {
			case 1:
				type = GlobalApplication.LotteryType.Lotto649;
				break;
			case 2:
				type = GlobalApplication.LotteryType.Lotto539;
				break;
			case 3:
				type = GlobalApplication.LotteryType.Lotto638;
				break;
			case 4:
				type = GlobalApplication.LotteryType.Lotto740;
				break;
		}
		
		if (type != null) {
			intent.putExtra("LOTTO_TYPE", type);
		}
		intent.setClass(activity, CheckUserBallsResultActivity.class);
		activity.startActivity(intent);
	}
}
