/*
 * Handles taps on a ball in a number grid by toggling the ball's checked state and icon, keeping
 * the holder's list of selected ball texts in step, and refusing new picks once the game's cap is
 * reached. If the activity reports a pending selection, the tap first unchecks every listed ball,
 * empties the list and clears the flag before acting on the tapped ball. After every tap the
 * activity's summary is refreshed.
 */
package app.lotto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import tw.com.belsato.CheckSingleResultActivity;
import tw.com.belsato.CheckSingleResultActivity.SelectedBallsHolder;
import tw.com.belsato.R;

public class BallClickListener implements View.OnClickListener {
	public final SelectedBallsHolder parentHolder;
	public final ViewGroup ballGrid;
	public boolean limitReached;

	public BallClickListener(SelectedBallsHolder holder, ViewGroup grid) {
		this.parentHolder = holder;
		this.ballGrid = grid;
		this.limitReached = false;
	}

	@Override
	public void onClick(View v) {
		// Reset on each tap so the flag only reports whether this tap was refused.
		this.limitReached = false;

		if (CheckSingleResultActivity.hasPendingSelection(parentHolder.activity)) {
			CheckSingleResultActivity.clearPendingSelection(parentHolder.activity);
			parentHolder.activity.hintText.setText("點選球號!!");

			for (int x = 0; x < SelectedBallsHolder.getSelected(parentHolder).size(); x++) {
				// Ball text is taken as a 1-based number matching the grid's child order, so "1"
				// maps to child 0; a non-numeric entry would throw NumberFormatException.
				int idx = Integer.parseInt(SelectedBallsHolder.getSelected(parentHolder).get(x)) - 1;
				
				// Reset background to original state
				CheckedTextView clickedView = (CheckedTextView) ballGrid.getChildAt(idx).findViewById(R.id.ctv_num);
				clickedView.setChecked(false);
				clickedView.setBackgroundResource(this.parentHolder.activity.getLottoIconResId(1));
			}

			if (CheckSingleResultActivity.getLottoType(parentHolder.activity) == 638) {
				// For type 638 the adapter is set back to 3 columns and reattached so the grid
				// redraws in that layout.
				CheckSingleResultActivity.getBallAdapter(parentHolder.activity).setSpanCount(3);
				CheckSingleResultActivity.getGridView(parentHolder.activity).setAdapter(CheckSingleResultActivity.getBallAdapter(parentHolder.activity));
			}
			SelectedBallsHolder.getSelected(parentHolder).clear();
			CheckSingleResultActivity.setPendingFlag(parentHolder.activity, false);
		}

		CheckedTextView btn = (CheckedTextView) v;
		
		if (btn.isChecked()) {
			// Deselect
			btn.setChecked(false);
			v.setBackgroundResource(this.parentHolder.activity.getLottoIconResId(1));
			
			// Entries are stored and removed by the ball's text, so the list and the grid stay
			// matched through the label string.
			SelectedBallsHolder.getSelected(parentHolder).remove(((CheckedTextView) v).getText().toString());
			CheckSingleResultActivity.updateBallState(parentHolder.activity, ((CheckedTextView) v).getText().toString(), false);
		} else {
			// Select
			int type = CheckSingleResultActivity.getLottoType(parentHolder.activity);
			boolean isFull = false;
			
			// The cap is checked against the count before adding: with type 539 and 5 balls
			// already selected, isFull is true and the tap does nothing. Type codes not listed
			// leave isFull false, so no cap applies.
			switch (type) {
				case 539: isFull = (SelectedBallsHolder.getSelected(parentHolder).size() >= 5); break;
				case 638: isFull = (SelectedBallsHolder.getSelected(parentHolder).size() >= 6); break;
				case 649: isFull = (SelectedBallsHolder.getSelected(parentHolder).size() >= 6); break;
				case 740: isFull = (SelectedBallsHolder.getSelected(parentHolder).size() >= 7); break;
				case 222: isFull = (SelectedBallsHolder.getSelected(parentHolder).size() >= 12); break;
			}
			
			if (isFull) {
				this.limitReached = true;
			}
			
			if (!this.limitReached) {
				btn.setChecked(true);
				SelectedBallsHolder.getSelected(parentHolder).add(btn.getText().toString());
				
				int newState;
				// The boolean returned by updateBallState picks icon variant 4 when true and 2
				// when false.
				if (CheckSingleResultActivity.updateBallState(parentHolder.activity, btn.getText().toString(), true)) {
					newState = 4;
				} else {
					newState = 2;
				}
				v.setBackgroundResource(this.parentHolder.activity.getLottoIconResId(newState));
			}
		}

		// Any exception from the summary refresh is dropped so it cannot undo the selection
		// already made.
		try {
			parentHolder.activity.updateSummary();
		} catch (Exception ignored) {
		}
	}
}
