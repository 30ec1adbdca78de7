/*
 * On click, starts SplashScreenActivity with an EXIT extra set to true.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import tw.com.belsato.BuyActivity;
import tw.com.belsato.SplashScreenActivity;

public class BuyExitListener implements DialogInterface.OnClickListener {

	public final BuyActivity activity;

	public BuyExitListener(BuyActivity buyActivity) {
		this.activity = buyActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Intent intent = new Intent(activity.getApplicationContext(), SplashScreenActivity.class);
		int sdkVersion = Build.VERSION.SDK_INT;
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities stacked above an existing
		// SplashScreenActivity instance instead of adding a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		activity.startActivity(intent);
	}
}
