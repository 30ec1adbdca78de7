/*
 * Query button handler. It reloads the activity's URL first. For fx types 7 and 99 it draws the
 * stored balls directly, and for any other type it starts a ResultLoadTask on the URL.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.FxResultActivity;

public class QueryClickListener implements View.OnClickListener {

    public final FxResultActivity activity;

    public QueryClickListener(FxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FxResultActivity.reloadUrl(activity);

        if (FxResultActivity.getFxType(activity) == 7
                || FxResultActivity.getFxType(activity) == 99) {
            FxResultActivity.showBalls(activity, FxResultActivity.getGameType(activity),
                    FxResultActivity.getBalls(activity));
        } else {
            // ResultLoadTask is an inner class of the activity, so it is created through the
            // activity instance.
            activity.new ResultLoadTask(activity).execute(new String[] { FxResultActivity.getUrl(activity) });
        }
    }

}
