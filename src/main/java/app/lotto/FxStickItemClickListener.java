/*
 * Opens FxStickActivity for the game tapped in the list. The tap sets the activity's shared game
 * fields: game number, selected name, weekDays, menuIndex and defaultType. These are then copied
 * into the launch intent with the activity's tab, selection and row count.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.FxStickActivity;
import tw.com.belsato.FxStickMainActivity;
import tw.com.belsato.R;

public class FxStickItemClickListener implements AdapterView.OnItemClickListener {
    public final FxStickMainActivity activity;
    public final String title;

    public FxStickItemClickListener(FxStickMainActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        int playIndex;
        playIndex = position;
        String indexStr = String.valueOf(playIndex);

        Intent intentMain = new Intent(activity, FxStickActivity.class);
        // This TITLE is replaced by the one put later, because putExtra with the same key
        // overwrites the earlier value.
        intentMain.putExtra("TITLE", FxStickMainActivity.menuTitles[position] + "-" + title);
        // Positions map 0 to 649 with menuIndex 0, 1 to 638 with menuIndex 2, and 2 to 539 with
        // menuIndex 1. List order and menuIndex order differ.
        switch (position) {
            case 0:
                activity.gameNumber = 649;
                FxStickMainActivity.setSelectedName(activity, activity.getString(R.string.lotto649));
                activity.weekDays = 7;
                activity.menuIndex = 0;
                activity.defaultType = -1;
                break;
            case 1:
                activity.gameNumber = 638;
                FxStickMainActivity.setSelectedName(activity, activity.getString(R.string.lotto638));
                activity.weekDays = 8;
                activity.menuIndex = 2;
                activity.defaultType = -1;
                break;
            case 2:
                activity.gameNumber = 539;
                FxStickMainActivity.setSelectedName(activity, activity.getString(R.string.lotto539));
                activity.weekDays = 7;
                activity.menuIndex = 1;
                activity.defaultType = -1;
                break;
            // Any other position leaves the activity fields as an earlier tap set them, so the
            // intent carries those older values.
            default:
                break;
        }
        // The final title is the selected name, a dash, then this listener's title.
        intentMain.putExtra("TITLE", FxStickMainActivity.getSelectedName(activity) + "-" + this.title);
        intentMain.putExtra("LOTTO_TYPE", activity.gameNumber);
        intentMain.putExtra("MULTI_PERIOD_IND", activity.currentTab);
        intentMain.putExtra("PRE_ORDER_IND", activity.selectedIndex);
        intentMain.putExtra("NUMBER_PER_DRAW", activity.maxRows);
        intentMain.putExtra("LOTTO_LIST_TYPE", activity.menuIndex);
        intentMain.putExtra("LOTTO_RAW_NUM", activity.weekDays);
        intentMain.putExtra("LOTTO_TIME", activity.defaultType);
        intentMain.putExtra("LOTTO_SUB_TYPE", activity.getString(R.string.type1));
        activity.startActivity(intentMain);
    }
}
