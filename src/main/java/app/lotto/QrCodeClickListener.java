/*
 * Click handler on CheckUserBallsResultActivity that turns the checked rows into a payload for
 * QRCodeActivity. It checks the network first, joins the checked sel_num values, and caps a run at
 * 20 rows unless proflag is set or buyflag is false. From API 23 on, if the app cannot write
 * system settings, a dialog lets the user choose between AuthorizeDialogClickListener and
 * QrCodeDialogListener, both given the payload.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import common.util.text.strings.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.QRCodeActivity;
import tw.com.belsato.R;

public class QrCodeClickListener implements View.OnClickListener {
    public final CheckUserBallsResultActivity activity;

    public QrCodeClickListener(CheckUserBallsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CheckUserBallsResultActivity.getDataHelper(activity).isNetworkAvailable(activity.getApplicationContext())) {
            // Rows and checkedStates are read by the same index, so both lists must line up one to
            // one.
            ArrayList<HashMap<String, String>> list = CheckUserBallsResultActivity.getUserAdapter(activity).rows;
            List<Boolean> checkedStates = CheckUserBallsResultActivity.getUserAdapter(activity).checkedStates;
            String strUserData = "";
            int selectedCount = 0;
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i).booleanValue()) {
                    // Spaces and commas are stripped from each checked row's sel_num and a comma
                    // is appended, so rows "01, 02" and "03, 04" build "0102,0304,".
                    strUserData = StrUtil.formatInto("%s,", new Object[]{list.get(i).get("sel_num").replace(" ", "").replace(",", "")}, StrUtil.newBuilder(strUserData));
                    selectedCount++;
                }
            }
            if (strUserData.length() > 0) {
                // Dropping the trailing comma gives "0102,0304"; the payload is then the lotto
                // type number, a semicolon and that string, passed through encodeToken.
                String strUserData2 = strUserData.substring(0, strUserData.length() - 1);
                String strSubmitHeader = Integer.toString(CheckUserBallsResultActivity.getLottoType(activity));
                String lottoData = LottoRepository.encodeToken(strSubmitHeader + ";" + strUserData2);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                // Both flags fall back to boolean string resources when never saved;
                // Boolean.valueOf yields false for any text other than "true", ignoring case.
                boolean adFlag = sp.getBoolean("buyflag", Boolean.valueOf(activity.getString(R.string.enableAD)).booleanValue());
                boolean proFlag = sp.getBoolean("proflag", Boolean.valueOf(activity.getString(R.string.enablePro)).booleanValue());
                // With proflag false and buyflag true, 21 checked rows fail this test and trigger
                // the 20-row toast, while 20 pass.
                if (proFlag || !adFlag || selectedCount <= 20) {

                    Intent intent;
                    // Settings.System.canWrite exists only from API 23, so older devices skip the
                    // permission dialog.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.System.canWrite(activity)) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setIcon(R.drawable.icon);
                            dialog.setTitle("訊息");
                            dialog.setMessage("因QRCode頁面需要調整手機螢幕的亮度才容易被投注機掃描成功。\n此裝置尚未同意樂透方程式APP自動調整螢幕亮度，您是否同意授權？");
                            dialog.setPositiveButton("[是，進入授權頁面]", new AuthorizeDialogClickListener(this, lottoData));
                            dialog.setNeutralButton("[否，進入QRCode頁面]", new QrCodeDialogListener(this, lottoData));
                            dialog.show();
                            return;
                        }
                        intent = new Intent(activity, QRCodeActivity.class);
                    } else {
                        intent = new Intent(activity, QRCodeActivity.class);
                    }
                    intent.putExtra("TITLE", activity.getIntent().getExtras().getString("TITLE"));
                    intent.putExtra("LOTTODATA", lottoData);
                    activity.startActivity(intent);
                    return;
                }
                Toast.makeText(activity, "QRCode單次最多產生20柱！", 1).show();
                return;
            }
            Toast.makeText(activity, "您尚未選取任何資料列!", 0).show();
            return;
        }
        new AlertDialog.Builder(activity).setIcon(R.drawable.icon).setTitle("訊息").setMessage("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~").setPositiveButton("確定", null).show();
    }
}
