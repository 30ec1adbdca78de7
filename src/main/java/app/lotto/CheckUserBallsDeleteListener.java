/*
 * Deletes the user-saved rows whose boxes are ticked, then rebuilds the list for the current game
 * so the screen shows the result. Checked flags and row maps come from the same adapter and are
 * matched by index.
 */
package app.lotto;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.CheckUserBallsResultActivity;

public class CheckUserBallsDeleteListener implements View.OnClickListener {
    public final CheckUserBallsResultActivity activity;

    public CheckUserBallsDeleteListener(CheckUserBallsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<HashMap<String, String>> data = CheckUserBallsResultActivity.getUserAdapter(activity).rows;
        List<Boolean> checkStates = CheckUserBallsResultActivity.getUserAdapter(activity).checkedStates;
        String ids = "";
        // Builds a comma-separated id list: ticked rows with ids 3 and 7 give "3,7," before the
        // trailing comma is dropped.
        for (int count = 0; count < checkStates.size(); count++) {
            if (checkStates.get(count))
                ids = ids + data.get(count).get("id") + ",";
        }
        // If nothing is ticked, ids stays empty, so no delete runs and no toast appears.
        if (!ids.trim().equals("")) {
            // Drop the trailing comma
            ids = ids.substring(0, ids.length() - 1);
            try {
                CheckUserBallsResultActivity.getDataHelper(activity).deleteRecord(activity, ids);
                Toast.makeText(activity, "刪除完成!", Toast.LENGTH_SHORT).show();
                // The records are reloaded for the activity's lotto key and wrapped in a new
                // adapter, which is then attached to the list view.
                CheckUserBallsResultActivity.setUserAdapter(activity, activity.new UserBallsAdapter(CheckUserBallsResultActivity.getDataHelper(activity).loadSimRecordsByType(activity, CheckUserBallsResultActivity.getLottoKey(activity))));
                activity.listView.setAdapter(CheckUserBallsResultActivity.getUserAdapter(activity));
            } catch (Exception e) {
                Toast.makeText(activity, "刪除失敗!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
