/*
 * Save button handler that joins the shown balls into a space-separated string and stores it
 * through the activity's helper, with a lottery type id and the fx type name. Game types 1, 2, 3
 * and 4 use ids 6491, 5391, 6381 and 7401. Type 3 also appends the first special ball after the
 * sorted main balls. A toast confirms the save only when saveRecord returns true.
 */
package app.lotto;

import android.view.View;
import android.widget.Toast;

import app.support.text.util.StrUtil;

import java.util.Arrays;

import tw.com.belsato.FxResultActivity;

public class SaveClickListener2 implements View.OnClickListener {

    public final FxResultActivity activity;

    public SaveClickListener2(FxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A game type that is not listed keeps id 0 and an empty ball string.
        int lottoTypeId = 0;
        String userBalls = "";
        switch (FxResultActivity.getGameType(activity)) {
        case 1:
            lottoTypeId = 6491;
            String[] arrays = FxResultActivity.getMainAdapter(activity).items;
            // Sorts the adapter's own items array in place, in string order, so "10" comes before
            // "9" unless the items are zero-padded.
            Arrays.sort(arrays);
            for (String string : arrays) {
                userBalls = StrUtil.concat(userBalls, string, " ");
            }
            userBalls = userBalls.trim();
            break;
        case 2:
            lottoTypeId = 5391;
            arrays = FxResultActivity.getMainAdapter(activity).items;
            Arrays.sort(arrays);
            for (String string : arrays) {
                userBalls = StrUtil.concat(userBalls, string, " ");
            }
            userBalls = userBalls.trim();
            break;
        case 3:
            lottoTypeId = 6381;
            String[] arrays1 = FxResultActivity.getMainAdapter(activity).items;
            String[] arrays2 = FxResultActivity.getUserBallsAdapter(
                    activity).items;

            Arrays.sort(arrays1);
            for (String string : arrays1) {
                userBalls = StrUtil.concat(userBalls, string, " ");
            }
            userBalls = userBalls.trim();
            // The special ball is added after the trim, so it always follows the main balls with
            // exactly one space and is not sorted with them.
            userBalls += " " + arrays2[0];
            break;
        case 4:
            lottoTypeId = 7401;
            arrays = FxResultActivity.getMainAdapter(activity).items;
            Arrays.sort(arrays);
            for (String string : arrays) {
                userBalls = StrUtil.concat(userBalls, string, " ");
            }
            userBalls = userBalls.trim();
            break;
        }

        StrUtil.builderWith("lotto_type_id:", lottoTypeId, ",method:")
                .append(FxResultActivity.getFxTypeName(this.activity)).append(",userball:").append(userBalls).toString();
        // Any "?" in the joined balls stops the save with a toast before the helper is called.
        if (userBalls.contains("?")) {
            Toast.makeText(activity, "無取得號碼，無法儲存!", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!FxResultActivity.getHelper(activity).saveRecord(activity,
                lottoTypeId, FxResultActivity.getFxTypeName(this.activity), userBalls)) {
            return;
        }

        Toast.makeText(this.activity, "儲存完成!", Toast.LENGTH_SHORT)
                .show();
    }

}
