/*
 * Sets the activity's useCount2 flag to match the toggle's checked state, then reloads data. The
 * flag is written first so that loadData sees the new value.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.StatisAdvMainActivity;

public class ToggleCheckClickListener implements View.OnClickListener
{
	public final StatisAdvMainActivity activity;
	
	public ToggleCheckClickListener(StatisAdvMainActivity activity) 
	{
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.useCount2 = false;
		if(activity.toggleUserDefineBalls.isChecked())
            activity.useCount2 = true;
			
        activity.loadData();
	}
}
