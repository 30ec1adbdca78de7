/*
 * Launches CheckUserBallsResultActivity. It copies the TITLE extra from the intent that started
 * the current activity and adds a lottery type mapped from the activity's integer game code.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.FxPkgSureResultActivity;
import tw.com.belsato.GlobalApplication;

public class OpenUserBallsClickListener implements View.OnClickListener
{
	public final FxPkgSureResultActivity activity;
	
	public OpenUserBallsClickListener(FxPkgSureResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		Intent intent = new Intent();
    	intent.putExtra("TITLE", activity.getIntent().getExtras().getString("TITLE"));
		// Lotto740 is only a starting value. LOTTO_TYPE is put inside each case, so for a code
		// outside 1 to 4 the intent carries no lottery type at all.
		GlobalApplication.LotteryType lt = GlobalApplication.LotteryType.Lotto740;
		
		// Codes map 1 to 649, 2 to 539, 3 to 638 and 4 to 740.
		switch(FxPkgSureResultActivity.getLottoType(activity))
		{
			case 1:
				lt = GlobalApplication.LotteryType.Lotto649;				
				intent.putExtra("LOTTO_TYPE", lt);				
				break;
			case 2:
				lt = GlobalApplication.LotteryType.Lotto539;				
				intent.putExtra("LOTTO_TYPE", lt);				
            	break;			
			case 3:
				lt = GlobalApplication.LotteryType.Lotto638;				
				intent.putExtra("LOTTO_TYPE", lt);				
				break;
			case 4:
				lt = GlobalApplication.LotteryType.Lotto740;				
				intent.putExtra("LOTTO_TYPE", lt);				
        		break;
		}
		intent.setClass(activity, CheckUserBallsResultActivity.class);
		activity.startActivity(intent);
	}
}
