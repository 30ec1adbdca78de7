/*
 * Toggles a ball in the user-defined selection. A checked ball gets background 2 and its text
 * appended to the holder's checked list. An unchecked ball gets background 1 and its text removed.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import java.util.List;

import tw.com.belsato.FxUserDefineBallsActivity;

public class UserBallToggleListener implements View.OnClickListener {
    public final FxUserDefineBallsActivity.UserBallHolder selector;

    public UserBallToggleListener(FxUserDefineBallsActivity.UserBallHolder selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView ctv = (CheckedTextView) v;

        // The view's checked state decides between add and remove, so a ball's text is added once
        // per check; the list itself has no duplicate test.
        if (ctv.isChecked()) {
            ctv.setChecked(false);
            v.setBackgroundResource(selector.outer.getBallBackground(1));
            List<String> list = FxUserDefineBallsActivity.UserBallHolder.getCheckedBalls(selector);
            CheckedTextView ctxt = (CheckedTextView) v;
            list.remove(ctxt.getText().toString());

        } else {
            ctv.setChecked(true);
            v.setBackgroundResource(selector.outer.getBallBackground(2));
            List<String> list = FxUserDefineBallsActivity.UserBallHolder.getCheckedBalls(selector);
            CheckedTextView ctxt = (CheckedTextView) v;
            list.add(ctxt.getText().toString());

        }

        String selectedCount = "" + FxUserDefineBallsActivity.UserBallHolder.getCheckedBalls(selector).size();


    }
}
