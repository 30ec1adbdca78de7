/*
 * Toggles a ball in a single-select grid. Tapping the checked ball unchecks it and removes it from
 * the selection. Tapping an unchecked ball checks it and makes it the whole selection. Afterwards
 * the result list gets its adapter set again and the activity refreshes its result.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckedTextView;

import tw.com.belsato.CheckResultActivity;

public class SingleSelectClickListener implements View.OnClickListener
{
	public final CheckResultActivity.SingleSelectAdapter holder;
	
	public SingleSelectClickListener(CheckResultActivity.SingleSelectAdapter holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v) 
	{
        if(((CheckedTextView)v).isChecked())
		{
        	((CheckedTextView)v).setChecked(false);
			v.setBackgroundResource(holder.activity.getBallBackground(1));
			CheckResultActivity.SingleSelectAdapter.getSelected(holder).remove(((CheckedTextView)v).getText().toString());				
		}
		else
		{
			((CheckedTextView)v).setChecked(true);
			v.setBackgroundResource(holder.activity.getBallBackground(2));
			// Clearing before the add keeps the selection to one value.
			CheckResultActivity.SingleSelectAdapter.getSelected(holder).clear();				
			CheckResultActivity.SingleSelectAdapter.getSelected(holder).add(((CheckedTextView)v).getText().toString());
		}
        // Setting the adapter again makes the result list rebuild its rows before refreshResult
        // runs.
        CheckResultActivity.getResultListView(holder.activity).setAdapter(CheckResultActivity.getResultAdapter(holder.activity));
        holder.activity.refreshResult();
	}
}
