/*
 * Stores the period chosen in the second period spinner on the activity as the end number.
 */
package app.lotto;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import tw.com.belsato.CheckUserBallsResultActivity;

public class CheckUserBallsPeriodSpinnerTwoListener implements AdapterView.OnItemSelectedListener {
    public final CheckUserBallsResultActivity activity;

    public CheckUserBallsPeriodSpinnerTwoListener(CheckUserBallsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String value = (String) ((HashMap<String, Object>) parent.getSelectedItem()).get("pickPeriod");
        // The period number is wrapped in braces
        int openPos = value.indexOf("{");
        // Takes the text between the first "{" and the first "}", so "x{1052}" gives 1052. The
        // cast needs a String value, and a missing brace or non-digits make the call throw.
        int closePos = value.indexOf("}");
        String no = value.substring(openPos + 1, closePos);
        CheckUserBallsResultActivity.setEndNo(activity, Integer.parseInt(no));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
