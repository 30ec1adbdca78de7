/*
 * Leaves the app from ChooseActivity by sending SplashScreenActivity an EXIT flag when a dialog
 * button is pressed.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.belsato.ChooseActivity;
import tw.com.belsato.SplashScreenActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final ChooseActivity activity;

    public ExitDialogClickListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), SplashScreenActivity.class);
        // With CLEAR_TOP, if the splash activity is already in the task, the activities above it
        // are finished and it receives this intent, where the EXIT extra can be read.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        activity.startActivity(intent);
    }
}
