/*
 * Single-choice ball handler. Checking a ball makes it the only entry in the holder's selected
 * list, and unchecking removes it. Either way, the grid is then rebound and the host's
 * refreshSelection runs.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import tw.com.belsato.SmartActivity;

public class SmartBallSelectListener implements View.OnClickListener {
    public final SmartActivity.SmartBallHolder selector;

    public SmartBallSelectListener(SmartActivity.SmartBallHolder selector){
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView ctv = (CheckedTextView) v;

        if (ctv.isChecked()) {
            ctv.setChecked(false);
            v.setBackgroundResource(selector.outer.getBallBackground(1));
            int type;

            // A ball being unchecked takes its candidate background from findBackground when
            // candidates exist, otherwise the plain background 1.
            if (SmartActivity.SmartBallHolder.getCandidates(selector).size() > 0) {
                String candtxt = (String) ((CheckedTextView) v).getText();
                type = SmartActivity.SmartBallHolder.findBackground(selector,
                        SmartActivity.SmartBallHolder.getCandidates(selector), candtxt);
            } else {
                type = selector.outer.getBallBackground(1);
            }

            v.setBackgroundResource(type);
            SmartActivity.SmartBallHolder.getSelectedBalls(selector).remove(((CheckedTextView) v).getText().toString());
        } else {
            ctv.setChecked(true);
            v.setBackgroundResource(selector.outer.getBallBackground(2));
            // Clearing before adding keeps at most one selected ball; the other ball views are not
            // touched here, so the rebind below redraws them.
            SmartActivity.SmartBallHolder.getSelectedBalls(selector).clear();
            SmartActivity.SmartBallHolder.getSelectedBalls(selector).add(((CheckedTextView) v).getText().toString());
        }

        // Setting the adapter again makes the grid rebuild every ball view from the adapter.
        SmartActivity.getBallGrid(selector.outer).setAdapter(SmartActivity.getBallAdapter(selector.outer));
        SmartActivity.SmartBallHolder.getHost(selector).refreshSelection();
    }
}
