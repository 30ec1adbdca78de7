/*
 * Starts the ranking query for the user-defined result screen when the bound view is clicked. It
 * only runs if the network is reachable; otherwise it resets the status text and shows an error
 * dialog. The query URL is assembled from the activity's API version, game type and end period.
 * The URL is handed to the activity's QueryTask.
 */
package app.lotto;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import tw.com.belsato.FxUserDefineResultActivity;
import tw.com.belsato.GlobalApplication;

public class UserDefineQueryClickListener implements View.OnClickListener {
    public final FxUserDefineResultActivity activity;
    public final TextView statusText;

    public UserDefineQueryClickListener(FxUserDefineResultActivity activity, TextView statusText) {
        this.activity = activity;
        this.statusText = statusText;
    }

    @Override
    public void onClick(View view) {
        if (FxUserDefineResultActivity.getAppState(activity).isNetworkAvailable(activity.getApplicationContext())) {
            statusText.setText(
                    "請點選您的球號 -紅(熱門)->藍(冷門)");
            // An API version of exactly 3 selects the V3 base URL; any other value uses the older
            // one.
            String qUrl = (FxUserDefineResultActivity.getApiVersion(activity) == 3 ? GlobalApplication.lotto649V3Url
                    : GlobalApplication.lotto649Url);
            // The query string adds the game type and the end period to fixed periods, rnktype,
            // rnks and rnke values.
            qUrl = qUrl + "?gametype=" + FxUserDefineResultActivity.getGameType(activity) + "&periods=1&periode="
                    + FxUserDefineResultActivity.getEndPeriod(activity) + "&rnktype=ASC&rnks=1&rnke=49";
            (activity.new QueryTask(activity, 1)).execute(qUrl);
        } else {
            // The status prompt is shortened here, unlike the longer prompt set when the query
            // runs.
            statusText.setText("請點選您的球號");
            // The positive button has a null listener, so tapping it only closes the dialog.
            new AlertDialog.Builder(activity).setMessage("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~")
                    .setPositiveButton("確定", null).show();
        }
    }
}
