/*
 * Stores the period chosen in the first period spinner on the activity as the start number.
 */
package app.lotto;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import tw.com.belsato.CheckUserBallsResultActivity;

public class CheckUserBallsPeriodSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CheckUserBallsResultActivity activity;

    public CheckUserBallsPeriodSpinnerListener(CheckUserBallsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String value = ((HashMap<String, Object>) parent.getSelectedItem()).get("pickPeriod").toString();
        // The period number is wrapped in braces
        int openPos = value.indexOf("{");
        // Takes the text between the first "{" and the first "}", so "x{1052}" gives 1052. A
        // missing brace throws from substring, and non-numeric text throws from parseInt.
        int closePos = value.indexOf("}");
        String no = value.substring(openPos + 1, closePos);
        CheckUserBallsResultActivity.setStartNo(activity, Integer.parseInt(no));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
