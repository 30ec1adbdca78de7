/*
 * Dispatches taps on a menu by row position. Row 0 opens Prefs and row 1 opens LottoDescActivity.
 * Row 2 opens LottoUtilityV2 with a Facebook URL and the API level. Row 3 opens the store listing
 * for tw.com.belsato, and row 4 drafts a support email. Rows 0 to 2 reuse one intent that carries
 * the row title, rows 3 and 4 build their own intents, and any other position does nothing.
 */
package app.lotto;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.LottoDescActivity;
import tw.com.belsato.LottoUtilityV2;
import tw.com.belsato.OthersActivity;
import tw.com.belsato.Prefs;
import tw.com.belsato.Prefs;

public class OthersItemClickListener implements AdapterView.OnItemClickListener
{
	public final OthersActivity activity;
	
	public OthersItemClickListener(OthersActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent newIntent = new Intent(activity, Prefs.class);
		// The title is the row's menu title plus "-其他". Only rows 0 to 2 use it, because the later
		// cases start different intents. The menu titles array is indexed before the switch, so it
		// must cover every position.
		newIntent.putExtra("TITLE", OthersActivity.getMenuTitles(activity)[position]+"-"+"其他");

		switch (position)
        {
            case 0:
                newIntent.setClass(activity, Prefs.class);
                activity.startActivity(newIntent);
                 break;
            case 1:
                    newIntent.setClass(activity, LottoDescActivity.class);
              	  activity.startActivity(newIntent);
                    break;
            case 2:
                newIntent.setClass(activity, LottoUtilityV2.class);
					newIntent.putExtra("url", "https://zh-tw.facebook.com/example");
				  newIntent.putExtra("apiLevel", activity.sdkVersion);					  
				  activity.startActivity(newIntent);
                  break;
            case 3:
	            			// This is the same market URI that MarketLinkClickListener uses,
	            			// started as a plain ACTION_VIEW.
	            			Uri uri = Uri.parse("market://details?id=" + "tw.com.belsato");
	            			Intent lottoLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
	            			activity.startActivity(lottoLinkIntent);
                    break;
            case 4:
                	// Builds a SENDTO mailto intent. Its subject carries the app's version name,
                	// and its body starts with the device model and SDK level and then a line left
                	// for the user's description.
                	Uri mailUri = Uri.parse("mailto:support@mail.example");
                	Intent emailIntent = new Intent(Intent.ACTION_SENDTO, mailUri);
                	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "新樂透方程式v" + activity.versionName + "問題回報");
                	emailIntent.putExtra(Intent.EXTRA_TEXT, "手機型號:"+ Build.MODEL+"("+activity.sdkVersion+")" + "\n問題說明:");
                	if(activity.sdkVersion == 11 || activity.sdkVersion == 12 || activity.sdkVersion == 13) //3.0-3.2
                	{        		
                		emailIntent = Intent.createChooser(emailIntent, "Send email...");                		
                	}
                	activity.startActivity(emailIntent);
            	break;
        }
	}
}
