/*
 * Handles a smart-pick button. For an enabled view, it gathers the selected numbers from the
 * activity, sorts them as strings, and opens SmartResult. The extras carry the title, those
 * numbers, the select type, the button text, the view's tag, the smart array and the pick list.
 * Buttons of type 5 or 6 first require the activity's isPaid flag; without it, a payment dialog is
 * shown and no screen is opened.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.Collections;
import java.util.List;

import tw.com.belsato.R;
import tw.com.belsato.SmartActivity;
import tw.com.belsato.SmartResult;

// 智能選號按鈕監聽處理類
// 取得選擇組合內容後，引導至智能選號結果頁，並傳遞相關參數
public class SmartPickListener implements View.OnClickListener {
    public final int type; // 按鈕類型，5、6 為需付費功能，未付費時跳出提示訊息
    public final String title;
    public final SmartActivity activity;

    public SmartPickListener(SmartActivity activity, int type, String actTitle) {
        this.activity = activity;
        this.type = type;
        this.title = actTitle;
    }

    @Override
    public void onClick(View v) {
        if (!v.isEnabled()) {
            //不啟動
        } else {
            // Looks up the button by the clicked view's id so that its label can be sent as
            // SMART_TYPE.
            Button smartButton = (Button) activity.findViewById(v.getId());
            List<String> sendList = SmartActivity.getSelectedNumbers(activity, v);
            // Sorting is in string order, so "10" sorts before "9" unless the values are
            // zero-padded.
            Collections.sort(sendList);
            String[] sendArray = new String[sendList.size()];
            sendList.toArray( sendArray );
            //*** [begin] 非VIP提示訊息
            if (type == 5 || type == 6) {
                if (!activity.isPaid) {
                    new AlertDialog.Builder(activity).setTitle(R.string.msg_title_payment)
                            .setMessage(R.string.msg_body_payment)
                        .setPositiveButton(R.string.msg_confire_ok, new VipDialogListener(this)
                        ) // setPositiveButton
                        .setNegativeButton(R.string.msg_confire_cancel, new NoopDialogListener(this))
                        .show(); //end Builder
                    // Returning here skips the intent, so an unpaid type 5 or 6 click never
                    // reaches SmartResult.
                    return;
                }
            }
            //*** [end] 非VIP提示訊息
            Intent intent = new Intent(activity, SmartResult.class);
            intent.putExtra("TITLE", title);
            intent.putExtra("INPUT", sendArray);
            intent.putExtra("SELECT_TYPE", SmartActivity.getSelectType(activity));
            intent.putExtra("SMART_TYPE", smartButton.getText());
            // The clicked view needs a non-null tag, because toString() is called on it directly.
            intent.putExtra("LOTTO_SMART_TAG", v.getTag().toString());
            intent.putExtra("LOTTO_SMART_ARRAY", SmartActivity.getSmartArray(activity));
            // pickNumbers is converted to a String array for the extra.
            intent.putExtra("SMART_PICK_NUM", SmartActivity.getPickResult(activity).pickNumbers.toArray(new String[0])); //"smart" pick number list
            activity.startActivity(intent);
        }
    }
}
