/*
 * Dialog button handler whose click does nothing, so pressing it just closes the dialog.
 */
package app.lotto;

import android.content.DialogInterface;

public class NoopDialogListener implements DialogInterface.OnClickListener {
    public NoopDialogListener(SmartPickListener smartPickListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
