/*
 * Shows the 對獎 menu as an icon grid of four items and asks for confirmation before exiting when
 * back is pressed. showMenu and confirmExit are static and take any LottoMainActivity, so one
 * routine sets up a section's action bar, grid, banner and analytics, and another raises the exit
 * dialog.
 */
package tw.com.belsato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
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
	/**
	 * Matched to titles by index, so both arrays must keep the same length and order.
	 */
	public Integer[] icons = { R.drawable.btn_040_010, R.drawable.btn_040_020, R.drawable.btn_040_030,
			R.drawable.btn_040_040 };

	public static String[] getTitles(PrizeActivity activity) {
		return activity.titles;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 3 is this section's tab index in the shared action bar.
		showMenu(this, "對獎", 3, titles, icons, new PrizeItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit(this, new ExitDialogListener(this), new PrizeDialogListener(this));
			// Returning true consumes the back key, so the default handling does not finish the
			// activity. The dialog's listeners decide what happens.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** A section's menu: the grid of its items under the tab bar, and the banner. */
	public static void showMenu(LottoMainActivity a, String tab, int tabIndex, String[] titles, Integer[] icons,
			AdapterView.OnItemClickListener listener) {
		StrUtil.setupActionBar(a, tab, R.layout.actionbar_common, tabIndex, null);
		a.onFlagChanged(a.getClass().getName(), false);
		GridView gridview = (GridView) a.findViewById(R.id.grid);
		// The adapter pairs titles[i] with icons[i].
		gridview.setAdapter(new IconImageAdapter(a, titles, icons));
		gridview.setOnItemClickListener(listener);
		a.setTitle(tab);
		a.setupAdBanner();
		// Records the tab name as the current analytics screen. Passing null keeps the activity's
		// own class as the screen class.
		a.analytics.setCurrentScreen(a, tab, null);
	}

	/** Asks before leaving the app. */
	public static void confirmExit(LottoMainActivity a, DialogInterface.OnClickListener ok,
			DialogInterface.OnClickListener cancel) {
		// show() both builds and displays the dialog. The positive button runs ok and the negative
		// runs cancel.
		new AlertDialog.Builder(a).setTitle("確認視窗")
				.setMessage("確定要結束應用程式嗎?")
				.setIcon(R.drawable.icon)
				.setPositiveButton("確定", ok)
				.setNegativeButton("取消", cancel)
				.show();
	}
}
