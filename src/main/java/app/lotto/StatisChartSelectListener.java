/*
 * When a chart value is selected, shows pickBallLayout and passes a ball number to
 * activity.onTextChanged, with 1 as the second argument. The zero-based x index becomes a
 * two-digit ball number, so index 6 gives "07". Selection is ignored when the game type equals
 * "666", ignoring case. Clearing the selection does nothing.
 */
package app.lotto;

import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import tw.com.belsato.StatisAdvMainActivity;

public class StatisChartSelectListener implements OnChartValueSelectedListener {
    public final StatisAdvMainActivity activity;

    public StatisChartSelectListener(StatisAdvMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        String gameType = StatisAdvMainActivity.getGameType(activity);
        if (gameType.equalsIgnoreCase("666")) {
            return;
        }
        activity.pickBallLayout.setVisibility(View.VISIBLE);
        int x = e.getXIndex();
        String ballNo = String.format("%02d", x+1);
        activity.onTextChanged(ballNo, 1);
    }

    @Override
    public void onNothingSelected() {

    }
}
