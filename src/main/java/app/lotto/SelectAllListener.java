/*
 * Toggle button handler that checks or unchecks every row of CheckUserBallsResultActivity's list
 * and flips the button label between "全選" and "取消".
 */
package app.lotto;

import android.view.View;
import android.widget.Button;

import tw.com.belsato.CheckUserBallsResultActivity;

public class SelectAllListener implements View.OnClickListener {
    public final Button button;
    public final CheckUserBallsResultActivity activity;

    public SelectAllListener(CheckUserBallsResultActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        int i;
        // The label decides the action: "全選" sets all checkedStates true, "取消" sets them false,
        // and any other label does nothing.
        if (button.getText().equals("全選")) {
            for (i = 0; i < CheckUserBallsResultActivity.getUserAdapter(activity).checkedStates.size(); i++) {
                CheckUserBallsResultActivity.getUserAdapter(activity).checkedStates.set(i, true);
            }
            // Setting the same adapter again makes the list rebuild its rows so the new checked
            // states show.
            activity.listView.setAdapter(CheckUserBallsResultActivity.getUserAdapter(activity));
            button.setText("取消");
        } else if (button.getText().equals("取消")) {
            for (i = 0; i < CheckUserBallsResultActivity.getUserAdapter(activity).checkedStates.size(); i++) {
                CheckUserBallsResultActivity.getUserAdapter(activity).checkedStates.set(i, false);
            }
            activity.listView.setAdapter(CheckUserBallsResultActivity.getUserAdapter(activity));
            button.setText("全選");
        }
    }
}
