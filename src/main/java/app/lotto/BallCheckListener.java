/*
 * Click handler that copies a row checkbox's new checked state into owner.checkedStates at the row
 * index given at construction, so each row needs its own listener bound to its own index.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckBox;

import tw.com.belsato.CheckUserBallsResultActivity;

public class BallCheckListener implements View.OnClickListener {
    public final int position;
    public final CheckUserBallsResultActivity.UserBallsAdapter owner;
    public BallCheckListener(CheckUserBallsResultActivity.UserBallsAdapter owner,
                             int position){
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // The cast means this listener may only be attached to CheckBox views.
        CheckBox cb = (CheckBox) v;

        if(cb.isChecked()){
            owner.checkedStates.set(position, true);
        } else {
            owner.checkedStates.set(position, false);
        }
    }
}
