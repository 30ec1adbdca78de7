/*
 * Opens FxPkgSureResultActivity for the game currently selected on FxPkgSureMainActivity and the
 * tapped menu row.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import common.util.text.builder.StrUtil;

import tw.com.belsato.FxPkgSureMainActivity;
import tw.com.belsato.FxPkgSureResultActivity;

public class SureItemClickListener implements AdapterView.OnItemClickListener {
	public final FxPkgSureMainActivity activity;
	public final String title;

	public SureItemClickListener(FxPkgSureMainActivity fxPkgSureMainActivity, String str) {
		activity = fxPkgSureMainActivity;
		title = str;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		String.valueOf(pos);

		String selectType = FxPkgSureMainActivity.getSelectedName(activity);

		Intent intent = new Intent(activity, FxPkgSureResultActivity.class);
		intent.putExtra("SELECT_TYPE", selectType);

		// menuTitles is indexed before the switch, so pos must lie within that array.
		StrUtil.putTitle(new StringBuilder().
				append(selectType).
				append("-").
				append(FxPkgSureMainActivity.menuTitles[pos]).
				append("-"), title, intent, "TITLE");

		// Rows 0, 1 and 2 send FX_TYPE 1, 2 and 3; any other row returns without starting the
		// activity.
		switch (pos) {
			case 0:
				intent.putExtra("FX_TYPE", 1);
				break;
			case 1:
				intent.putExtra("FX_TYPE", 2);
				break;
			case 2:
				intent.putExtra("FX_TYPE", 3);
				break;
			default:
				return;
		}

		activity.startActivity(intent);
	}
}
