package tw.com.belsato;

import android.widget.AdapterView;

import app.lotto.LottoTypeClickListener3;

/**
 * 單期對獎: the game to check against one period.
 */
public class CheckSingleMainActivity extends CheckMainActivity {
	@Override
	public AdapterView.OnItemClickListener itemListener(String title) {
		return new LottoTypeClickListener3(this, title);
	}
}
