/*
 * Confirm handler for the exit dialog. It starts SplashScreenActivity with FLAG_ACTIVITY_CLEAR_TOP
 * and EXIT=true. If the splash screen is already in the task, the activities above it are closed
 * and the intent is delivered to it.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import tw.com.belsato.MainActivity;
import tw.com.belsato.SplashScreenActivity;

public class ExitAppDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ExitAppDialogListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent2 = new Intent(activity.getApplicationContext(), SplashScreenActivity.class);
        final int sdkInt = Build.VERSION.SDK_INT;
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.putExtra("EXIT", true);
        activity.startActivity(intent2);
    }
}
