/*
 * Popup menu handler for a LottoMainActivity2: the guide item and the no-ad item each open their
 * activity through an explicit Intent. The share item asks the package manager for plain-text SEND
 * handlers and drops bluetooth targets. It keeps only packages that match fixed name substrings,
 * and gives each kept target a fixed promotional text.
 */
package app.lotto;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tw.com.belsato.GuideActivity;
import tw.com.belsato.R;
import tw.com.belsato.VIPEnableActivity;

public class ToolsMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final LottoMainActivity2 activity;
	
	public ToolsMenuListener(LottoMainActivity2 current) {
		activity = current;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent();
		Class<?> cls;
			switch (item.getItemId()) {
			case R.id.action_lottoGuide:
				cls = GuideActivity.class;
				intent.setClass(activity.getBaseContext(), cls);
				activity.startActivity(intent);
				return true;

			case R.id.action_shareFriends:
				Intent sendsms = new Intent("android.intent.action.SEND");
				sendsms.setType("text/plain");

				// An empty result skips the chooser and still returns true below.
				List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(sendsms, 0);
				if (!resInfo.isEmpty()){
					List<Intent> targetedShareIntents = new ArrayList<Intent>();
					for (ResolveInfo info : resInfo) {
						Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
						targetedShareIntent.putExtra("TITLE", "首頁");
						targetedShareIntent.setType("text/plain");

						ActivityInfo activityInfo= info.activityInfo;
						
						 if (activityInfo.packageName.contains("bluetooth") || activityInfo.name.contains("bluetooth")) {
							 // Bluetooth targets are never offered
							 continue;
						 }
						 // Matching packages are pinned with setPackage so the chooser lists each
						 // app directly; other packages are dropped without notice.
						 if (activityInfo.packageName.contains("line") || activityInfo.packageName.contains("facebook") ||
								 activityInfo.packageName.contains("whatsapp")
								 ) {
							 targetedShareIntent.putExtra("android.intent.extra.TEXT", "樂透方程式app蠻好用的,\n功能完整,還有許多驚喜的活動,\n超推薦給你們,點網址下載app->http://app.example/download");
							 targetedShareIntent.setPackage(activityInfo.packageName);
							 targetedShareIntents.add(targetedShareIntent);
						 }
					}

					 // When no target was kept, a toast is shown and false reports the click as
					 // unhandled.
					 if (targetedShareIntents.size() < 1) {
				            Toast.makeText(activity.getApplicationContext(), "未安裝分享工具[如:Line, 臉書..]， 無法啟動", Toast.LENGTH_SHORT).show();
				            return false;
				        }

				        // The first kept Intent is removed to become the chooser's base, so it
				        // does not repeat in EXTRA_INITIAL_INTENTS. For example, three kept apps
				        // give one base Intent plus two initial entries.
				        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "樂透方程式推廣");
				        if(chooserIntent != null)
				        {
				            chooserIntent.putExtra(android.content.Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
				            try {
				                activity.startActivity(chooserIntent);
				                return true;
				            }
				            catch(android.content.ActivityNotFoundException ex) {
				            	// no install action
				            	return true;
				            }
				        }
				}
				
				return true;
				
			case R.id.action_noAd:
				// The no-ad screen receives the menu item's title as TITLE; ids not listed in the
				// switch also return true.
				intent.putExtra("TITLE", item.getTitle());
				cls = VIPEnableActivity.class;
				intent.setClass(activity.getBaseContext(), cls);
				activity.startActivity(intent);
				return true;

			default:
				return true;
		}
	}

}
