/*
 * Cancel-button listener for the period dialog; clicking it changes nothing and leaves the current
 * period as it was.
 */
package app.lotto;

import android.content.DialogInterface;

public class PeriodDialogCancelListener implements DialogInterface.OnClickListener {
	public PeriodDialogCancelListener(StatisPeriodDialogClickListener statisPeriodDialogClickListener) {
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
