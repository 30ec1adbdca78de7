/*
 * Toggles a second-zone ball in the single-result checker, keeping selection state in the
 * adapter's selected-ball list of ball labels. If the activity flags that old results must be
 * cleared, it first clears them, unchecks every stored ball, resets the result list's type for the
 * current game and empties the list. A tap on a checked ball deselects it. A tap on an unchecked
 * ball unchecks the others and makes it the only entry, coloured by what updateBall returns. Both
 * paths end by rebinding the summary list and calling refreshSummary.
 */
package app.lotto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import tw.com.belsato.CheckSingleResultActivity;
import tw.com.belsato.R;

/**
 * Handles a tap on a second-zone ball of 威力彩 in the single-result checker. At most one ball
 * stays selected.
 */
public class SecondZoneBallClickListener implements View.OnClickListener {
  public final CheckSingleResultActivity.BallAdapter adapter;
/**
 * The ball grid, whose child index is the label minus one. Inside onClick the parameter v is the
 * tapped ball and shadows this field, so the grid is reached as this.v.
 */
public final ViewGroup v;

   public SecondZoneBallClickListener(CheckSingleResultActivity.BallAdapter ballAdapter, ViewGroup parent) {
      adapter = ballAdapter;
	  v = parent;
   }

   @Override
   public void onClick(View v) {
      if (CheckSingleResultActivity.isNeedClear(this.adapter.activity)) {
         CheckSingleResultActivity.clearResults(this.adapter.activity);
         CheckSingleResultActivity.setNeedClear(this.adapter.activity, false);

         for (int i = 0; i < CheckSingleResultActivity.BallAdapter.getSelectedBalls(this.adapter).size(); i++) {
            // Example: label "08" parses to 8, giving child index 7.
            int p = Integer.parseInt((String) CheckSingleResultActivity.BallAdapter.getSelectedBalls(this.adapter).get(
                  i)) - 1;
            View ll = this.v.getChildAt(p);
            CheckedTextView ctv_num = (CheckedTextView) ll
                  .findViewById(R.id.ctv_num);
            ctv_num.setChecked(false);
            ctv_num.setBackgroundResource(this.adapter.activity.getBallBackground(1));
         }
         // Game codes set the result adapter type as 539→1, 222→6, 638→2 and 649→0; other codes
         // leave it unchanged.
         switch (CheckSingleResultActivity.getLottoType(this.adapter.activity)) {
            case 539:
               CheckSingleResultActivity.getResultAdapter(this.adapter.activity).setType(1);
               CheckSingleResultActivity.getResultList(this.adapter.activity).setAdapter(
                     CheckSingleResultActivity.getResultAdapter(this.adapter.activity));
               break;
            case 222:
               CheckSingleResultActivity.getResultAdapter(this.adapter.activity).setType(6);
               CheckSingleResultActivity.getResultList(this.adapter.activity).setAdapter(
                     CheckSingleResultActivity.getResultAdapter(this.adapter.activity));
               break;
            case 638:
               CheckSingleResultActivity.getResultAdapter(this.adapter.activity).setType(2);
               CheckSingleResultActivity.getResultList(this.adapter.activity).setAdapter(
                     CheckSingleResultActivity.getResultAdapter(this.adapter.activity));
               break;
            case 649:
			   CheckSingleResultActivity.getResultAdapter(this.adapter.activity).setType(0);
               CheckSingleResultActivity.getResultList(this.adapter.activity).setAdapter(
                     CheckSingleResultActivity.getResultAdapter(this.adapter.activity));
               break;
            default:
               break;
         }
         // Cleared only after the loop above has read every stored label.
         CheckSingleResultActivity.BallAdapter.getSelectedBalls(this.adapter).clear();
         this.adapter.activity.hintText.setText("點選球號!!");
      }
      CheckedTextView ctv = (CheckedTextView) v;
      if (ctv.isChecked()) {
         ctv.setChecked(false);
         v.setBackgroundResource(this.adapter.activity.getBallBackground(1));
         CheckSingleResultActivity.BallAdapter.getSelectedBalls(this.adapter).remove(
               ((CheckedTextView) v).getText().toString());
         CheckSingleResultActivity.updateBall(this.adapter.activity, ((CheckedTextView) v)
               .getText().toString(), false);
      } else {
         // Each earlier pick is unchecked and reported to updateBall as false before the list is
         // cleared, so views and activity state agree.
         for (int i = 0; i < CheckSingleResultActivity.BallAdapter.getSelectedBalls(this.adapter).size(); i++) {
            String old = (String) CheckSingleResultActivity.BallAdapter.getSelectedBalls(this.adapter).get(i);
            CheckedTextView prev = (CheckedTextView) this.v.getChildAt(Integer.parseInt(old) - 1)
                  .findViewById(R.id.ctv_num);
            prev.setChecked(false);
            prev.setBackgroundResource(this.adapter.activity.getBallBackground(1));
            CheckSingleResultActivity.updateBall(this.adapter.activity, old, false);
         }
         ctv.setChecked(true);
         CheckSingleResultActivity.BallAdapter.getSelectedBalls(this.adapter).clear();
         CheckSingleResultActivity.BallAdapter.getSelectedBalls(this.adapter).add(ctv.getText().toString());
         // A true result from updateBall marks the ball with background 4, otherwise 2; unselected
         // balls use 1.
         if (CheckSingleResultActivity.updateBall(this.adapter.activity, ctv.getText().toString(), true)) {
            v.setBackgroundResource(this.adapter.activity.getBallBackground(4));
         } else {
            v.setBackgroundResource(this.adapter.activity.getBallBackground(2));
         }
      }

      // Rebinding makes the summary list show the changed selection.
      CheckSingleResultActivity.getSummaryList(this.adapter.activity).setAdapter(
            CheckSingleResultActivity.getSummaryAdapter(this.adapter.activity));

      this.adapter.activity.refreshSummary();
   }
}
