/*
 * Downloads a sync payload in the background, decodes it with Gson according to the sync type, and
 * writes it into the local SQLite database on the UI thread. onPreExecute shows the progress
 * dialog kept in pDialog. doInBackground builds the query, reads one reply line and cuts it down
 * to its payload. onPostExecute splits the payload on '|', replaces the matching tables, then
 * toasts, refreshes the callback, navigates or shows a summary. execute needs three params: the
 * base URL, the period scope sent to the server, and a scope string that is checked against "9"
 * after a full sync.
 */
package app.lotto;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tw.com.belsato.GlobalApplication;
import tw.com.belsato.GuideActivity;
import tw.com.belsato.MainActivity;
import tw.com.belsato.R;

//資料同步用非同步TASK
public class DataSyncTask2 extends AsyncTask {
    /**
     * sync_type picks both the payload layout asked of the server and the tables written. Values
     * 1, 2, 3, 8, 9 and 99 are handled; any other value parses and writes nothing before the
     * dialog is dismissed.
     */
    public DataSyncTask2(Context ctx, int sync_type) {
        context=ctx;
        syncType=sync_type;
    }
    /**
     * Used for the network check, the database helper, every dialog and toast, and starting
     * activities. AlertDialog needs a context with a window, and a failure to show one is caught.
     */
    public final Context context;
    public LottoRepository helper = new LottoRepository();

    /**
     * Created in onPreExecute. Each dismiss call sits in its own try block, so a dialog that
     * failed to show does not stop onPostExecute.
     */
    public ProgressDialog pDialog = null;

    public int syncType=0;
    /**
     * Overwritten from params[2] on the background thread and read in onPostExecute; AsyncTask
     * makes writes done in doInBackground visible to onPostExecute.
     */
    public String t_period_scope="0";

