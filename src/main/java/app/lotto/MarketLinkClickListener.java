/*
 * Opens the app store page for the package tw.com.belsato by starting an ACTION_VIEW intent with a
 * market URI from the held activity.
 */
package app.lotto;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tw.com.belsato.CheckResultActivity;

public class MarketLinkClickListener implements View.OnClickListener
{
	public final CheckResultActivity activity;
	
	public MarketLinkClickListener(CheckResultActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View v)
	{
		Uri uri = Uri.parse("market://details?id=" + "tw.com.belsato");
		Intent lottoLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(lottoLinkIntent);
	}
}
