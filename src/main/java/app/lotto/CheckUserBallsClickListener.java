/*
 * Opens CheckUserBallsResultActivity when the bound view is clicked. It passes along the lottery
 * type read from the FxUserDefineResultActivity it was built with, plus the title it was given.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.FxUserDefineResultActivity;

public class CheckUserBallsClickListener implements View.OnClickListener {
    public final FxUserDefineResultActivity activity;
    public final String title;

    public CheckUserBallsClickListener(FxUserDefineResultActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent();
        // The type is read at click time through the activity's static accessor, so it reflects
        // the activity's current state rather than its state at construction.
        i.putExtra("LOTTO_TYPE", FxUserDefineResultActivity.getLotteryType(activity));
        i.putExtra("TITLE", title);
        i.setClass(activity, CheckUserBallsResultActivity.class);
        activity.startActivity(i);
    }
}
