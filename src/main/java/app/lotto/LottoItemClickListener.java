/*
 * Opens CheckSingleResultActivity for a tapped lotto card. The clicked view's id selects which
 * DrawResult to take from the row's map and which title and LotteryType to pass. The draw's period
 * and date are then added and the activity is started.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import tw.com.belsato.CheckSingleResultActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.MainActivity;

public class LottoItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public LottoItemClickListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch keys on the view id, not the position, so each card view must carry its type
        // number as its id.
        int lotID = view.getId();
        DrawResult dr = null;
        final Intent intent = new Intent(activity, CheckSingleResultActivity.class);
        // The row item is a map from type code strings such as "5391" to DrawResult; the cast is
        // unchecked.
        HashMap<String, DrawResult> drawresults = (HashMap<String, DrawResult>) parent.getItemAtPosition(position);
        switch (lotID) {
            case 222:
                dr = drawresults.get("222");
                intent.putExtra("TITLE", "雙贏彩-單期對獎-對獎");
                intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto222);
                break;
            case 539:
                dr = drawresults.get("5391");
                intent.putExtra("TITLE", "今彩539-單期對獎-對獎");
                intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto539);
                break;
            case 638:
                dr = drawresults.get("6381");
                intent.putExtra("TITLE", "威力彩-單期對獎-對獎");
                intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto638);
                break;
            case 649:
                dr = drawresults.get("6491");
                intent.putExtra("TITLE", "大樂透-單期對獎-對獎");
                intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto649);
                break;
            default:
                break;
        }
        // An id outside the four cases, or a map without the key, leaves dr null, and this line
        // then throws.
        intent.putExtra("LOTTO_PERIOD", dr.periodNo);
        intent.putExtra("LOTTO_DATE", dr.drawDate);
        activity.startActivity(intent);
    }
}
