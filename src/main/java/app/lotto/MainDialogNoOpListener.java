/*
 * Dialog button handler that does nothing; the click only closes the dialog.
 */
package app.lotto;

import android.content.DialogInterface;

import tw.com.belsato.MainActivity;

public class MainDialogNoOpListener implements DialogInterface.OnClickListener {

    public MainDialogNoOpListener(MainActivity activity) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
