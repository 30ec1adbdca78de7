/*
 * Dialog button handler that, when the task has a listener, dismisses the task's dialog and asks
 * the listener to refresh; with no listener the click does nothing.
 */
package app.lotto;

import android.content.DialogInterface;

public class DismissAndNotifyListener implements DialogInterface.OnClickListener
{
	public final DataSyncTask activity;
	
	public DismissAndNotifyListener(DataSyncTask activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		if(activity.listener != null)
		{
			activity.dia.dismiss();
			activity.listener.refresh();	
		}		
	}
}
