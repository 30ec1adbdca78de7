/*
 * Shows the ranking's period choices as a text grid, from 近X期 and 全部 up to the last 100 periods,
 * and BigItemClickListener handles a tap. The game comes from the LOTTO_TYPE extra and the title
 * from TITLE, which also names the analytics screen.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import app.lotto.BigItemClickListener;
import app.lotto.LottoMainActivity;
import app.util.StrUtil;

/**
 * 熱門統計: the period range of the ranking, from the last X periods to all of them.
 */
public class BigActivity extends LottoMainActivity {
	public String[] labels = { "近X期", "全部", "近10期", "近20期", "近50期", "近66期", "近77期", "近88期", "近99期",
			"近100期" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry extras with LOTTO_TYPE; getExtras() returns null
		// otherwise.
		lottoType = (Enum<?>) getIntent().getExtras().get("LOTTO_TYPE");
		String title = getIntent().getStringExtra("TITLE");
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_common, 1, null);
		onFlagChanged(BigActivity.class.getName(), false);

		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		grid.setOnItemClickListener(new BigItemClickListener(this));
		setupAdBanner();
		setTitle(title);
		analytics.setCurrentScreen(this, title, null);
	}
}
