/*
 * Opens the user-defined result screen with the balls ticked in the result list. It gathers the
 * "ball" value of each checked row and refuses an empty pick. It then checks a per-game limit on
 * the ball count, sets the matching lottery type, and passes the balls and a built title as
 * extras.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.FxUserDefineResultActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.ResultActivity;

public class UserDefineSubmitListener implements View.OnClickListener {
    public final ResultActivity activity;

    public UserDefineSubmitListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<HashMap<String, String>> data = ResultActivity.getResultAdapter(activity).data;
        List<Boolean> checkStates = ResultActivity.getResultAdapter(activity).checkedStates;
        List<Object> balls = new ArrayList<Object>();
        // Checked flags and row maps are matched by index, so both lists must describe the same
        // rows in the same order.
        for (int count = 0; count < checkStates.size(); count++) {
            if (checkStates.get(count))
                balls.add(data.get(count).get("ball"));
        }
        if (balls.size() == 0) {
            Toast.makeText(activity, "未選擇號碼！", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = activity.gameNames.get(activity.lottoType);
        Intent i = new Intent(activity, FxUserDefineResultActivity.class);
        // Games 539, 638 and 649 accept up to 16 balls and 740 up to 15: 16 balls pass for 649 but
        // are refused for 740.
        switch (activity.lottoTypeCodes.get(activity.lottoType)) {
            case 539:
                if (balls.size() >= 17) {
                    Toast.makeText(activity, "自選號碼不可超過16個！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    i.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto539);
                }
                break;
            case 638:
                if (balls.size() >= 17) {
                    Toast.makeText(activity, "自選號碼不可超過16個！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    i.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto638);
                }
                break;
            case 649:
                if (balls.size() >= 17) {
                    Toast.makeText(activity, "自選號碼不可超過16個！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    i.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto649);
                }
                break;
            case 740:
                if (balls.size() >= 16) {
                    Toast.makeText(activity, "自選號碼不可超過15個！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    i.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto740);
                }
                break;
            // An unlisted code adds no LOTTO_TYPE extra and sets no upper limit; only the
            // non-empty check above applies.
            default:
                break;
        }
        String[] ballArray = balls.toArray(new String[balls.size()]);
        i.putExtra("ADV_BALLS", ballArray);
        // TITLE joins the game name, the save button's text and a fixed suffix with dashes.
        title = title + "-" + ResultActivity.getSaveButton(activity).getText() + "-選號";
        i.putExtra("TITLE", title);
        activity.startActivity(i);
    }
}
