/*
 * Starts the smart-pick screen with the balls ticked in the result list. It collects the "ball"
 * value of each checked row and rejects a pick that is empty or has 21 or more balls. It then maps
 * the current game code to a position and passes the balls, the game name, the position and a
 * built title as extras.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.ResultActivity;
import tw.com.belsato.SmartActivity;

public class SmartPickClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public SmartPickClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<HashMap<String, String>> data = ResultActivity.getResultAdapter(activity).data;
        List<Boolean> checkStates = ResultActivity.getResultAdapter(activity).checkedStates;
        List<Object> balls = new ArrayList<Object>();
        // Flags and row maps are matched by index, so both lists must hold the same rows in the
        // same order.
        for (int count = 0; count < checkStates.size(); count++) {
            if (checkStates.get(count))
                balls.add(data.get(count).get("ball"));
        }
        if (balls.size() == 0) {
            Toast.makeText(activity, "未選擇號碼！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Up to 20 balls are accepted: 20 passes, 21 is refused.
        if (balls.size() >= 21) {
            Toast.makeText(activity, "聰明包牌不可超過20個！", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = activity.gameNames.get(activity.lottoType);
        int position = 0;
        // Codes map 649 to 0, 638 to 1, 539 to 2 and 740 to 3; any other code keeps 0.
        switch (activity.lottoTypeCodes.get(activity.lottoType)) {
            case 539:
                position = 2;
                break;
            case 638:
                position = 1;
                break;
            case 649:
                break;
            case 740:
                position = 3;
                break;
            default:
                break;
        }

        Intent i = new Intent(activity, SmartActivity.class);
        i.putExtra("SELECT_TYPE", title);
        i.putExtra("POSITION", position);
        String[] ballArray = balls.toArray(new String[balls.size()]);
        i.putExtra("ADV_BALLS", ballArray);
        // SELECT_TYPE already holds the bare game name; TITLE adds the smart button's text and a
        // fixed suffix.
        title = title + "-" + ResultActivity.getSmartButton(activity).getText() + "-選號";
        i.putExtra("TITLE", title);
        activity.startActivity(i);
    }
}
