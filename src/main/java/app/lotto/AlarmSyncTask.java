/*
 * Runnable that reads one line from a news endpoint and, when the part before the first '#' is
 * "1", parses the rest as JSON into a LottoEstimate and writes it to the local "fx01DB" database
 * through LottoDatabaseHelper. The receiver supplies both the Context and the database version.
 * Network, parse and SQL errors are swallowed, so run() normally returns quietly; only a failed
 * database copy escapes, as an Error.
 */
package app.lotto;

import android.database.SQLException;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tw.com.belsato.AlarmReceiver;
import tw.com.belsato.GlobalApplication;

public class AlarmSyncTask implements Runnable {

    public final AlarmReceiver receiver;

    public AlarmSyncTask(AlarmReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void run() {
        try {
            String[] urlStrings = {GlobalApplication.newsInfoUrlAlt, "10"};
            URL url;
            String urlString = urlStrings[0] + "?sync_type=1&period_scope=5";
            url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            BufferedReader br = null;
            String s;
            try {
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                // Only the first response line is read; an empty body makes readLine return null,
                // so the split below throws and the outer catch drops the sync.
                s = br.readLine();
            } finally {
                // The nested finally makes disconnect run even when closing the reader throws.
                try {
                    if (br != null) {
                        br.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }

            // Limit 2 splits only at the first '#', so a JSON body that contains '#' stays whole;
            // "1#{...}" gives status "1" and the JSON. A line with no '#' makes values[1] throw,
            // and the sync is dropped.
            String[] values = s.split("#", 2);
            String temp0 = "temp0=" + values[0];
            String temp1 = "temp1=" + values[1];

            if (values[0].equals("1")) {
                String jsonData = values[1];
                Gson g = new Gson();
                List<LottoEstimate> gsonObject = new ArrayList<>();
                LottoEstimate rs;
                rs = g.fromJson(jsonData, LottoEstimate.class);

                LottoDatabaseHelper dbh = new LottoDatabaseHelper(AlarmReceiver.getContext(receiver), "fx01DB", null, AlarmReceiver.getLottoHelper(receiver).dbVersion);
                try {
                    dbh.copyDatabaseIfMissing();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Error is not an Exception, so this escapes the outer catch and ends run()
                    // with a throw.
                    throw new Error("Unable to create database");
                }
                try {
                    // createTables runs before the write; an SQLException from either call is
                    // dropped, and the helper is still closed in finally.
                    dbh.createTables();
                    dbh.replaceNews(rs);
                } catch (SQLException sqle) {
                    // database errors are ignored
                } finally {
                    dbh.close();
                }
            }

        } catch (Exception e) {
            // network and parse errors are ignored
        }
    }
}
