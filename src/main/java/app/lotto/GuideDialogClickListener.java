/*
 * Handles a button press on a dialog raised by a DataSyncTask2, and only acts when the task's
 * period scope is "9". On the first pass after launch, marked by GlobalApplication.ready, it turns
 * the guide preference off, clears the flag and opens GuideActivity in a fresh task. Later presses
 * hand control back to the task's callback when one is set, or restart MainActivity otherwise.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import tw.com.belsato.GlobalApplication;
import tw.com.belsato.GuideActivity;
import tw.com.belsato.MainActivity;

public class GuideDialogClickListener implements DialogInterface.OnClickListener {
    public final DataSyncTask2 host;
    public GuideDialogClickListener(DataSyncTask2 aHost) {
        this.host = aHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index `which` is never checked, so every button of the dialog runs this same
        // logic.
        if (host.t_period_scope.equalsIgnoreCase("9")) {
            // 需要顯示導引頁面時，只顯示一次
            if (GlobalApplication.ready) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(DataSyncTask2.getContext(host));
                SharedPreferences.Editor edit = sp.edit();
                // commit() writes synchronously, so the flag is on disk before the new task
                // replaces this one.
                edit.putBoolean("enableGuide", false).commit();
                // Clearing the flag in memory too makes later presses in this process take the
                // else path, even before the preference is read again.
                GlobalApplication.ready = false;
                Intent intent = new Intent(DataSyncTask2.getContext(host), GuideActivity.class);
                // NEW_TASK lets a non-activity context start the activity; combined with
                // CLEAR_TASK it also removes every activity already in that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                DataSyncTask2.getContext(host).startActivity(intent);
            } else {
                // 有回呼時交給回呼處理，否則回到主畫面
                if (host.callback!=null) {
                    // The progress dialog is dismissed before refresh so the callback's redraw is
                    // not covered by it.
                    host.pDialog.dismiss();
                    host.callback.refresh();
                } else {
                    Intent intent = new Intent(DataSyncTask2.getContext(host), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    DataSyncTask2.getContext(host).startActivity(intent);
                } // end if
            } // end if
        }// end if
    }
}
