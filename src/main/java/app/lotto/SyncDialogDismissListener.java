/*
 * Dialog button listener that, when the DataSyncTask has a listener, dismisses the task's dialog
 * and asks that listener to refresh.
 */
package app.lotto;

import android.content.DialogInterface;

public class SyncDialogDismissListener implements DialogInterface.OnClickListener {
	public final DataSyncTask owner;

	public SyncDialogDismissListener(DataSyncTask dataSyncTask) {
		owner = dataSyncTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener set, the click calls neither dismiss nor refresh.
		if (owner.listener != null) {
			owner.dia.dismiss();
			owner.listener.refresh();
		}
	}
}
