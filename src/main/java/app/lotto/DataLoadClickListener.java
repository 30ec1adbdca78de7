/*
 * Click handler that runs StartupRunnable on a new thread, passing itself so the runnable can
 * reach the stored activity.
 */
package app.lotto;

import android.app.AlertDialog;
import android.view.View;


import tw.com.belsato.MainActivity;
import tw.com.belsato.R;

public class DataLoadClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DataLoadClickListener(MainActivity activityIn) {
       this.activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        try {
            Thread t0 = new Thread(new StartupRunnable(this));
            t0.start();
        } catch (Exception ex) {
            new AlertDialog.Builder(activity).setIcon(R.drawable.icon).setTitle("訊息")
                    .setMessage("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~").setPositiveButton(
                    "確定", null).show();
        }
    }
}
