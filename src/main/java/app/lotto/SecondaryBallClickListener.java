/*
 * Toggles a secondary-grid ball in FxUserDefineResultActivity the same way the primary listener
 * does, but with background ids 1 and 2 and the secondary grid's own pick list. Only game 638 caps
 * picks, at 8; every other type accepts any number. After each change, the callback receives the
 * lotto type, the secondary pick count and true, which marks the secondary grid.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import tw.com.belsato.FxUserDefineResultActivity;

public class SecondaryBallClickListener implements View.OnClickListener {
	
	public final FxUserDefineResultActivity.SecondaryBallGrid parent;
	public boolean limitReached=false;

	public SecondaryBallClickListener(final FxUserDefineResultActivity.SecondaryBallGrid parent){
		this.parent = parent;
	}

	public void onClick(View v) {
		
		
		limitReached=false;
		
		CheckedTextView btn=((CheckedTextView)v);
		
		if(btn.isChecked()){
			btn.setChecked(false);
			btn.setBackgroundResource(parent.activity.getBgResId(1));
			// When marked balls exist, resolveBackground replaces the plain background set just
			// above.
			if(FxUserDefineResultActivity.SecondaryBallGrid.getMarkedBalls(parent).size()>0){
				String text=(String)btn.getText();
				int resId=FxUserDefineResultActivity.SecondaryBallGrid.resolveBackground(parent, FxUserDefineResultActivity.SecondaryBallGrid.getMarkedBalls(parent), text);
				btn.setBackgroundResource(resId);
			}else{
				btn.setBackgroundResource(parent.activity.getBgResId(1));
			}
			FxUserDefineResultActivity.SecondaryBallGrid.getPicks(parent).remove(btn.getText().toString());
		}else{
			switch(FxUserDefineResultActivity.getLottoType(parent.activity)){
			case 638:
				// The count is tested before adding, so the ninth pick is refused and no update is
				// sent for it.
				if(FxUserDefineResultActivity.SecondaryBallGrid.getPicks(parent).size()>=8){
					limitReached = true;
				}
				break;
			// 649 has no cap and its case only breaks, just as any unlisted type falls through
			// with no cap.
			case 649:
				break;
			}
			if(limitReached){
				return;
			}
			btn.setChecked(true);
			btn.setBackgroundResource(parent.activity.getBgResId(2));	
			FxUserDefineResultActivity.SecondaryBallGrid.getPicks(parent).add(btn.getText().toString());
		}
		FxUserDefineResultActivity.SecondaryBallGrid.getCallback(parent).update(FxUserDefineResultActivity.getLottoType(parent.activity), FxUserDefineResultActivity.SecondaryBallGrid.getPicks(parent).size(),true);
	}

}
