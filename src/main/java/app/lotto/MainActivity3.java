/*
 * Activity whose constructor fills three EnumMaps keyed by LotteryType and creates the
 * LottoRepository used later. onCreate starts the ad SDK and analytics, reads the version name,
 * and measures the screen's pixel size and physical diagonal. getLottoIconResId uses that diagonal
 * to choose icon sizes. The refresh menu item starts a repository load only when the network is
 * available and shows an alert otherwise. setupAdBanner reads a stored preference and then either
 * clears the banner slot or builds and loads a banner.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import android.support.v7.app.AppCompatActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.GlobalApplication.LotteryType;
import tw.com.belsato.R;

public class MainActivity3 extends AppCompatActivity implements OnLoadListener, OnStatusListener 
{
	public void checkDrawDates() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
        	Date date1 = sdf.parse("2012-07-27");
        	Date date2 = sdf.parse("2012-08-12");
        	
        	Date date3 = Calendar.getInstance().getTime();
        	
        }
        catch (ParseException e) {
        }
	}

	public RelativeLayout adContainer;
	public AdView adView;
	/**
	 * Physical diagonal in inches, set in onCreate; it is 0 before that, so getLottoIconResId
	 * cannot pick the 120 sizes until onCreate has run.
	 */
	public double screenDiagonal;
	public PackageInfo packageInfo;

	/**
	 * Pixel sizes from DisplayMetrics; both stay 0 until onCreate fills them.
	 */
	public int screenHeight;
	public int screenWidth;
	/**
	 * Serves the network check and membership loading here; refresh loads go through the static
	 * LottoRepository.instance instead.
	 */
	public LottoRepository dataLoader;
	
	public FirebaseAnalytics analytics;
	
	/**
	 * EnumMap iterates in LotteryType declaration order whatever the put order in the constructor.
	 */
	public Map<LotteryType, String> lottoNames = new EnumMap<LotteryType, String>(LotteryType.class);
	/**
	 * Codes 1 to 6; these are not the numeric draw codes kept in lottoTypeCodes.
	 */
	public Map<LotteryType, Integer> lottoCodes = new EnumMap<LotteryType, Integer>(LotteryType.class);

	/**
	 * Draw codes 649, 638, 539, 666, 740 and 222; LottoTypeClickListener2 switches on these
	 * values, but it has no case for 666.
	 */
	public Map<LotteryType, Integer> lottoTypeCodes;
	
	public MainActivity3() {
		super();
		int ver = Build.VERSION.SDK_INT;
		
		this.screenWidth = 0;
		this.screenHeight = 0;
		this.dataLoader = new LottoRepository();
		lottoNames.put(LotteryType.Lotto649, "大樂透");
		lottoNames.put(LotteryType.Lotto539, "今彩539");
		lottoNames.put(LotteryType.Lotto638, "威力彩");
		lottoNames.put(LotteryType.Lotto740, "大福彩");
		lottoNames.put(LotteryType.LottoMarkSix, "六合彩");
		lottoNames.put(LotteryType.Lotto222, "雙贏彩");
		
		lottoCodes.put(LotteryType.Lotto649, 1);
		lottoCodes.put(LotteryType.Lotto638, 3);
		lottoCodes.put(LotteryType.Lotto539, 2);
		lottoCodes.put(LotteryType.LottoMarkSix, 4);
		lottoCodes.put(LotteryType.Lotto740, 5);
		lottoCodes.put(LotteryType.Lotto222, 6);
		
		lottoTypeCodes = new EnumMap<LotteryType, Integer>(LotteryType.class);
		lottoTypeCodes.put(LotteryType.Lotto649, 649);
		lottoTypeCodes.put(LotteryType.Lotto638, 638);
		lottoTypeCodes.put(LotteryType.Lotto539, 539);
		lottoTypeCodes.put(LotteryType.LottoMarkSix, 666);
		lottoTypeCodes.put(LotteryType.Lotto740, 740);
		lottoTypeCodes.put(LotteryType.Lotto222, 222);
		
		String mode = dataLoader.syncType;
		
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
        // Starts the Mobile Ads SDK in onCreate; with a null listener, completion of the start is
        // not observed.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID", null);

		
    	// Gets the shared analytics instance and turns collection on.
    	analytics = FirebaseAnalytics.getInstance(this);
    	analytics.setAnalyticsCollectionEnabled(true);
    	
		 String ver = "";
		// If the lookup of this app's own package throws, packageInfo is not assigned and ver
		// stays empty.
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			ver = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		float density = displayMetrics.density;
		
		// physical width and height in inches
		float x = screenWidth / displayMetrics.xdpi;
		// Worked example: 1080 px at 400 xdpi is 2.7 in, and 1920 px at 400 ydpi is 4.8 in; the
		// pixel ints divide by float dpi, so no integer truncation occurs.
		float y = screenHeight / displayMetrics.ydpi;
		
		// For the example above, sqrt(2.7² + 4.8²) ≈ 5.51 in, which is below the 9 in cut used by
		// getLottoIconResId.
		screenDiagonal = Math.sqrt(y * y + x * x);
	
		getSupportActionBar().setDisplayOptions(10);
		getSupportActionBar().setIcon(R.drawable.icon);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// Adds the menu holding menuRefresh, which onOptionsItemSelected handles; returning true
		// lets the menu show.
		inflater.inflate(R.menu.refresh, menu);

		return true;		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
			int itemID = item.getItemId();

			// Only the refresh item is handled here; every other id goes to the superclass.
			if (itemID == R.id.menuRefresh) {
				try {
					// Without a network no load starts; the user gets an alert and the method
					// returns false.
					if (this.dataLoader.isNetworkAvailable(getApplicationContext())) {
						// Sets the static ready flag first, then starts a load with this activity
						// as both context and listener; the sync date is saved as soon as
						// startLoadTask returns.
						LottoRepository.ready = true;
						LottoRepository.instance.startLoadTask(this, 99, "9", this);
						LottoRepository.instance.saveSyncDate(this);

						return true;
					}
					else {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
						alertDialog.setIcon(R.drawable.icon);
						alertDialog.setTitle("訊息");
						alertDialog.setMessage("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~");
						// With a null listener the button only closes the dialog.
						alertDialog = alertDialog.setPositiveButton("確定", null);
						alertDialog.show();

						return false;
					}
				}
				catch (Exception ex) {
					// Any exception during refresh is swallowed, and the item is still reported as
					// handled.
					ex.getMessage();
				}
				return true;
			}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	@Override
	public void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void setTitle(CharSequence title)
	{
		int ver = Build.VERSION.SDK_INT;
		
		if (ver >= 15)
			super.setTitle(title);
		else
			super.setTitle(title);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks for a garbage collection after teardown; the runtime may ignore the request.
		System.gc();
	}

	/**
	 * A large screen with a diagonal of at least 9 in gets the 120 size and any other large screen
	 * gets 96. The remaining screens get 60 for codes 1 to 4, or 72 for the doubled codes 11, 22,
	 * 33 and 44. Codes 1/11 give white, 2/22 select, 3/33 cool and 4/44 hot. For example, 22 on a
	 * non-large screen gives select72. Any other code returns 0.
	 */
	public int getLottoIconResId(int drawType) {
		boolean isLarge = GlobalApplication.isLargeScreen(getApplicationContext());
		boolean isXL = screenDiagonal >= 9;
		int rid = 0;

		switch (drawType) {
		case 1:
			if (isLarge && isXL) {
				rid = R.drawable.white120;
			}
			else {
				if (isLarge) {
					rid = R.drawable.white96;
				}
				else {
					rid = R.drawable.white60;
				}
			}
			break;
		case 2:
			if (isLarge && isXL) {
				rid = R.drawable.select120;
			}
			else {
				if (isLarge) {
					rid = R.drawable.select96;
				}
				else {
					rid = R.drawable.select60;
				}
			}
			break;
		case 4:
			if (isLarge && isXL) {
				rid = R.drawable.hot120;
			}
			else {
				if (isLarge) {
					rid = R.drawable.hot96;
				}
				else {
					rid = R.drawable.hot60;
				}
			}
			break;
		case 44:
			if (isLarge && isXL) {
				rid = R.drawable.hot120;
			}
			else {
				if (isLarge) {
					rid = R.drawable.hot96;
				}
				else {
					rid = R.drawable.hot72;
				}
			}
			break;

		case 3:
			if (isLarge && isXL) {
				rid = R.drawable.cool120;
			}
			else {
				if (isLarge) {
					rid = R.drawable.cool96;
				}
				else {
					rid = R.drawable.cool60;
				}
			}
			break;
			
		case 11:
			if (isLarge && isXL) {
				rid = R.drawable.white120;
			}
			else {
				if (isLarge) {
					rid = R.drawable.white96;
				}
				else {
					rid = R.drawable.white72;
				}
			}
			break;
			
		case 22:
			if (isLarge && isXL) {
				rid = R.drawable.select120;
			}
			else {
				if (isLarge) {
					rid = R.drawable.select96;
				}
				else {
					rid = R.drawable.select72;
				}
			}
			break;
			
		case 33:
			if (isLarge && isXL) {
				rid = R.drawable.cool120;
			}
			else {
				if (isLarge) {
					rid = R.drawable.cool96;
				}
				else {
					rid = R.drawable.cool72;
				}
			}
			break;
		}

		return rid;
	}

	/**
	 * The OnLoadListener callback has an empty body, so finished loads change nothing on this
	 * screen.
	 */
	public void onUpdateFinished(String wheel, boolean enableRest) {
		
	}

	
	public void setupAdBanner() {

		try {
			SharedPreferences prefs = PreferenceManager.
					 getDefaultSharedPreferences(getApplicationContext());
			
			// When buyflag is unset, the default comes from the enableAD string resource through
			// Boolean.valueOf. Anything other than "true" (case ignored) counts as false, and that
			// clears the slot.
			if (prefs.getBoolean("buyflag",
				Boolean.valueOf(getString(R.string.enableAD))) == false) {
				/*************************************
				 * 清除廣告佔位條
				 *************************************/
				RelativeLayout	adBanner = (RelativeLayout) findViewById(R.id.adBanner);
				// This path creates no AdView and leaves adView unassigned.
				adBanner.removeAllViewsInLayout();
				adBanner.setEnabled(false);
				return;
			}
			adContainer = (RelativeLayout) findViewById(R.id.adBanner);
			adView = new AdView(this);
			adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new AdLoadedListener(this));
			// The AdView starts hidden. Because the container is emptied before adding at index 0,
			// repeated calls leave only the latest AdView in it.
			adView.setVisibility(View.GONE);
			adContainer.setEnabled(true);
			adContainer.removeAllViews();
			adContainer.addView(adView, 0);
			
			// The request registers two test device ids, so those devices are served test ads.
			AdRequest request = new AdRequest.Builder()
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					.addTestDevice("TEST_DEVICE_ID").build();
			
			adView.loadAd(request);


		}
		catch (Exception e) {
			// Any failure here is swallowed, for example a null adBanner view, and the screen is
			// left without a banner.
			e.getMessage();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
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
	public void onResume() {
		super.onResume();
		
		try {
			// Membership info is loaded on every resume. Only a non-empty user id leads on to the
			// trimmed level being compared with "3". Any exception, including one from a null
			// result, is caught and ignored.
			MembershipInfo mi = this.dataLoader.loadUserBalls(MainActivity3.this);
			
			if (mi.userId.equalsIgnoreCase ("") == false) {
				String level = mi.membershipLevel;
					if (level.trim().equalsIgnoreCase("3")) {
						LottoRepository loader = this.dataLoader;
					}
			}
			
		}
		
		catch (Exception e) {
			// no action
		}
		
	}




}
