/*
 * Click handler that maps the activity's current lottoType label to a ball-layout index from 0 to
 * 3 on the ball adapter, then rebinds the grid so it redraws for that layout.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.FxUserDefineBallsActivity;

public class BallTypeTabListener implements View.OnClickListener{
    public final FxUserDefineBallsActivity activity;

    public BallTypeTabListener(FxUserDefineBallsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.lottoType.equals("大樂透")){
            FxUserDefineBallsActivity.getBallAdapter(activity).switchLottoType(0);
        } else if(activity.lottoType.equals("今彩539")){
            FxUserDefineBallsActivity.getBallAdapter(activity).switchLottoType(1);
        } else if(activity.lottoType.equals("威力彩")){
            FxUserDefineBallsActivity.getBallAdapter(activity).switchLottoType(2);
        } else if(activity.lottoType.equals("大福彩")){
            FxUserDefineBallsActivity.getBallAdapter(activity).switchLottoType(3);
        } else {
            // Any label outside the four recognized ones leaves the adapter and grid untouched.
            return;
        }

        // Setting the same adapter again makes the grid rebuild its ball views for the newly
        // chosen layout.
        FxUserDefineBallsActivity.getBallGrid(activity).setAdapter(FxUserDefineBallsActivity.getBallAdapter(activity));
    }
}
