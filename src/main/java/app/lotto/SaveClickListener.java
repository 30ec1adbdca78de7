/*
 * Starts saving the activity's result list. A null or empty list gets a toast and nothing else.
 * Otherwise it sets up a determinate progress bar sized to the list, resets the saved count and
 * hands the writes to SaveProgressRunnable on a new thread.
 */
package app.lotto;

import android.view.View;
import android.widget.Toast;

import tw.com.belsato.FxPkgSureResultActivity;

public class SaveClickListener implements View.OnClickListener
{
	public final FxPkgSureResultActivity activity;
	
	public SaveClickListener(FxPkgSureResultActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View view)
	{
		if(FxPkgSureResultActivity.getResultList(activity) == null)
		{
			Toast.makeText(activity, "無資料可儲存!", Toast.LENGTH_SHORT).show();	
			return;
		}
		
		if(FxPkgSureResultActivity.getResultList(activity).size() == 0)
		{
			Toast.makeText(activity, "無資料可儲存!", Toast.LENGTH_SHORT).show();
			return;
		}
			
		// The bar's maximum equals the record count, so progress can follow the saved count. For
		// example, 8 results give a bar from 0 to 8.
		activity.progressBar.setIndeterminate(false);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setMax(FxPkgSureResultActivity.getResultList(activity).size());
		activity.progressBar.setProgress(0);

		// Reset before the thread starts, so the runnable's count begins from zero.
		FxPkgSureResultActivity.setSavedCount(activity, 0);
		
		String s = "array size:" + FxPkgSureResultActivity.getResultList(activity).size();
		// save the records on a background thread
		new Thread(new SaveProgressRunnable(this)).start();
	}
}
