/*
 * Turns a tap on a CheckMainActivity list row into a CheckResultActivity launch carrying a TITLE
 * and a LOTTO_TYPE.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import common.util.text.builder.StrUtil;

import tw.com.belsato.CheckMainActivity;
import tw.com.belsato.CheckResultActivity;
import tw.com.belsato.GlobalApplication;

public class CheckItemClickListener implements AdapterView.OnItemClickListener {
	public final CheckMainActivity activity;
	public final String title;

	public CheckItemClickListener(CheckMainActivity checkMainActivity, String str) {
		activity = checkMainActivity;
		title = str;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		String.valueOf(pos);

		Intent intent = new Intent(activity, CheckResultActivity.class);

		// labels is indexed before the switch, so pos must lie within that array even for rows the
		// switch rejects.
		StrUtil.putTitle(new StringBuilder().
				append(CheckMainActivity.labels[pos]).
				append("-"), title, intent, "TITLE");

		GlobalApplication.LotteryType checkType;
		// Row order is 0 Lotto649, 1 Lotto638, 2 Lotto222, 3 Lotto539; any other row returns
		// without starting the activity.
		switch (pos) {
			case 0:
				checkType = GlobalApplication.LotteryType.Lotto649;
				break;
			case 1:
				checkType = GlobalApplication.LotteryType.Lotto638;
				break;
			case 2:
				checkType = GlobalApplication.LotteryType.Lotto222;
				break;
			case 3:
				checkType = GlobalApplication.LotteryType.Lotto539;
				break;
			default:
				return;
		}

		intent.putExtra("LOTTO_TYPE", checkType);
		activity.startActivity(intent);
	}
}
