/*
 * Shows the "其他" menu: a grid of five titled icons whose taps go to OthersItemClickListener, along
 * with an ad banner. Titles and icons are parallel arrays filled in the constructor and handed to
 * IconImageAdapter together, so an entry added to one needs a matching entry at the same index in
 * the other. Back opens a confirmation dialog instead of leaving straight away.
 */
package tw.com.belsato;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;

import app.lotto.IconImageAdapter;
import app.lotto.LottoMainActivity;
import app.lotto.OthersItemClickListener;
import app.lotto.EmptyDialogClickListener;
import app.lotto.RestartAppClickListener;
import app.lotto.LottoRepository;

import common.util.Util;

public class OthersActivity extends LottoMainActivity {
	public String[] menuTitles;
	public Integer[] menuIcons;

	LottoRepository dataStores = new LottoRepository();
	/**
	 * The arrays are built in the constructor, so they are ready before onCreate hands them to the
	 * adapter.
	 */
	public OthersActivity() {
		super();
		menuTitles = new String[] { "系統設定", "遊戲說明", "粉絲專頁", 
				
				"評價支持", "意見反應"
				};
		
		menuIcons = new Integer[] { 
				R.drawable.btn_050_010,
				R.drawable.btn_050_020, 
				R.drawable.btn_050_030,
			
				R.drawable.btn_050_040, 
				
				R.drawable.btn_050_050,
				};

	}

	public static String[] getMenuTitles(OthersActivity activity) {
		return activity.menuTitles;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Util.setupActionBar(this, "其他", R.layout.actionbar_common,4,null);
		
		this.onFlagChanged(OthersActivity.class.getName(),false);
		
		GridView gridview = (GridView) findViewById(R.id.grid);
		gridview.setAdapter(new IconImageAdapter(this,
				menuTitles, menuIcons));

		gridview.setOnItemClickListener(new OthersItemClickListener(this));

		String activityTag = OthersActivity.class.getName();

		setTitle("其他");
		
		this.setupAdBanner();
		
		this.checkDateFormat();
		
        analytics.setCurrentScreen(this, "其他", null);
	}
	
	@Override
	public void onPause() {
		// Pause the AdView.
		super.onPause();

		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	// 按下後,出現alert視窗
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int b = Build.VERSION.SDK_INT;
		// Back is consumed by returning true, so whether the activity ends depends on which dialog
		// button is pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("確認視窗")
					.setMessage("確定要結束應用程式嗎?")
					.setIcon(R.drawable.icon)
					.setPositiveButton("確定", new RestartAppClickListener(this))
					.setNegativeButton("取消", new EmptyDialogClickListener(this))
					.show();

			return true;
		}

		// Other keys return false without calling super.onKeyDown, so the activity's default key
		// handling is skipped for them.
		return false;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// The banner is set up again and resumed only when an ad view already exists, for example
		// when the user returns from another screen.
		if (adView != null) {
			this.setupAdBanner();
			adView.resume();

		}
		super.onResume();
	}

}
