/*
 * Button handler that calls the activity's static showSureResult, so all the work is done in
 * FxPkgSureResultActivity.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.FxPkgSureResultActivity;

public class SureResultClickListener implements View.OnClickListener
{
	public final FxPkgSureResultActivity activity;
	
	public SureResultClickListener(FxPkgSureResultActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View view)
	{
		FxPkgSureResultActivity.showSureResult(activity);				
	}
}
