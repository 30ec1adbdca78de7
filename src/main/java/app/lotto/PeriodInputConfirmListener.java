/*
 * Confirm-button listener that stores the typed period on the StatisAdvMainActivity and then
 * reloads its data.
 */
package app.lotto;

import android.content.DialogInterface;
import android.widget.EditText;

import tw.com.belsato.StatisAdvMainActivity;

public class PeriodInputConfirmListener implements DialogInterface.OnClickListener {
	public final EditText input;
	public final StatisPeriodDialogClickListener owner;

	public PeriodInputConfirmListener(StatisPeriodDialogClickListener statisPeriodDialogClickListener, EditText editText) {
		owner = statisPeriodDialogClickListener;
		input = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The text is passed on unparsed and is set before loadData, so the reload uses the new
		// period.
		StatisAdvMainActivity.setPeriod(owner.activity, input.getText().toString());
		owner.activity.loadData();
	}
}
