/*
 * Dialog button listener that does nothing on click and keeps no reference to the BuyActivity it
 * is given.
 */
package app.lotto;

import android.content.DialogInterface;

import tw.com.belsato.BuyActivity;

public class BuyCancelListener implements DialogInterface.OnClickListener {
	public BuyCancelListener(BuyActivity buyActivity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
