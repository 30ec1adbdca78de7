/*
 * On click, shows an alert with the activity's lastUpdate text, with each space turned into a line
 * break, so "a b" shows on two lines. The confirm button has a null listener and only dismisses
 * the alert.
 */
package app.lotto;

import android.app.AlertDialog;
import android.view.View;

import tw.com.belsato.MainActivity;
import tw.com.belsato.R;

public class MainInfoDialogListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainInfoDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String newText = activity.lastUpdate.replace(" ", "\n");
        new AlertDialog.Builder(activity)
                .setMessage(newText)
                .setIcon(R.drawable.icon)
                .setPositiveButton("確定", null)
                .setTitle("訊息")
                .show();
    }
}
