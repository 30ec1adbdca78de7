/*
 * Handles popup menu clicks for MainActivity2 with the same three actions as the activity's
 * options menu: open the upgrade screen with the item title, open the guide screen, or build a
 * share chooser limited to a few messaging packages. The share path queries installed text/plain
 * handlers, filters them by package name, and starts a chooser whose first target is the main
 * intent. Every other outcome returns true, so the click always counts as handled.
 */
package app.lotto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tw.com.belsato.GuideActivity;
import tw.com.belsato.R;
import tw.com.belsato.VIPEnableActivity;

/**
 * popup Menu click
 */
public class MainPopupMenuListener implements android.widget.PopupMenu.OnMenuItemClickListener {

    /**
     * Used both as the Context for intents and to start the target activities.
     */
    public final MainActivity2 activity;

    public MainPopupMenuListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // A fresh intent per click, filled only by the upgrade and guide branches; the share
        // branch builds its own.
        Intent intentMenu = new Intent();

        int id = menuitem.getItemId();

        switch (id) {
            case R.id.action_noAd:
                intentMenu.putExtra("TITLE", menuitem.getTitle());
                intentMenu.setClass(activity.getBaseContext(),
                        VIPEnableActivity.class);
                activity.startActivity(intentMenu);
                break;
            case R.id.action_shareFriends:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // When no handler is installed at all, the branch ends at the break below with no
                // toast and still returns true.
                List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
                if (!resInfo.isEmpty()) {
                    List<Intent> targetShareIntents = new ArrayList<>();
                    for (ResolveInfo info : resInfo) {
                        Intent targetShare = new Intent(Intent.ACTION_SEND);
                        targetShare.putExtra("TITLE", "首頁");
                        targetShare.setType("text/plain");
                        String packageName = info.activityInfo.packageName;
                        String className = info.activityInfo.name;

                        // Drops Bluetooth handlers by package or class name, then keeps only
                        // packages containing one of three fixed substrings; both checks are
                        // case-sensitive.
                        if (packageName.contains("bluetooth") || className.contains("bluetooth")) continue;
                        if (!packageName.contains("line") && !packageName.contains("facebook") && !packageName.contains("whatsapp")) continue;
                        targetShare.putExtra(Intent.EXTRA_TEXT, "樂透方程式app蠻好用的,\n功能完整,還有許多驚喜的活動,\n超推薦給你們,點網址下載app->http://goo.gl/k8QR5M");
                        targetShare.setPackage(packageName);
                        targetShareIntents.add(targetShare);
                    }
                    // When no target matches, the toast is shown and false is
                    // returned. This is the only path that returns false.
                    if (targetShareIntents.isEmpty()) {
                        Toast.makeText(activity.getApplicationContext(), "未安裝分享工具[如:Line, 臉書..]，" + " 無法啟動", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The first match becomes the chooser's main intent and the rest are sent as
                    // initial intents; with one match that array is empty.
                    Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "樂透方程式推廣");
                    if (chooserIntent != null) {
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));
                        try {
                            // Whether the chooser starts or ActivityNotFoundException is
                            // swallowed, control reaches a break and the method returns true.
                            activity.startActivity(chooserIntent);
                            break;
                        } catch (ActivityNotFoundException e) {
                            // ignored
                        }
                    }
                }
                break;
            case R.id.action_lottoGuide:
                intentMenu.setClass(activity.getBaseContext(),
                        GuideActivity.class);
                activity.startActivity(intentMenu);
                break;
            default:
                break;
        }
        return true;
    }
}
