/*
 * Click handler that dismisses the activity's tipsDialog, which must be non-null by the time of
 * the click.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.StatisAdvMainActivity;

public class StatisAdvDismissListener implements View.OnClickListener {

    public final StatisAdvMainActivity activity;

    public StatisAdvDismissListener(StatisAdvMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.tipsDialog.dismiss();
    }
}
