/*
 * Handles taps on FxMainActivity's menu. Rows 0–7 start FxResultActivity with the current lottery
 * type, a TITLE built from that type, the row's menu title and this listener's title, the row
 * index as the analysis code, and the user's saved balls. Row 8 opens FxUserDefineBallsActivity
 * with the same type and title instead. Any other position starts nothing.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import common.util.text.helper.StrUtil;

import tw.com.belsato.FxMainActivity;
import tw.com.belsato.FxResultActivity;
import tw.com.belsato.FxUserDefineBallsActivity;

public class FxMainItemClickListener implements AdapterView.OnItemClickListener {
    public final FxMainActivity activity;
    public final String title;
    public FxMainItemClickListener(FxMainActivity fxMainActivity, String title){
        this.activity = fxMainActivity;
        this.title = title;
    }
    // Called when an item is clicked
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String s = String.valueOf(position);

        int funcVal = 0;
        // The type is read on each tap rather than cached.
        String selectType = FxMainActivity.getCurrentType(activity);
        Intent intent = new Intent(activity, FxResultActivity.class);
        // menuTitles[position] is read before the switch, so a position without a title throws
        // before the default case can return.
        StrUtil.appendAndPutExtra(StrUtil.newBuilder(selectType, "-").append(FxMainActivity.menuTitles[position]).append("-"), title, intent, "TITLE");
        intent.putExtra("SELECT_TYPE", selectType);
        // Each of rows 0–7 sends its own index; row 5 sends FX_TYPE 5.
        switch (position) {
            case 0:
                funcVal = 0;
                break;
            case 1:
                funcVal = 1;
                break;
            case 2:
                funcVal = 2;
                break;
            case 3:
                funcVal = 3;
                break;
            case 4:
                funcVal = 4;
                break;
            case 5:
                funcVal = 5;
                break;
            case 6:
                funcVal = 6;
                break;
            case 7:
                funcVal = 7;
                break;
            case 8:
                // User-defined balls
                intent = new Intent(activity, FxUserDefineBallsActivity.class);
                intent.putExtra("SELECT_TYPE", selectType);
                StrUtil.appendAndPutExtra(new StringBuilder().append(selectType).append("-").append(FxMainActivity.menuTitles[position]).append("-"), title, intent, "TITLE");

                activity.startActivity(intent);
                return;
            default:
                return;
        }
        // The key includes a trailing space, and the receiver must use that exact string.
        intent.putExtra("FX_TYPE ", funcVal);
        // The saved balls are looked up through the activity's data helper on every tap.
        intent.putExtra("USERDEFINDBALLS", FxMainActivity.getDataHelper(activity).getUserBalls(activity));
        activity.startActivity(intent);
    }
}
