/*
 * Close-button handler for the period dialog. Its onClick does no work, and AlertDialog dismisses
 * itself after the button.
 */
package app.lotto;

import android.content.DialogInterface;

public class PeriodDialogCancelListener2 implements
        DialogInterface.OnClickListener {

    public PeriodDialogCancelListener2(
            PeriodDialogClickListener periodDialogLisener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
