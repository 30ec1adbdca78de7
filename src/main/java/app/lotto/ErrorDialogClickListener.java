package app.lotto;

import android.content.DialogInterface;

/**
 * The sync's error dialogs: the button only closes the dialog.
 */
public class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	public ErrorDialogClickListener(DataSyncTask2 dataSyncTask2) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
