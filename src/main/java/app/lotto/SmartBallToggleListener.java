/*
 * Multi-choice ball handler that toggles a ball's checked state and background, keeps the holder's
 * selected list in step, and then calls the host's refreshPicks. Unlike SmartBallSelectListener,
 * it neither clears other selections nor rebinds the grid.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import java.util.List;

import tw.com.belsato.SmartActivity;

public class SmartBallToggleListener implements View.OnClickListener {
    public final SmartActivity.SmartPickHolder selector;

    public SmartBallToggleListener(SmartActivity.SmartPickHolder selector) {
        this.selector = selector;
    }


    @Override
    public void onClick(View v) {
        CheckedTextView ctv = (CheckedTextView) v;

        if (ctv.isChecked()) {
            ctv.setChecked(false);
            int type;

            // A ball being unchecked takes its candidate background from findBackground when
            // candidates exist, otherwise background 1.
            if (SmartActivity.SmartPickHolder.getCandidates(selector).size() > 0) {
                String candtxt = (String) ctv.getText();
                type = SmartActivity.SmartPickHolder.findBackground(selector,
                        SmartActivity.SmartPickHolder.getCandidates(selector), candtxt);
            } else {
                type = selector.outer.getBallBackground(1);
            }

            v.setBackgroundResource(type);
            SmartActivity.SmartPickHolder.getSelectedBalls(selector).remove(ctv.getText().toString());
        } else {
            ctv.setChecked(true);
            v.setBackgroundResource(selector.outer.getBallBackground(2));
            List<String> list = SmartActivity.SmartPickHolder.getSelectedBalls(selector);
            CheckedTextView ctxt = (CheckedTextView) v;
            // The add is skipped when the text is already listed, so the list never holds the same
            // ball twice.
            if (!list.contains(ctxt.getText().toString())) {
                SmartActivity.SmartPickHolder.getSelectedBalls(selector).add(ctxt.getText().toString());
            }
        }

        SmartActivity.SmartPickHolder.getHost(selector).refreshPicks();

    }
}
