/*
 * Click handler for the number cells of a NumberPanel: each click flips a CheckedTextView and
 * keeps the panel's selected-number collection and numberColors map in step, both keyed by the
 * cell's text.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import tw.com.belsato.FxStickSubActivity;
import tw.com.belsato.R;

public class NumberToggleListener implements View.OnClickListener {

	public final FxStickSubActivity.NumberPanel panel;

	public NumberToggleListener(FxStickSubActivity.NumberPanel parent) {
		panel = parent;
	}

	public void onClick(View v) {
		CheckedTextView b = (CheckedTextView) v;
		
		if(b.isChecked()) {
			b.setChecked(false);
			
			b.setBackgroundResource(R.drawable.white72);
		
			FxStickSubActivity.NumberPanel.selectedNumbers(panel).remove(b.getText().toString());
			
			// A number that was never colored gains no -1 entry; one already in the map is marked
			// -1 rather than removed.
			if(!panel.numberColors.containsKey(b.getText().toString())) {
				return;
			}
			
			panel.numberColors.put(b.getText().toString(), -1);
		}
		else {
			b.setChecked(true);
			
			// Colors outside 1 to 8 keep the old background, yet the number is still selected and
			// its color recorded.
			switch(panel.currentColor) {
			case 1:
				b.setBackgroundResource(R.drawable.col72_1);
				break;
				
			case 2:
				b.setBackgroundResource(R.drawable.col72_2);
				break;
				
			case 3:
				b.setBackgroundResource(R.drawable.col72_3);
				break;
				
			case 4:
				b.setBackgroundResource(R.drawable.col72_4);
				break;
				
			case 5:
				b.setBackgroundResource(R.drawable.col72_5);
				break;
			case 6:
				b.setBackgroundResource(R.drawable.col72_6);
				break;
			case 7:
				b.setBackgroundResource(R.drawable.col72_7);
				break;
			case 8:
				b.setBackgroundResource(R.drawable.col72_8);
				break;
			}
			
			FxStickSubActivity.NumberPanel.selectedNumbers(panel).add(b.getText().toString());
			
			panel.numberColors.put(b.getText().toString(), panel.currentColor);
		}
	}

}
