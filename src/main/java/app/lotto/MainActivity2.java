/*
 * Base activity that sets up analytics, ads and screen metrics and holds the lookup tables for the
 * supported lottery games. The constructor fills three EnumMaps keyed by LotteryType: display
 * names, sequential type ids, and game numbers of the kind the ball-grid and save listeners switch
 * on. onCreate enables Firebase analytics collection, initializes Mobile Ads, reads the package
 * info and records the display size in pixels. The options menu opens a side PopupMenu anchored on
 * the hock_drop view, and its clicks go to MainPopupMenuListener. The location callbacks have
 * empty bodies, and several lifecycle overrides only call super.
 */
package app.lotto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;
import java.util.Map;

import tw.com.belsato.GlobalApplication;
import tw.com.belsato.R;

public class MainActivity2 extends Activity implements LocationUpdateListener {

	public PackageInfo packageInfo;
	public FirebaseAnalytics analytics;
	
	public PopupMenu sideMenu = null;
	
	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * Created along with the activity; onResume loads member data through it.
	 */
	public LottoRepository dataStore = new LottoRepository();
	public Map<GlobalApplication.LotteryType, String> lottoNames = new EnumMap<GlobalApplication.LotteryType, String>(
			GlobalApplication.LotteryType.class);

	/**
	 * Ids are 649→1, 539→2, 638→3, mark six→4, 740→5 and 222→6, an order different from the
	 * declaration order of the name map.
	 */
	public Map<GlobalApplication.LotteryType, Integer> lottoTypeIds = new EnumMap<GlobalApplication.LotteryType, Integer>(
			GlobalApplication.LotteryType.class);
	/**
	 * 539, 638, 649 and 740 match the lotto type codes switched on by the ball listeners and the
	 * save listener; mark six maps to 666.
	 */
	public Map<GlobalApplication.LotteryType, Integer> lottoNumbers = new EnumMap<GlobalApplication.LotteryType, Integer>(
			GlobalApplication.LotteryType.class);

	@Override
	public void onLocationChanged(Location location) {
	
	}

	@Override
	public void onProviderDisabled(String provider) {
	
	}

	@Override
	public void onProviderEnabled(String provider) {
	
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	
	}

	/**
	 * The maps are filled here rather than in onCreate, so they are ready as soon as the instance
	 * exists.
	 */
	public MainActivity2() {
		super();
		int sdkVersion = Build.VERSION.SDK_INT;
		lottoNames.put(GlobalApplication.LotteryType.Lotto649, "大樂透");
		lottoNames.put(GlobalApplication.LotteryType.Lotto539, "今彩539");
		lottoNames.put(GlobalApplication.LotteryType.Lotto638, "威力彩");
		lottoNames.put(GlobalApplication.LotteryType.Lotto740, "大福彩");
		lottoNames.put(GlobalApplication.LotteryType.LottoMarkSix, "六合彩");
		lottoNames.put(GlobalApplication.LotteryType.Lotto222, "雙賞彩");
		
		lottoTypeIds.put(GlobalApplication.LotteryType.Lotto649, 1);
		lottoTypeIds.put(GlobalApplication.LotteryType.Lotto638, 3);
		lottoTypeIds.put(GlobalApplication.LotteryType.Lotto539, 2);
		lottoTypeIds.put(GlobalApplication.LotteryType.LottoMarkSix, 4);
		lottoTypeIds.put(GlobalApplication.LotteryType.Lotto740, 5);
		lottoTypeIds.put(GlobalApplication.LotteryType.Lotto222, 6);
		
		lottoNumbers.put(GlobalApplication.LotteryType.Lotto649, 649);
		lottoNumbers.put(GlobalApplication.LotteryType.Lotto638, 638);
		lottoNumbers.put(GlobalApplication.LotteryType.Lotto539, 539);
		lottoNumbers.put(GlobalApplication.LotteryType.LottoMarkSix, 666);
		lottoNumbers.put(GlobalApplication.LotteryType.Lotto740, 740);
		lottoNumbers.put(GlobalApplication.LotteryType.Lotto222, 222);
		String configText = dataStore.value;

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(this);
		analytics.setAnalyticsCollectionEnabled(true);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000", null);

		// If the package is not found, packageInfo stays null and the exception is ignored.
		try {
			packageInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			String versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}

		// widthPixels and heightPixels go to screenWidth and screenHeight. Dividing them by xdpi
		// and ydpi gives inches, and the diagonal follows by Pythagoras; for example, 3 by 4
		// inches gives 5.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		float scaledDensity = metrics.density;

		float w_inch = screenWidth / metrics.xdpi;
		float h_inch = screenHeight / metrics.ydpi;
		double screenSize = Math.sqrt(w_inch * w_inch + h_inch * h_inch);
	}

	public void showNotice(String type, boolean callNetwork) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int sdkVersion = Build.VERSION.SDK_INT;
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menumain, menu);
		return true;
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int sdkVersion = Build.VERSION.SDK_INT;
		// Any exception while building the popup, such as a missing hock_drop view, is swallowed,
		// and the item is still reported as handled.
		try {
			View btExtra = this.findViewById(R.id.hock_drop);
			// Only the hock_drop item opens the side menu; every other item also returns true
			// without any action.
			if (item.getItemId() == R.id.hock_drop) {
				sideMenu = new PopupMenu(this, btExtra);
				sideMenu.getMenuInflater().inflate(R.menu.sidemenu,
						sideMenu.getMenu());
				sideMenu.setOnMenuItemClickListener(new MainPopupMenuListener(this));
				sideMenu.show();
			}
		} catch (Exception npe) {
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onFlagChanged(String tag, boolean flag) {
	}

	@Override
	public void onResume() {
		super.onResume();

		// The condition needs a non-empty user id and a membership level of "3" after trimming,
		// compared ignoring case. Any exception here, including one from a null field, is
		// swallowed.
		try {
			final MembershipInfo updateInfo = this.dataStore.loadUserBalls(this);
			if (!updateInfo.userId.equalsIgnoreCase("")
					&& updateInfo.membershipLevel.trim()
							.equalsIgnoreCase("3")) {
				final LottoRepository tdd = dataStore;
			}
		} catch (Exception npe) {
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	public void setTitle(CharSequence title) {
		int sdkVersion = Build.VERSION.SDK_INT;
		// getActionBar() returns null when the activity has no action bar, in which case this line
		// throws.
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setTitle(title);
	}

}
