/*
 * Dialog button handler whose onClick does no work. The activity passed to it is not kept.
 */
package app.lotto;

import android.content.DialogInterface;

import tw.com.belsato.PrizeActivity;

public class PrizeDialogListener implements DialogInterface.OnClickListener {

	public PrizeDialogListener(PrizeActivity prizeActivity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
