/*
 * Shows the four games as an icon grid and sends each tap to the listener that itemListener
 * returns. Subclasses override itemListener to route the same grid elsewhere. The title comes from
 * the TITLE extra and also names the analytics screen.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import app.lotto.CheckItemClickListener;
import app.lotto.IconImageAdapter;
import app.lotto.MainActivity3;
import app.util.StrUtil;

/**
 * 多期對獎: the game to check over several periods.
 */
public class CheckMainActivity extends MainActivity3 {
	public static String[] labels = { "大樂透", "威力彩", "雙贏彩", "今彩539" };
	public Integer[] icons = { R.drawable.home649_2x, R.drawable.home638_2x, R.drawable.home222_2x,
			R.drawable.home539_2x };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("TITLE");
		StrUtil.setupActionBar(this, "對獎", R.layout.actionbar_common, 3, null);
		onUpdateFinished(getClass().getName(), false);

		GridView gridview = (GridView) findViewById(R.id.grid);
		gridview.setAdapter(new IconImageAdapter(this, labels, icons));
		// Asked once per creation, after the grid is built; an override that returns another
		// listener changes where taps go without touching this layout.
		gridview.setOnItemClickListener(itemListener(title));
		setupAdBanner();
		setTitle(title);
		analytics.setCurrentScreen(this, title, null);
	}

	/** Where a tapped game goes. */
	public AdapterView.OnItemClickListener itemListener(String title) {
		return new CheckItemClickListener(this, title);
	}
}
