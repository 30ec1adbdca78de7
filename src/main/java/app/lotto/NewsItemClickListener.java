/*
 * Opens the news item tapped in a list, choosing the target by the item's show type. "W" loads the
 * URL inside NewsResultActivity along with the API level. "B" hands the URL to an outside viewer
 * through ACTION_VIEW. Any other value opens LBSCampActivity with the activity's coordinates and
 * the item's serial number. The tapped position indexes the activity's news item list, so that
 * list must line up with the adapter's rows.
 */
package app.lotto;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.LBSCampActivity;
import tw.com.belsato.NewsMainActivity;
import tw.com.belsato.NewsResultActivity;

public class NewsItemClickListener implements AdapterView.OnItemClickListener
{
	public final NewsMainActivity activity;
	
	public NewsItemClickListener(NewsMainActivity activity) 
	{
		this.activity = activity;		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String u = NewsMainActivity.getNewsItems(activity).get(position).newsUrl;				
		String st = NewsMainActivity.getNewsItems(activity).get(position).showType;				
		String sno = NewsMainActivity.getNewsItems(activity).get(position).sno;
		String title = NewsMainActivity.getNewsItems(activity).get(position).newsTitle;

		// The match ignores case, so "w" and "b" take the same paths. A null show type would throw
		// here.
		if(st.equalsIgnoreCase("W"))
		{
			Intent intent = new Intent(activity , NewsResultActivity.class);
			intent.putExtra("apiLevel", activity.sdkVersion);
			intent.putExtra("url", u);		
			activity.startActivity(intent);
		}
		else if(st.equalsIgnoreCase("B"))
		{		
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
			if(activity.sdkVersion == 11 || activity.sdkVersion == 12 || activity.sdkVersion == 13) //3.0-3.2
			{
				intent = Intent.createChooser(intent, "瀏覽");				
			}
			activity.startActivity(intent);			
		}
		else
		{
			Intent intent = new Intent(activity, LBSCampActivity.class);
			intent.putExtra("longitude", NewsMainActivity.getLongitude(activity));
			intent.putExtra("latitude", NewsMainActivity.getLatitude(activity));
			intent.putExtra("sno", sno); 
			activity.startActivity(intent);
		}
	}
}
