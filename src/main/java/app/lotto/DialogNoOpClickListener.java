/*
 * A dialog button listener that does nothing, so the button only closes the dialog.
 */
package app.lotto;

import android.content.DialogInterface;

public class DialogNoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The argument is accepted but neither stored nor used.
     */
    public DialogNoOpClickListener(VerifyDialogClickListener verifyDialogClickListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
