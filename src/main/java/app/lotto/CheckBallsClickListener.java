/*
 * On click, opens CheckUserBallsResultActivity from the SmartResult activity. It forwards the
 * TITLE extra from SmartResult's own launching intent and maps the selected game name to a
 * LotteryType, which it passes as LOTTO_TYPE.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.SmartResult;

public class CheckBallsClickListener implements View.OnClickListener {

	public final SmartResult result;
	
	public CheckBallsClickListener(final SmartResult result){
		this.result=result;
	}
	
	public void onClick(View v) {
		Intent intent=new Intent();
		// getExtras() returns null when the launching intent carried no extras, so this line needs
		// SmartResult to have been started with extras.
		intent.putExtra("TITLE", result.getIntent().getExtras().getString("TITLE"));
		// Only the four listed game names set LOTTO_TYPE; any other select type starts the
		// activity without that extra.
		if(SmartResult.getSelectType(result).equals("大樂透")){
			intent.putExtra("LOTTO_TYPE",GlobalApplication.LotteryType.Lotto649);
		}else if(SmartResult.getSelectType(result).equals("今彩539")){
			intent.putExtra("LOTTO_TYPE",GlobalApplication.LotteryType.Lotto539);
		}else if(SmartResult.getSelectType(result).equals("威力彩")){
			intent.putExtra("LOTTO_TYPE",GlobalApplication.LotteryType.Lotto638);
		}else if(SmartResult.getSelectType(result).equals("大福彩")){
			intent.putExtra("LOTTO_TYPE",GlobalApplication.LotteryType.Lotto740);
		}
		intent.setClass(result, CheckUserBallsResultActivity.class);
		result.startActivity(intent);
	}

}
