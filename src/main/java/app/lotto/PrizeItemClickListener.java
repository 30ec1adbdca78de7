/*
 * Item click handler for the prize menu. Each of the first four rows opens a different checking
 * activity, passing TITLE as the row's title plus a fixed suffix. Rows 0 to 3 open
 * LottoNumberMainActivity, CheckUserBallsMainActivity, CheckSingleMainActivity and
 * CheckMainActivity. Any other row starts nothing.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.CheckMainActivity;
import tw.com.belsato.CheckSingleMainActivity;
import tw.com.belsato.CheckUserBallsMainActivity;
import tw.com.belsato.LottoNumberMainActivity;
import tw.com.belsato.PrizeActivity;

public class PrizeItemClickListener implements AdapterView.OnItemClickListener {
    public final PrizeActivity activity;

    public PrizeItemClickListener(PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity, LottoNumberMainActivity.class);
        // The title is read before the switch, so getTitles must have an entry at the clicked
        // position.
        intent.putExtra("TITLE", PrizeActivity.getTitles(this.activity)[position] + "-對獎");
        switch (position) {
        case 0:
            intent.setClass(activity, LottoNumberMainActivity.class);
            break;
        case 1:
            intent.setClass(activity, CheckUserBallsMainActivity.class);
            break;
        case 2:
            intent.setClass(activity, CheckSingleMainActivity.class);
            break;
        case 3:
            intent.setClass(activity, CheckMainActivity.class);
            break;
        default:
            return;
        }
        activity.startActivity(intent);
    }

}
