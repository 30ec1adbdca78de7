/*
 * Click handler that sets the statistics period to "30", then calls loadData(); the period is
 * stored before the reload runs.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.StatisAdvMainActivity;

public class StatisAdvPeriod30Listener implements View.OnClickListener {
    public final StatisAdvMainActivity activity;

    public StatisAdvPeriod30Listener(StatisAdvMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        StatisAdvMainActivity.setPeriod(activity, "30");
        activity.loadData();
    }
}
