package tw.com.belsato;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import app.common.ui.actionbar.StrUtil;
import app.lotto.ExitDialogListener;
import app.lotto.IconImageAdapter;
import app.lotto.LottoMainActivity;
import app.lotto.PrizeDialogListener;
import app.lotto.PrizeItemClickListener;

/**
 * The 對獎 section: draw results, saved numbers, one period and several periods.
 */
public class PrizeActivity extends LottoMainActivity {
	public String[] titles = { "開獎號碼", "儲存號碼對獎", "單期對獎", "多期對獎" };
	public Integer[] icons = { R.drawable.btn_040_010, R.drawable.btn_040_020, R.drawable.btn_040_030,
			R.drawable.btn_040_040 };

	public static String[] getTitles(PrizeActivity activity) {
		return activity.titles;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "對獎", R.layout.actionbar_common, 3, null);
		onFlagChanged(PrizeActivity.class.getName(), false);

		GridView gridview = (GridView) findViewById(R.id.grid);
		gridview.setAdapter(new IconImageAdapter(this, titles, icons));
		gridview.setOnItemClickListener(new PrizeItemClickListener(this));

		setTitle("對獎");
		setupAdBanner();
		analytics.setCurrentScreen(this, "對獎", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("確認視窗")
					.setMessage("確定要結束應用程式嗎?")
					.setIcon(R.drawable.icon)
					.setPositiveButton("確定", new ExitDialogListener(this))
					.setNegativeButton("取消", new PrizeDialogListener(this))
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
