/*
 * Item click handler for the lottery type list on the single-check screen. It builds an intent for
 * the result activity, with a TITLE made from the row's label, a hyphen and the given title, and a
 * LOTTO_TYPE that matches the row. Rows 0 to 3 map to Lotto649, Lotto638, Lotto222 and Lotto539.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.support.text.util.StrUtil;

import tw.com.belsato.CheckSingleMainActivity;
import tw.com.belsato.CheckSingleResultActivity;
import tw.com.belsato.GlobalApplication;

public class LottoTypeClickListener3 implements AdapterView.OnItemClickListener {

    public final CheckSingleMainActivity mainActivity;
    public final String title;

    public LottoTypeClickListener3(CheckSingleMainActivity activity,
            String title) {
        this.mainActivity = activity;
        this.title = title;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String strResult = String.valueOf(position);
        Intent intent = new Intent(mainActivity,
                CheckSingleResultActivity.class);
        StrUtil.appendToExtra(new StringBuilder().append(CheckSingleMainActivity.labels[position]).append("-"),
                this.title, intent, "TITLE");
        // The same position indexes both labels and this switch, so the row order in the labels
        // array must match these cases.
        switch (position) {
        case 0:
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto649);
            break;
        case 1:
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto638);
            break;
        case 2:
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto222);
            break;
        case 3:
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto539);
            break;
        // Any row past 3 returns before startActivity, so the prepared intent is dropped and
        // nothing opens.
        default:
            return;
        }
        mainActivity.startActivity(intent);
    }

}
