/*
 * Cancel handler for the period dialog; it does nothing, so the click only closes the dialog.
 */
package app.lotto;

import android.content.DialogInterface;

public class CancelDialogListener2 implements DialogInterface.OnClickListener {

    public CancelDialogListener2(BigItemClickListener bigItemClickListener) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
