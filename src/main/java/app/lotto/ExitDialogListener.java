/*
 * Dialog button handler that, on any button, starts the splash activity with a boolean EXIT extra
 * set to true.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.belsato.PrizeActivity;
import tw.com.belsato.SplashScreenActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

	public final PrizeActivity activity;

	public ExitDialogListener(PrizeActivity prizeActivity) {
		this.activity = prizeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.getApplicationContext(),
				SplashScreenActivity.class);

		// With FLAG_ACTIVITY_CLEAR_TOP, if the splash activity is already in the task, the
		// activities above it are finished rather than a new copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		activity.startActivity(intent);
	}

}
