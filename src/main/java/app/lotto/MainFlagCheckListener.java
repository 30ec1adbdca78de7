/*
 * Check-box listener for one row of NumberListAdapter. It writes the new state into that row's
 * record as main_flag "1" or "0", then calls onReset on the owning LottoMainActivity.
 */
package app.lotto;

import android.widget.CompoundButton;

import java.util.HashMap;

public class MainFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final NumberListAdapter adapter;
	public final int position;
	public MainFlagCheckListener(NumberListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> record = (HashMap<String, String>) NumberListAdapter.getData(adapter).get(position);
		record.put("main_flag", String.valueOf(isChecked ? 1 : 0));
		((LottoMainActivity) adapter.context).onReset();
	}

}
