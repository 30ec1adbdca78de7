/*
 * Starts SmartActivity for the game tapped in SmartMainActivity's list. Each of the three rows
 * sends the same game name twice: once with a dash as the TITLE prefix and once on its own as
 * SELECT_TYPE. It also sends its own index as POSITION.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.base.text.StrUtil;

import tw.com.belsato.SmartActivity;
import tw.com.belsato.SmartMainActivity;

public class SmartMainItemClickListener implements AdapterView.OnItemClickListener {
    public final SmartMainActivity activity;
    public final String title;

    public SmartMainItemClickListener(SmartMainActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent i = new Intent(activity, SmartActivity.class);
        // POSITION always equals the tapped position, from 0 to 2.
        switch (position) {
            case 0:
                // The TITLE is built by StrUtil.appendAndPut from a builder holding the game name
                // and a dash, plus this listener's title.
                StrUtil.appendAndPut(StrUtil.newBuilder("大樂透-"), title, i, "TITLE");
                i.putExtra("SELECT_TYPE", "大樂透");
                i.putExtra("POSITION", 0);
                break;
            case 1:
                StrUtil.appendAndPut(StrUtil.newBuilder("威力彩-"), title, i, "TITLE");
                i.putExtra("SELECT_TYPE", "威力彩");
                i.putExtra("POSITION", 1);
                break;
            case 2:
                StrUtil.appendAndPut(StrUtil.newBuilder("今彩539-"), title, i, "TITLE");
                i.putExtra("SELECT_TYPE", "今彩539");
                i.putExtra("POSITION", 2);
                break;
            default:
                // Positions above 2 return without starting anything.
                return;
        }
        activity.startActivity(i);
    }

}
