/*
 * Opens StatisMainActivity from a statistics menu. The title joins the row's menu title and the
 * held title with a dash, and a report type tag equals the row position. Only rows 0 and 1 launch
 * anything.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.StatisAllMainActivity;
import tw.com.belsato.StatisMainActivity;

public class StatisAllItemClickListener implements AdapterView.OnItemClickListener
{
	public final StatisAllMainActivity activity;
	public final String title;
	
	public StatisAllItemClickListener(StatisAllMainActivity activity, String title) 
	{
		this.activity = activity;
		this.title = title;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Both launching cases overwrite this value, so the tag sent is always "0" or "1".
		String repType = String.valueOf(position);
		Intent intent = new Intent();
		// menuTitles is indexed before the switch, so it must cover every position, including rows
		// that return without launching.
		intent.putExtra("TITLE", StatisAllMainActivity.menuTitles[position]+"-"+title);
        switch(position)
        {
        	case 0:
        		intent.setClass(activity.getBaseContext(), StatisMainActivity.class);
        		repType = "0";
        		break;        
        	case 1:
        		intent.setClass(activity.getBaseContext(), StatisMainActivity.class);
        		repType = "1";
        		break;        	
        	default:
        		return;
        }
        
        intent.putExtra("REP_TYPE_TAG", repType);              
        activity.startActivity(intent);
	}
}
