/*
 * Builds the number-picking menu as an eight-item grid through IconImageAdapter, with taps handled
 * by ChooseItemClickListener. onCreate replaces the seven-item field defaults with eight entries,
 * adding 立柱包牌 with btn_020_045 at index 6. It reads the pro flag from default SharedPreferences.
 * The back key opens an exit confirmation instead of closing the screen, and the ad banner follows
 * pause and resume.
 */
package tw.com.belsato;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;

import app.lotto.ChooseCancelListener;
import app.lotto.ChooseItemClickListener;
import app.lotto.ExitDialogClickListener;
import app.lotto.IconImageAdapter;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;

import app.util.StrUtil;

import java.util.ArrayList;

public class ChooseActivity extends LottoMainActivity {
	public SharedPreferences prefs;

	// Menu titles and icons, re-initialised in onCreate
	public String[] titles = {
			"統計",
			"自選",
			"熱選",
			"統計包牌",
			"聰明包牌",
			"必中包牌",
			"分析報表"
	};

	/**
	 * Returns whichever array the field holds when called, so it gives seven titles before
	 * onCreate and eight after.
	 */
	public static String[] getTitles(ChooseActivity a) {
		return a.titles;
	}

	public Integer[] icons = {
			R.drawable.btn_020_010,
			R.drawable.btn_020_020,
			R.drawable.btn_020_030,
			R.drawable.btn_020_040,
			R.drawable.btn_020_050,
			R.drawable.btn_020_060,
			R.drawable.btn_020_070
	};

	// set default pro flag is False
	public boolean proFlag = false;	

	public ChooseActivity() {
		new ArrayList<>();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// add custom action bar
		StrUtil.setupActionBar(this,"選號",R.layout.actionbar_common,1,null);

		onFlagChanged(tw.com.belsato.ChooseActivity.class.getName(), false);

		GridView gridview = (GridView) findViewById(R.id.grid);
		new LottoRepository(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// With no saved proflag, the default is the enablePro string resource; Boolean.valueOf
		// gives true only for "true" in any letter case and false for anything else.
		proFlag = prefs.getBoolean("proflag", Boolean.valueOf(getString(R.string.enablePro)));

		// Populating list items
		titles = new String[]{
				"統計",
				"自選",
				"熱選",
				"統計包牌",
				"聰明包牌",
				"必中包牌",
				"立柱包牌",
				"分析報表"
		};

		
		// These icons pair by index with the titles above, so an entry added to one array needs a
		// matching entry at the same index in the other.
		icons = new Integer[]{
				R.drawable.btn_020_010,
				R.drawable.btn_020_020,
				R.drawable.btn_020_030,
				R.drawable.btn_020_040,
				R.drawable.btn_020_050,
				R.drawable.btn_020_060,
				R.drawable.btn_020_045,				
				R.drawable.btn_020_070
		};

		
		// Set adapter
		gridview.setAdapter(new IconImageAdapter(this,titles,icons));

		// Set OnItemClick Listener
		gridview.setOnItemClickListener(new ChooseItemClickListener(this));

		tw.com.belsato.ChooseActivity.class.getName();

		// set title
		setTitle("選號");

		// Set current screen name			
		analytics.setCurrentScreen(this, "選號", null);  

		// Show Advertising
		setupAdBanner();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int version = Build.VERSION.SDK_INT;  

		switch (keyCode)
	   {
	       // Returning true consumes the back key, so the activity does not finish by default;
	       // ExitDialogClickListener or ChooseCancelListener then acts on the user's choice.
	       case KeyEvent.KEYCODE_BACK:
	           AlertDialog.Builder bld = new AlertDialog.Builder(this);
	           bld.setTitle("確認視窗")
	               .setMessage("確定要結束應用程式嗎?")
	               .setIcon(R.drawable.icon)
	               .setPositiveButton("確定", new ExitDialogClickListener(this))
	               .setNegativeButton("取消", new ChooseCancelListener(this))
	               .show();
	           return true;

	       // Other keys are reported as unhandled, and the superclass handler is not called.
	       default:
	           return false;
	   }		
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null)
			adView.pause();
	}

	@Override
	public void onResume() {
		// The banner is set up again only when it already exists, before the superclass resume.
		if (adView != null) {
			setupAdBanner();
			adView.resume();
		}
		super.onResume();
	}
}
