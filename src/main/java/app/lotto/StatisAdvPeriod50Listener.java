/*
 * Click handler that sets the statistics period to "50", then calls loadData(); the period is
 * stored before the reload runs.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.StatisAdvMainActivity;

public class StatisAdvPeriod50Listener implements View.OnClickListener {

    public final StatisAdvMainActivity activity;

    public StatisAdvPeriod50Listener(StatisAdvMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        StatisAdvMainActivity.setPeriod(activity, "50");
        activity.loadData();
    }
}
