/*
 * Dialog button listener whose click does nothing and which keeps no reference to the
 * DataSyncTask.
 */
package app.lotto;

import android.content.DialogInterface;

public class NoOpDialogListener2 implements DialogInterface.OnClickListener {

	public NoOpDialogListener2(DataSyncTask dataSyncTask) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
