/*
 * Startup screen that copies a bundled database from assets on first run, starts a draw sync when
 * the network is up, and then hands off to the guide or main screen once its window gains focus.
 * onResume either exits the whole process when the launching Intent carries EXIT, or reads the
 * sync mode from the repository and calls checkUpdate. The next screen depends on the shared
 * GlobalApplication.ready flag, which is cleared once the guide is chosen so later launches go to
 * MainActivity.
 */
package tw.com.belsato;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import app.lotto.LottoRepository;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SplashScreenActivity extends Activity {

    /**
     * Default mode; onResume replaces it with the repository's syncType whenever that is non-null.
     */
    public String updateMode = "自動更新";
    public LottoRepository updater = new LottoRepository();

    public boolean exitRequested = false;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SplashScreenActivity.class.getName();
        setContentView(R.layout.splash_screen);
        getWindow().setBackgroundDrawable(null);
        // Replaces the field's context-free instance with one built on this activity.
        updater = new LottoRepository(this);

        // The asset is copied only when the database file is absent. An IOException during the
        // copy closes the streams and removes the partial file.
        File file_sql= getDatabasePath("fx01DB");
        if(!file_sql.exists()){
            InputStream myInput = null;
            FileOutputStream myOutput = null;
            try{
                // getDatabasePath only returns a path, so the databases directory may need
                // creating before the stream opens.
                file_sql.getParentFile().mkdirs();
                myInput = getAssets().open("fx01DB");
                myOutput = new FileOutputStream(file_sql);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read signals end of stream.
                while ((length = myInput.read(buffer)) > 0) { myOutput.write(buffer, 0, length);}
                myOutput.flush();
                myOutput.close();
                myInput.close();
            }
            catch(IOException e){
                closeQuietly(myOutput);
                closeQuietly(myInput);
                file_sql.delete();
            }
        }
    }

    /**
     * Used on the failure path so a close error cannot stop the other stream from closing or
     * escape the catch.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception here is swallowed so the splash screen still continues to the focus
        // handoff.
        try {
            // 是否要求離開
            exitRequested = getIntent().getBooleanExtra("EXIT", false);

            // Exit sends the user to the home screen, finishes this activity and then ends the
            // process, so nothing after these calls runs.
            if (exitRequested) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {

                updateMode = (updater.syncType == null ? "自動更新" : updater.syncType);

                // Check Network
                if (updater.isNetworkAvailable(this))
                    checkUpdate();
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Automatic mode syncs on every call and records the date. Daily mode syncs only when the
     * stored date differs from today's key. Any mode still sets ready, and the method
     * always returns true.
     */
    public final boolean checkUpdate() {

        if (updater.isNetworkAvailable(getApplicationContext())) {

            LottoRepository.ready = true;
            // 自動更新
            if (updateMode.equals("自動更新")) {
                updater.startDrawSync(this, 99, "9");
                updater.saveSyncDate(this);
            } else if (updateMode.equals("每天一次更新")) {

                String today = updater.getTodayKey();
                String lastSyncDate = updater.getSyncDate(this);

                String msg = "today:" + today + ",last_sync_date:" + lastSyncDate;

                // Both strings must use the same format for this comparison to detect a new day.
                if (!lastSyncDate.equals(today)) {
                    // Update
                    updater.startDrawSync(this, 99, "0");
                }
            }
        }
        return true;
    }
    
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only result code 0 is passed back and closes this screen; every other code is ignored.
        switch (resultCode) {
            case 0:
                setResult(resultCode);
                finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs each time focus is gained, first when the splash becomes visible.
        if (hasWindowFocus) {
            final Intent intent;
            // The guide route runs once: it stores enableGuide=false and clears the flag;
            // otherwise this screen finishes and MainActivity starts.
            if (GlobalApplication.ready) {
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(this);
                preferences.edit().putBoolean("enableGuide", false).commit();
                GlobalApplication.ready = false;
                intent = new Intent(this, GuideActivity.class);
            } else {
                finish();
                intent = new Intent(this, MainActivity.class);
            }
            // Clearing the task removes the splash from the back stack in both routes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
