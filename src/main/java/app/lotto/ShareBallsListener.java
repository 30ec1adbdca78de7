/*
 * Builds a plain-text listing of the rows in the activity's result adapter and hands it to the
 * system share chooser. Each click reads the rows anew and writes a header, then one line per row
 * from its id, lotto_name, method_name and sel_num values, then a closing note. It then starts an
 * ACTION_SEND chooser with the title and subject attached.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.belsato.CheckUserBallsResultActivity;

// 傳送按鈕監聽處理類
// 依據查詢結果動態產生傳送內容訊息
public class ShareBallsListener implements View.OnClickListener {
    public final CheckUserBallsResultActivity activity;
    public final String title;

    public ShareBallsListener(CheckUserBallsResultActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        ArrayList<HashMap<String, String>> ary = CheckUserBallsResultActivity.getResultAdapter(activity).rows;

        String inputs = "序號    名稱              球號\n";
        inputs = inputs + "-------------------------------------------------\n";

        // A key missing from a row is printed as "null" by string concatenation.
        for (HashMap<String, String> bms : ary) {
            inputs = inputs + (bms.get("id") + " [" + bms.get("lotto_name") + "]" + bms.get("method_name") + "  " + bms.get("sel_num") + "\n");
        }

        // 傳送給外部App
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra("TITLE", title);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "樂透方程式-儲存號碼匯出");

        // The closing note and link are appended after all rows, just before the text is attached.
        inputs = inputs + "\n樂透方程式祝您中大獎\n http://lotto.example/app";
        intent.putExtra(android.content.Intent.EXTRA_TEXT, inputs);
        Intent chooser = Intent.createChooser(intent, "樂透方程式資料匯出");
        activity.startActivity(chooser);
    }
}
