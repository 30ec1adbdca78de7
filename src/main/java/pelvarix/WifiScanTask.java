/*
 * Stand-in: the ad network's Wi-Fi collection. Its upload address is not in the code and its
 * server can't be had, so the task takes the scanned list and sends it nowhere.
 */
package pelvarix;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

public class WifiScanTask extends AsyncTask<Void, Void, Integer> {
    private final List<HashMap<String, String>> wifiList;

    public WifiScanTask(Context context, List<HashMap<String, String>> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return wifiList.size();
    }
}
