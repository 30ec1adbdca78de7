/*
 * Toggles a ball in the stick selection, switching its background between white60 and select60 and
 * adding or removing its text in the holder's selected list.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import tw.com.belsato.FxStickSubActivity;
import tw.com.belsato.R;

public class StickBallToggleListener implements View.OnClickListener{
    public final FxStickSubActivity.StickSelectionHolder selector;

    public StickBallToggleListener(FxStickSubActivity.StickSelectionHolder selector){
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView ctv = (CheckedTextView) v;

        if(ctv.isChecked()){
            ctv.setChecked(false);
            ctv.setBackgroundResource(R.drawable.white60);
            FxStickSubActivity.StickSelectionHolder.getSelectedBalls(selector).remove(ctv.getText().toString());
        } else {
            // Adds are refused once more than seven balls are listed. With seven selected, a click
            // adds the eighth; with eight, the click is ignored, so at most eight are held.
            if(FxStickSubActivity.StickSelectionHolder.getSelectedBalls(selector).size() > 7){
                // selection is full, ignore the click
            } else {
                ctv.setChecked(true);
                ctv.setBackgroundResource(R.drawable.select60);
                FxStickSubActivity.StickSelectionHolder.getSelectedBalls(selector).add(ctv.getText().toString());
            }
        }
    }
}