    /**
     * params[1] is appended to the query without encoding, so it must already be URL-safe.
     * Example: base U, syncType 99 and params[1] "9" give U?sync_type=99&period_scope=9&os_type=1.
     */
    @Override
    public Object doInBackground(Object[] params) {
        String url = (String) params[0];
        t_period_scope= (String)params[2];

        url = url + "?sync_type=" + syncType + "&period_scope=" + params[1] + "&os_type=1";
        Log.d("BACKGROUND", url);
        // Stays "" when the network check fails, which onPostExecute treats as a connection error.
        String result = "";
        try {
            if (helper.isNetworkAvailable(context)) {
                URL Url;
                Url = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) Url.openConnection();
                BufferedReader reader = null;
                String json;
                try {
                    InputStream in = urlConnection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(in);
                    reader = new BufferedReader(isr);
                    // Only the first line is read, so the server must send the whole reply on one
                    // line. An empty body gives null here, the split below throws, and the catch
                    // turns that into "".
                    json = reader.readLine();
                } finally {
                    // Closing in finally releases the connection even if reading throws.
                    if (reader != null) reader.close();
                    urlConnection.disconnect();
                }
                // Reply format is "status#payload". Only status "1" yields a payload, which is the
                // whole text after the first '#'.
                String[] resp = json.split("#", 2);
                String status = resp[0];
                if (status.equals("1")) {
                    // Example: "1#a|b" gives "a|b", and "0#x" gives "". A bare "1" with no '#'
                    // splits into one element, so this index throws and the catch returns "".
                    result = resp[1];
                } else {
                    result = "";
                }
            }
        } catch (Exception ex) {
            // Every failure, whether a malformed URL, an I/O error or a bad reply shape, ends as
            // "".
            result = "";
            String error_msg = DataSyncTask2.class.getName() + "666+讀取資料發生錯誤,請確定網路連線是否正常?";
        }
        return result;
    }

    public static Context getContext(DataSyncTask2 task) {
        return task.context;
    }

    /**
     * Runs on the UI thread with the value from doInBackground, which is a String on every path.
     */
    @Override
    public void onPostExecute(Object objResult) {
        String result = (String) objResult;
        // "" covers no network, a non-"1" status and any request failure. This dialog's button
        // goes to GuideDialogClickListener.
        if (result == null || result.equals("")) {
            try {
                AlertDialog.Builder builder;
                AlertDialog alert;
                builder = new AlertDialog.Builder(context)
                        .setIcon(R.drawable.icon).setTitle("訊息")
                        .setMessage("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~")
                        .setPositiveButton("確定",new GuideDialogClickListener(this));
                alert = builder.create();
                alert.show();
            } catch (Exception ex1) {
                return;
            }
        } else if (result.startsWith("ERROR")) {
            try {
                AlertDialog.Builder builder;
                AlertDialog alert;
                builder = new AlertDialog.Builder(context)
                        .setIcon(R.drawable.icon).setTitle("訊息")
                        .setMessage("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~")
                        .setPositiveButton("確定",new ErrorDialogClickListener(this));
                alert = builder.create();
                alert.show();
                return ;
            } catch (Exception ex1) {
            }
        } else {
            try {
                // Every target starts as an empty instance, so the write switch below compiles for
                // all cases. Each sync type overwrites only the sections it parses.
                Gson gson = new Gson();
                LottoEstimate estimate = new LottoEstimate();
                List<LottoResultRecord> r639 = new ArrayList<LottoResultRecord>();
                RawListResponse rvar = new RawListResponse();
                List<LottoGame> si = new ArrayList<LottoGame>();
                List<CityInfo> sc = new ArrayList<CityInfo>();
                List<PrizeRecord> dd = new ArrayList<PrizeRecord>();
                RawResultHolder sn = new RawResultHolder();
                List<SiteRecord> ss = new ArrayList<SiteRecord>();
                List<Store> ss2 = new ArrayList<Store>();
                List<CampaignInfo> newsajc = new ArrayList<CampaignInfo>();

                switch(this.syncType){
                    case 1:
                        estimate = gson.fromJson(result, LottoEstimate.class);//解JSON
                        break;
                    case 2:
                        String[] twoLottoRetJsn=null;
                        // split takes a regex, and a bare '|' would match the empty string and cut
                        // between every character, so it is escaped. split also drops trailing
                        // empty strings, so a missing or empty last section makes an index below
                        // throw, which the outer catch reports as a server error.
                        twoLottoRetJsn = result.split("\\|");
                        // Erasure hides the list's element type from a class literal, so the
                        // TypeToken subclass gives Gson the full generic type.
                        r639 = gson.fromJson(twoLottoRetJsn[0], new DrawRecord539Type(this).getType());
                        rvar = gson.fromJson(twoLottoRetJsn[1], RawListResponse.class);
                        break;
                    case 3:
                        String[] twoLottoRetJsn2=null;
                        twoLottoRetJsn2 = result.split("\\|");
                        si = gson.fromJson(twoLottoRetJsn2[0], new DrawRecord638Type(this).getType());
                        sc = gson.fromJson(twoLottoRetJsn2[1], new DrawRecord649Type(this).getType());
                        break;
                    case 8:
                        ss = gson.fromJson(result, new SiteRecordListTypeToken().getType());
                        break;
                    case 9:
                        String[] jsnsjs = null;
                        jsnsjs = result.split("\\|");

                        ss = gson.fromJson(jsnsjs[0], new SiteRecordListTypeTokenAlt().getType());
                        ss2 = gson.fromJson(jsnsjs[1], new StoreListToken(this).getType());
                        break;
                    case 99:
                        // A full sync expects eight sections at indices 0 to 7, in the order
                        // parsed below.
                        String[] threeLottoRetJsn= null;
                        threeLottoRetJsn = result.split("\\|");
                        estimate = gson.fromJson(threeLottoRetJsn[0], LottoEstimate.class);
                        r639 = gson.fromJson(threeLottoRetJsn[1], new DrawRecord539Type(this).getType());
                        rvar = gson.fromJson(threeLottoRetJsn[2], RawListResponse.class);
                        si = gson.fromJson(threeLottoRetJsn[3], new DrawRecord638Type(this).getType());
                        sc = gson.fromJson(threeLottoRetJsn[4], new DrawRecord649Type(this).getType());
                        dd = gson.fromJson(threeLottoRetJsn[5], new DrawRecordPkgType(this).getType());
                        sn = gson.fromJson(threeLottoRetJsn[6], RawResultHolder.class);
                        newsajc=gson.fromJson(threeLottoRetJsn[7],new ObjectListTypeToken().getType());
                        break;
                }

                // Opens database "fx01DB" at the version LottoRepository holds.
                LottoDatabaseHelper dbHelper = new LottoDatabaseHelper(
                        context, "fx01DB", null, helper.dbVersion);

                try {
                    // A failed copy is ignored, and the code goes on to createTables and the
                    // writes.
                    dbHelper.copyDatabaseIfMissing();
                } catch (IOException ex) {
                }

                try {
                    dbHelper.createTables();
                    // Mirrors the parse switch case by case, so a new sync type needs an entry in
                    // both.
                    switch(this.syncType){
                        case 1:
                            dbHelper.replaceNews(estimate);
                            break;
                        case 2:
                            dbHelper.replaceLottoNumInfoV5(rvar);
                            dbHelper.replaceInvoiceInfo(r639);
                            break;
                        case 3:
                            dbHelper.replaceSpecialItems(si);
                            dbHelper.replaceSpecialItemCategories(sc);
                            break;
                        case 8:
                            dbHelper.replaceJackpotStores(ss);
                            break;
                        case 9:
                            dbHelper.replaceJackpotStores(ss);
                            dbHelper.replaceStores(ss2);
                            break;
                        case 99:
                            dbHelper.replaceNews(estimate);
                            dbHelper.replaceLottoNumInfoV5(rvar);
                            dbHelper.replaceInvoiceInfo(r639);
                            dbHelper.replaceSpecialItems(si);
                            dbHelper.replaceSpecialItemCategories(sc);
                            dbHelper.replaceDrawInfo(dd);
                            dbHelper.replaceLottoNumSpecial(sn);
                            dbHelper.replaceAppNews(newsajc);
                            // The sync date is saved only after all eight full-sync writes return
                            // without SQLException.
                            helper.saveSyncDate(context);
                            break;
                    }

                } catch (SQLException ex) {
                    // 先關閉載入中訊息,再交由外層顯示錯誤訊息
                    try {
                        pDialog.dismiss();
                    } catch (Exception exp) {
                    }
                    // Rethrown so the outer catch shows the server-error dialog; the finally block
                    // closes dbHelper before the exception leaves this try.
                    throw ex;
                } finally {
                    dbHelper.close();
                }

                try {
                    // Types 1, 2 and 3 have no follow-up here and go straight to the final
                    // dismissal.
                    switch(this.syncType){
                        case 8:
                        case 9:
                            Toast.makeText(this.context, "更新完成", Toast.LENGTH_SHORT).show();
                            if (callback != null) callback.refresh();
                            break;
                        case 99:
                            ProgressDialog progressDialog = pDialog;
                            //資料庫寫入完成,查詢未讀最新資訊
                            dbHelper.createTables();
                            Cursor c = dbHelper.queryUnreadNewsCount();
                            while(c.moveToNext()){
                                c.getLong(c.getColumnIndex("cnt"));
                            }
                            c.close();
                            dbHelper.close();
                            // While LottoRepository.ready is false, a full sync may navigate. It is
                            // then set true, so later full syncs show the latest-summary dialog
                            // instead.
                            if (!LottoRepository.ready) {
                                // Only scope "9", compared without regard to case, navigates; for
                                // other scopes ready is just set to true.
                                if(t_period_scope.equalsIgnoreCase("9")){
                                    // 透過應用程式類別屬性來忽略欲顯示的新手導引
                                    if (GlobalApplication.ignoreGuide) {
                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                                        // commit writes the preference at once, and clearing
                                        // ignoreGuide limits the skip to this launch.
                                        preferences.edit().putBoolean("enableGuide", false).commit();
                                        GlobalApplication.ignoreGuide = false;
                                        Intent intent;
                                        if (Build.VERSION.SDK_INT > 15) {
                                            intent = new Intent(context,
                                                    GuideActivity.class);
                                        } else {
                                            intent = new Intent(context,
                                                    GuideActivity.class);
                                        }

                                        // NEW_TASK with CLEAR_TASK makes the started activity the
                                        // root of a fresh task, so Back does not return to the
                                        // screen that ran the sync.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent;
                                        if (Build.VERSION.SDK_INT > 15) {
                                            intent = new Intent(context,
                                                    MainActivity.class);
                                        } else {
                                            intent = new Intent(context,
                                                    MainActivity.class);
                                        }
                                        // With a callback, the current screen is refreshed in
                                        // place. The return skips both the assignment below and
                                        // the final dismissal, so the dialog is dismissed and
                                        // ready is set here.
                                        if(callback!=null) {
                                            progressDialog.dismiss();
                                            callback.refresh();
                                            LottoRepository.ready = true;
                                            return ;
                                        }else {
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                                LottoRepository.ready = true;
                            }else{
                                AlertDialog.Builder builder;
                                AlertDialog alert;
                                builder = new AlertDialog.Builder(context).setTitle("訊息")
                                        .setMessage(helper.buildLatestSummary(context))
                                        .setIcon(R.drawable.icon)
                                        .setPositiveButton("確定",new GuideDialogClickListener(this));
                                alert = builder.create();
                                alert.show();
                            }
                            break;
                    }
                } catch (Exception exp) {
                    // A failure in these follow-up steps dismisses the dialog and returns without
                    // showing an error dialog.
                    try {
                        pDialog.dismiss();
                    } catch (Exception x) {
                    }
                    return;
                }
            }catch(Exception ex){

                // Reached by JSON parse errors, missing '|' sections and the rethrown
                // SQLException. This message blames server data rather than the network.
                try {
                    AlertDialog.Builder builder;
                    AlertDialog alert;
                    builder = new AlertDialog.Builder(context)
                            .setIcon(R.drawable.icon)
                            .setTitle("訊息")
                            .setMessage("很抱歉,伺服器端資料讀取發生錯誤,請嘗試重新啟動程式,若持續發生問題,請回報給我們,謝謝!")
                            .setPositiveButton("確定",
                                    new ErrorDialogClickListener(this));
                    alert = builder.create();
                    alert.show();
                } catch (Exception ex1) {

                }

            }
        }

        try {
            //讀取載入中訊息並關閉
            ProgressDialog progressDialog = pDialog;
            // Last step of every path that did not return earlier.
            progressDialog.dismiss();
        } catch (Exception ex) {

        }
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is up while the request runs.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            pDialog = new ProgressDialog(context);
            pDialog.getWindow().setBackgroundDrawable(null);
            pDialog.setMessage("資料讀取中...");
            pDialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * When set, a full sync with scope "9" calls refresh() instead of relaunching MainActivity,
     * and a news or store sync calls it once its rows are written.
     */
    public Refreshable callback=null;
}
