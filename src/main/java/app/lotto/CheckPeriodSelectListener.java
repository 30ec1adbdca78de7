/*
 * Reads the period count from the selected spinner entry and stores it on the CheckResultActivity.
 */
package app.lotto;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import tw.com.belsato.CheckResultActivity;

public class CheckPeriodSelectListener implements AdapterView.OnItemSelectedListener {
	public final CheckResultActivity activity;

	public CheckPeriodSelectListener(CheckResultActivity checkResultActivity) {
		activity = checkResultActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// The selected item must be a HashMap that has a pickPeriod entry.
		String pickPeriod = ((HashMap) parent.getSelectedItem()).get("pickPeriod").toString();

		// The period count sits between curly braces
		int i = pickPeriod.indexOf("{");
		int j = pickPeriod.indexOf("}");

		// Only the text between the first "{" and the first "}" is parsed; for "x{50}y", i is 1
		// and j is 4, so substring(2, 4) gives 50.
		int selectedPeriod = Integer.parseInt(pickPeriod.substring(i + 1, j));
		CheckResultActivity.setPeriod(activity, selectedPeriod);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
