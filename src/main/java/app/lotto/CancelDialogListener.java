package app.lotto;

import android.content.DialogInterface;

/**
 * The host argument is ignored. The dialog closes by itself after the click.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(ChooseItemClickListener host) {
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do, the dialog just closes
    }
}
