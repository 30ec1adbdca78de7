/*
 * Dialog handler that starts SplashScreenActivity with FLAG_ACTIVITY_CLEAR_TOP and an EXIT extra
 * set to true. If a splash instance is already in the task, the activities above it are cleared.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.belsato.OthersActivity;
import tw.com.belsato.SplashScreenActivity;

public class RestartAppClickListener implements DialogInterface.OnClickListener
{
	public final OthersActivity activity;

	public RestartAppClickListener(OthersActivity activity)
	{
		this.activity = activity;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent mStartActivity = new Intent(activity.getApplicationContext(), SplashScreenActivity.class);
		mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		mStartActivity.putExtra("EXIT", true);
		activity.startActivity(mStartActivity);	
	}	
}
