/*
 * Click handler that sets the statistics period to "100", then calls loadData(); the period is
 * stored before the reload runs.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.StatisAdvMainActivity;

public class StatisAdvPeriod100Listener implements View.OnClickListener {
    public final StatisAdvMainActivity activity;

    public StatisAdvPeriod100Listener(StatisAdvMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        StatisAdvMainActivity.setPeriod(activity, "100");
        activity.loadData();
    }
}
