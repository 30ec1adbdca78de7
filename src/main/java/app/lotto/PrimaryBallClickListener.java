/*
 * Toggles a primary-grid ball button in FxUserDefineResultActivity and keeps the grid's pick list
 * in step with it. Unchecking restores the background, using the grid's marked-ball lookup when
 * any balls are marked, and removes the ball text from the picks. Checking first enforces a
 * per-game cap and then adds the ball. After either change, the grid callback receives the lotto
 * type, the pick count and false, which marks the primary grid.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import tw.com.belsato.FxUserDefineResultActivity;

public class PrimaryBallClickListener implements View.OnClickListener {
	
	public final FxUserDefineResultActivity.PrimaryBallGrid parent;
	public boolean limitReached=false;
	
	public PrimaryBallClickListener(FxUserDefineResultActivity.PrimaryBallGrid parent){
		this.parent = parent;
	}

	public void onClick(View v) {
		
		// Reset on every click so that an earlier refusal does not block the next one.
		limitReached=false;
		
		CheckedTextView btn=((CheckedTextView)v);
		if(btn.isChecked()){
			btn.setChecked(false);
			btn.setBackgroundResource(parent.activity.getBgResId(11));
			
			if(FxUserDefineResultActivity.PrimaryBallGrid.getMarkedBalls(parent).size()>0){
				String text=(String)btn.getText();
				// With marked balls present, resolveBackground picks the background from the
				// marked list and this ball's text, replacing the plain one set just above.
				int resId=FxUserDefineResultActivity.PrimaryBallGrid.resolveBackground(parent, FxUserDefineResultActivity.PrimaryBallGrid.getMarkedBalls(parent), text);
				btn.setBackgroundResource(resId);
			}else{
				btn.setBackgroundResource(parent.activity.getBgResId(11));
			}
			FxUserDefineResultActivity.PrimaryBallGrid.getPicks(parent).remove(btn.getText().toString());
		}else{
			// maximum number of picks per lottery type
			switch(FxUserDefineResultActivity.getLottoType(parent.activity)){
			// The caps are 16 picks for 638, 649 and 539 and 15 for 740. The count is tested
			// before adding, so the 17th (or, for 740, the 16th) click is refused; other types
			// have no cap.
			case 638:
				if(FxUserDefineResultActivity.PrimaryBallGrid.getPicks(parent).size()>=16){
					limitReached = true;
				}
				break;
			case 649:
				if(FxUserDefineResultActivity.PrimaryBallGrid.getPicks(parent).size()>=16){
					limitReached = true;
				}
				break;
			case 539:
				if(FxUserDefineResultActivity.PrimaryBallGrid.getPicks(parent).size()>=16){
					limitReached = true;
				}
				break;
			case 740:
				if(FxUserDefineResultActivity.PrimaryBallGrid.getPicks(parent).size()>=15){
					limitReached = true;
				}
				break;
			}
			// A refused click returns before the callback, so no update is sent for it.
			if(limitReached){
				return;
			}
			
			btn.setChecked(true);
			btn.setBackgroundResource(parent.activity.getBgResId(22));
			
			FxUserDefineResultActivity.PrimaryBallGrid.getPicks(parent).add(btn.getText().toString());
		}
		// Passing false marks this update as coming from the primary grid; the secondary listener
		// passes true.
		FxUserDefineResultActivity.PrimaryBallGrid.getCallback(parent).update(FxUserDefineResultActivity.getLottoType(parent.activity), FxUserDefineResultActivity.PrimaryBallGrid.getPicks(parent).size(),false);
	}

}
