/*
 * On click, calls refreshUrl first, then reads the activity's URL and runs a new LottoFetchTask on
 * it. Each click starts a separate task.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.FxPkgAllResultActivity;

public class FxPkgAllResultClickListener implements View.OnClickListener {

    public final FxPkgAllResultActivity activity;

    public FxPkgAllResultClickListener(FxPkgAllResultActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view1) {
        FxPkgAllResultActivity.refreshUrl(activity);
        String urlString = FxPkgAllResultActivity.getUrl(activity);
        activity.new LottoFetchTask(activity).execute(urlString);
    }
}
