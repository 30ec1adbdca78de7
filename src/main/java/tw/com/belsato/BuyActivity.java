/*
 * Shows the two-item 購買 menu through PrizeActivity.showMenu, with BuyItemClickListener handling
 * taps, and makes the back key ask before leaving.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.view.KeyEvent;

import app.lotto.BuyCancelListener;
import app.lotto.BuyExitListener;
import app.lotto.BuyItemClickListener;
import app.lotto.LottoMainActivity;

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
		PrizeActivity.showMenu(this, "購買", 2, names, icons, new BuyItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and the dialog's exit and cancel listeners decide what follows;
		// every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PrizeActivity.confirmExit(this, new BuyExitListener(this), new BuyCancelListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
