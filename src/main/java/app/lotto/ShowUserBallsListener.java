/*
 * Handles the check-results button. It collects the ids of the rows whose checked state is true
 * and, when none are selected, only shows a toast. Otherwise it stores the joined ids on the
 * activity, fills a raw HTML template with the strings from buildResults, and shows the page in a
 * WebView dialog. If the activity reports a win, the device vibrates and a second dialog shows the
 * win count and prize amount, and the win flag is then cleared.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.R;

// 查詢對獎號碼按鈕監聽處理類
public class ShowUserBallsListener implements View.OnClickListener {
    public final CheckUserBallsResultActivity activity;

    public ShowUserBallsListener(CheckUserBallsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String idArray = "";
        final ArrayList<HashMap<String, String>> mapArray = CheckUserBallsResultActivity.getResultAdapter(activity).rows;
        final List<Boolean> checkArray = CheckUserBallsResultActivity.getResultAdapter(activity).checkedStates;

        // checkedStates and rows are read in parallel by index, so row i's id is taken when state
        // i is true.
        for(int i = 0 ; i < checkArray.size(); i++) {
            if ( checkArray.get(i) ) {
                idArray += mapArray.get(i).get("id") + ",";
            }  //檢查是否有選取
        }

        // Drops the trailing comma, e.g. ids 3 and 7 give "3,7," and then "3,7".
        if (idArray.length() > 0)
            idArray = idArray.substring(0, idArray.length()-1);

        if (idArray.length() == 0) {
            Toast.makeText(activity, "您尚未選取任何資料列!", Toast.LENGTH_SHORT).show();
        } else {
            // The ids are stored on the activity before buildResults is called below.
            CheckUserBallsResultActivity.setSelectedIds(activity, idArray);

            //啟動網頁顯示對獎號碼
            final View htmlView = LayoutInflater.from(activity).inflate(R.layout.htmlmessage_v2, null);
            final WebView webView = (WebView) htmlView.findViewById(R.id.htmlmsgwebview);

            String reqData = "";
            for (String s : activity.buildResults()) {
                reqData += s;
            }

            String htmlDialog = activity.readRawResource(activity, R.raw.lotto_result_userballs_v2);
            // Every {LOTTO_DATA} occurrence in the template is replaced by the concatenated result
            // strings.
            htmlDialog = htmlDialog.replace("{LOTTO_DATA}", reqData);
            final AlertDialog.Builder htmlDialogBuilder = new AlertDialog.Builder(activity);

            // about:blank serves as the base URL for the inline HTML, which is passed with a UTF-8
            // text/html type.
            webView.loadDataWithBaseURL("about:blank", htmlDialog, "text/html", "utf-8", null);
            htmlDialogBuilder.setIcon(R.drawable.icon);
            htmlDialogBuilder.setView(htmlView);
            htmlDialogBuilder.setPositiveButton("確定", null);

            //win 時，增加震動功能
            Vibrator myVibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

            if ( CheckUserBallsResultActivity.hasWon(activity) ) {
                //中獎時，跳出訊息對話盒通知
                myVibrator.vibrate(600);
                final AlertDialog.Builder winBuilder = new AlertDialog.Builder(activity);
                winBuilder.setIcon(R.drawable.icon);
                winBuilder.setTitle("恭喜對您中獎了~");
                winBuilder.setMessage(String.format("共中[%s]期，獎金[%s]元\n請您點擊廣告，來支持樂透方程式持續創新\n讓各位彩友都樂透~", CheckUserBallsResultActivity.getWinCount(activity), CheckUserBallsResultActivity.getPrizeAmount(activity) ));
                winBuilder.setPositiveButton("確定", null);
                winBuilder.show();
                // Clearing the flag keeps the win dialog from showing again on the next click
                // until the activity sets it once more.
                CheckUserBallsResultActivity.setHasWon(activity, false);
            }

            // The results dialog is created and shown after the win dialog.
            htmlDialogBuilder.create().show();
        }
    }
}
