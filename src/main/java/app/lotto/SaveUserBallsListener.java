/*
 * Saves the user's chosen balls as one comma-separated string under user_balls in the USERBALLS
 * preferences, then closes the activity.
 */
package app.lotto;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Collections;
import java.util.List;

import tw.com.belsato.FxUserDefineBallsActivity;

public class SaveUserBallsListener implements View.OnClickListener {
    public final FxUserDefineBallsActivity activity;
    public SaveUserBallsListener(FxUserDefineBallsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> list = FxUserDefineBallsActivity.getBallAdapter(activity).selectedBalls;

        String ss = "";

        // Sorts the adapter's own list in place by string order, so ["33","05","12"] is saved as
        // "05,12,33".
        Collections.sort(list);


        for (String ele : list) {


            String s = "s:"+ele;


            ss += "," + ele;
        }

        // Each value was prefixed with a comma, so dropping the first character removes the
        // leading one; an empty selection stores an empty string.
        if (ss.length() > 0) {
            ss = ss.substring(1, ss.length());
        }
        String a = "list:" + list.toString();


        String b = "SS:"+ss;

        // Add user balls to SharedPreference
        SharedPreferences userBallsSharedPreference = activity
                .getSharedPreferences("USERBALLS", 0);
        SharedPreferences.Editor userBallsPreferencesEditor = userBallsSharedPreference
                .edit();

        userBallsPreferencesEditor.putString("user_balls", ss);
        // commit writes synchronously, so the value is stored before finish closes the screen.
        userBallsPreferencesEditor.commit();


        activity.finish();
    }
}
