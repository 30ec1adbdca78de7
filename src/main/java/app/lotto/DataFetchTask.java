/*
 * AsyncTask that looks up a user's membership over HTTP and stores it. doInBackground takes a base
 * URL and a user id and reads one line of the form SUCCESS:id:level:expiry. It returns
 * "id:level:expiry", or an empty string when offline, on error or on any other status.
 * onPostExecute runs on the UI thread and turns that string into a MembershipInfo with an encoded
 * token. It passes that object to GlobalApplication.setEventListener, makes sure the fx01DB
 * database exists and saves the record through LottoRepository.
 */
package app.lotto;

import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;

import common.util.text.helper.StrUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tw.com.belsato.GlobalApplication;

public class DataFetchTask extends AsyncTask {
    /**
     * Checks connectivity, encodes the token, supplies the database version and saves the record.
     */
    public LottoRepository networkHelper = new LottoRepository();
    public final Context context;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public DataFetchTask(Context context, int dbVersion) {
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] strings) {
        String[] urlStrings = (String[])strings;
        URL url = null;
        HttpURLConnection conn = null;

        String result1 = "";
        // Expects params[0] to be the base URL and params[1] the user id.
        String urlString = StrUtil.concat(urlStrings[0], "?userid=", urlStrings[1]);


        try {

            // When offline, no request is made and the empty result1 is returned.
            if (networkHelper.isNetworkAvailable(context)) {
                url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String s = br.readLine();
                br.close();

                // "SUCCESS:a:b:c" yields "a:b:c", and any fields after the fourth are dropped.
                // Fewer than four fields, or a null line, throws into the catch below and leaves
                // result1 empty.
                String[] values = s.split(":");
                if (values[0].equals("SUCCESS")) {
                    result1 = String.format("%s:%s:%s", values[1], values[2], values[3]);
                } else if (values[0].equals("ERROR")) {
                    String.format("%s:%s:%s", "", "", "");
                }
            }

        } catch (Exception localException) {
            String errorMessage = DataFetchTask.class.getName() + "666+讀取資料發生錯誤,請確定網路連線是否正常?";
        } finally {
            // The finally block releases the connection on the error path too.
            if (conn != null) conn.disconnect();
        }
        return result1;
    }

    @Override
    public void onPostExecute(Object o) {
        String result1 = (String)o;
        final MembershipInfo memberInfo = new MembershipInfo();
        if (result1 != null) {
            // Skips the empty result from failures and a bare "::" made of three empty fields.
            if (!result1.equals("") && !result1.trim().equalsIgnoreCase("::") && !result1.startsWith("ERROR")) {
                try {
                    String[] userInfo = result1.split(":");
                    int count = 0;
                    MembershipInfo l = new MembershipInfo();
                    // Fields are assigned by position: userId, then level, then expiry, and extras
                    // are ignored. split drops trailing empty strings, so "a:b:" gives ["a","b"]
                    // and the expiry stays null.
                    for (String aUserInfo : userInfo) {
                        switch (count) {
                            case 0:
                                l.userId = aUserInfo;
                                break;
                            case 1:
                                l.membershipLevel = aUserInfo;
                                break;
                            case 2:
                                l.membershipExpiryDate = aUserInfo;
                                break;
                        }
                        count++;
                    }

                    // Nulls become empty again before encoding, so "a:b:" is rebuilt as "a:b:".
                    String outputInfo = String.format("%s:%s:%s", l.userId == null ? "" : l.userId, l.membershipLevel == null ? "" : l.membershipLevel, l.membershipExpiryDate == null ? "" : l.membershipExpiryDate);
                    l.lottoOption = LottoRepository.encodeToken(outputInfo);
                    l.userData = l.lottoOption;
                    ((GlobalApplication) this.context.getApplicationContext()).setEventListener(l);

                    LottoDatabaseHelper dbh = new LottoDatabaseHelper(context, "fx01DB", null, networkHelper.dbVersion);
                    try {
                        // This runs on the UI thread, so the database copy and the writes block
                        // it.
                        dbh.copyDatabaseIfMissing();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Error slips past the catch (Exception) below, so a failed copy
                        // propagates out of onPostExecute.
                        throw new Error("Unable to create database");
                    }
                    try {
                        dbh.createTables();
                        // dbh.close() is reached only when both calls succeed; a rethrown
                        // SQLException is printed by the outer catch.
                        networkHelper.saveUserBalls(context, l, false);

                        dbh.close();
                    } catch (SQLException sqle) {
                        throw sqle;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
