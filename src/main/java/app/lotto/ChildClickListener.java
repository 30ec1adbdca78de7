/*
 * Handles a tap on a child row of the expandable list in SuperMainActivity: it reads that row's
 * stored ball set and name, then opens FxResultActivity with them, the chosen game and a combined
 * title.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.Map;

import tw.com.belsato.FxResultActivity;
import tw.com.belsato.SuperMainActivity;

public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final SuperMainActivity activity;

    public ChildClickListener(SuperMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        String strFansData = (String) ((Map) SuperMainActivity.getAdapter(activity).getChild(groupPosition, childPosition)).get("KEY");
        String strFansName = (String) ((Map) SuperMainActivity.getAdapter(activity).getChild(groupPosition, childPosition)).get("NAME");
        // KEY holds balls joined by commas, so "03,15,27" becomes the array {"03","15","27"}.
        String[] strUserDefineBalls = strFansData.split(",");
        String selectGame = SuperMainActivity.getSelectedGame(activity);
        Intent intent = new Intent(activity, FxResultActivity.class);
        intent.putExtra("SELECT_TYPE", selectGame);
        intent.putExtra("FX_TYPE ", 99);
        intent.putExtra("FANS_NAME ", strFansName);
        intent.putExtra("USERDEFINDBALLS", strUserDefineBalls);
        // The title is the game name, a dash, then the incoming TITLE, so game "A" and title "B"
        // give "A-B".
        intent.putExtra("TITLE", selectGame + "-" + activity.getIntent().getExtras().getString("TITLE"));
        activity.startActivity(intent);
        return true;
    }
}
