package tw.com.belsato;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import app.common.ui.actionbar.StrUtil;
import app.lotto.BuyExitListener;
import app.lotto.IconImageAdapter;
import app.lotto.LottoMainActivity;
import app.lotto.BuyCancelListener;
import app.lotto.BuyItemClickListener;

/**
 * The 購買 section: checking saved numbers and finding a store.
 */
public class BuyActivity extends LottoMainActivity {
	public String[] names = { "號碼對獎", "投注站" };
	public Integer[] icons = { R.drawable.btn_030_010, R.drawable.btn_030_020 };

	public static String[] getNames(BuyActivity activity) {
		return activity.names;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "購買", R.layout.actionbar_common, 2, null);
		onFlagChanged(BuyActivity.class.getName(), false);

		GridView gridview = (GridView) findViewById(R.id.grid);
		gridview.setAdapter(new IconImageAdapter(this, names, icons));
		gridview.setOnItemClickListener(new BuyItemClickListener(this));

		setTitle("購買");
		setupAdBanner();
		analytics.setCurrentScreen(this, "購買", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("確認視窗")
					.setMessage("確定要結束應用程式嗎?")
					.setIcon(R.drawable.icon)
					.setPositiveButton("確定", new BuyExitListener(this))
					.setNegativeButton("取消", new BuyCancelListener(this))
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
