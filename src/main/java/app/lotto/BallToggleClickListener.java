/*
 * Handles a tap on a ball in a multi-select grid. A checked ball is unchecked and removed from the
 * adapter's selection. An unchecked ball is checked and added only if the selection is still under
 * the current game's pick limit. Either way, the activity then recomputes its result from that
 * shared selection set.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import tw.com.belsato.CheckResultActivity;

public class BallToggleClickListener implements View.OnClickListener
{
	public final CheckResultActivity.MultiSelectAdapter holder;
	/**
	 * Set to true when this tap would go past the pick limit. It is cleared at the start of every
	 * click, so an earlier refusal never blocks later taps.
	 */
	public boolean tt; 
	
	public BallToggleClickListener(CheckResultActivity.MultiSelectAdapter holder)
	{
		this.holder = holder;
		tt = false;	
	}
	
	@Override
	public void onClick(View v)
	{
		tt = false;
        if(((CheckedTextView)v).isChecked())
		{
        	((CheckedTextView)v).setChecked(false);
			v.setBackgroundResource(holder.activity.getBallBackground(11));
			CheckResultActivity.MultiSelectAdapter.getSelected(holder).remove(((CheckedTextView)v).getText().toString());
		}
		else
		{
			// each game type limits how many balls may be picked
			switch(CheckResultActivity.getLottoType(holder.activity))
			{
				// Pick limits by type: 740 allows 7, 649 and 638 allow 6, 539 allows 5 and 222
				// allows 12. Any other type has no limit. For example, under 649 with six balls
				// held, a seventh tap leaves the ball unchecked.
				case 740:
					if(CheckResultActivity.MultiSelectAdapter.getSelected(holder).size()>=7)
					{
                        tt = true;
					}
					break;
				case 649:
					if(CheckResultActivity.MultiSelectAdapter.getSelected(holder).size()>=6)
					{
                        tt = true;
					}
					break;
				case 539:
					if(CheckResultActivity.MultiSelectAdapter.getSelected(holder).size()>=5)
					{
                        tt = true;
					}
                    break;
				case 638:
					if(CheckResultActivity.MultiSelectAdapter.getSelected(holder).size()>=6)
					{
                        tt = true;
					}
                    break;
				case 222:
					if(CheckResultActivity.MultiSelectAdapter.getSelected(holder).size()>=12)
					{
                        tt = true;
					}
                    break;
            }                    
			
			if(tt == false)
			{	
				((CheckedTextView)v).setChecked(true);
				v.setBackgroundResource(holder.activity.getBallBackground(22));
				CheckResultActivity.MultiSelectAdapter.getSelected(holder).add(((CheckedTextView)v).getText().toString());
			}
		}
		
		holder.activity.refreshResult();
	}
}
