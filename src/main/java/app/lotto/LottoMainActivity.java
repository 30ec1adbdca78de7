/*
 * Base activity that measures the screen, turns on analytics, starts the mobile ads SDK, and
 * handles the options menu for the upgrade screen, a filtered share chooser and the guide screen.
 * onCreate fills screenDiagonal, which getIconForGame reads to choose between large-tablet,
 * small-tablet and phone icons, so icons picked before onCreate see a diagonal of 0. setupAdBanner
 * either clears the banner container or attaches a hidden AdView and requests an ad, depending on
 * a stored preference flag. The location, history, text, flag and layout callbacks, and onReset,
 * onPreview and onRefresh, have empty bodies here.
 */
package app.lotto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.GuideActivity;
import tw.com.belsato.R;
import tw.com.belsato.VIPEnableActivity;

public class LottoMainActivity extends AppCompatActivity implements OnLoadListener{


	public int currentTab = 1;
	public int selectedIndex = 0;
	public int maxRows = 10;

	public Enum<?> lottoType;

	
	//default type
	public int defaultType = 1;
	public int typeCount=2;
	
	public int menuIndex = 0;
	public int weekDays = 7;
	
	
	public String titleSuffix = "";
	//lotto type name
	public String lottoTypeName = "二合";
	/**
	 * Starts at 649, the same value that lottoTypeCodes gives Lotto649.
	 */
	public int gameNumber = 649;

	public String periodText="30";
	public String versionName="";
	
	//ADBanner 
	public  RelativeLayout adBanner;
	public AdView adView;
	
	public boolean    hasAdPermission=false;
	public boolean    adEnabled=false;
	public boolean   adLoaded=false;
	
	public FirebaseAnalytics analytics;
	
	public PackageInfo packageInfo=null;
	/**
	 * Read once, when the instance is constructed.
	 */
	public    int sdkVersion=android.os.Build.VERSION.SDK_INT; //sdk version
	/**
	 * Physical diagonal in inches, computed in onCreate from pixel size and dpi; stays 0.0 until
	 * then.
	 */
	public    double screenDiagonal; //screen diagonal
	public  boolean isWideScreen;
	public Double ratioWidth,ratioHeight;
	public String[] items;
	
	// 獲取螢幕的寬和高
	public int  screenWidth = 0;  // Pixels
	public int  screenHeight= 0;  // Pixels

	
	/**
	 * Created with the instance, so it already exists when the initializer block below reads
	 * settings.value and when onResume loads membership data from it.
	 */
	public LottoRepository   settings = new LottoRepository();
	public String lastUpdate;
	
	public ArrayList<HashMap> historyList = new ArrayList<HashMap>();
	
	/**
	 * 24*60*60*1000 is evaluated in int as 86,400,000, well under the int limit, and then widened
	 * to long.
	 */
	public static long dayMillis = 24*60*60*1000;
	/**
	 * EnumMap keeps its entries in enum declaration order, not in the order of the put calls
	 * below.
	 */
	public  Map<GlobalApplication.LotteryType ,String> gameNames  = new EnumMap<GlobalApplication.LotteryType, String>(GlobalApplication.LotteryType.class );

	public  Map<GlobalApplication.LotteryType ,Integer> gameCodes;
	public  Map<GlobalApplication.LotteryType ,Integer> lottoTypeCodes;
	{
		// Instance initializers run in source order after the field initializers above, so
		// gameNames and settings are already non-null here, while gameCodes and lottoTypeCodes are
		// created inside this block.
		gameNames.put(GlobalApplication.LotteryType.Lotto649, "大樂透");
		gameNames.put(GlobalApplication.LotteryType.Lotto539, "今彩539");
		gameNames.put(GlobalApplication.LotteryType.Lotto638, "威力彩");
		gameNames.put(GlobalApplication.LotteryType.Lotto740, "大福彩");	
		gameNames.put(GlobalApplication.LotteryType.LottoMarkSix, "六合彩");
		gameNames.put(GlobalApplication.LotteryType.Lotto222, "雙贏彩");	
		
		gameCodes = new EnumMap<GlobalApplication.LotteryType, Integer>(GlobalApplication.LotteryType.class);
		
		// Codes do not follow insertion order: Lotto539 gets 2 and Lotto638 gets 3, and Lotto222
		// ends the range at 6.
		gameCodes.put(GlobalApplication.LotteryType.Lotto649, 1);
		gameCodes.put(GlobalApplication.LotteryType.Lotto638, 3);
		gameCodes.put(GlobalApplication.LotteryType.Lotto539, 2);		
		gameCodes.put(GlobalApplication.LotteryType.LottoMarkSix, 4);		
		gameCodes.put(GlobalApplication.LotteryType.Lotto740, 5);
		gameCodes.put(GlobalApplication.LotteryType.Lotto222, 6);		
		
		lottoTypeCodes = new EnumMap<GlobalApplication.LotteryType, Integer>(GlobalApplication.LotteryType.class);
		
		// Most values repeat the game's own number; LottoMarkSix is the exception and maps to 666.
		lottoTypeCodes.put(GlobalApplication.LotteryType.Lotto649, 649);
		lottoTypeCodes.put(GlobalApplication.LotteryType.Lotto638, 638);
		lottoTypeCodes.put(GlobalApplication.LotteryType.Lotto539, 539);		
		lottoTypeCodes.put(GlobalApplication.LotteryType.LottoMarkSix, 666);		
		lottoTypeCodes.put(GlobalApplication.LotteryType.Lotto740, 740);
		lottoTypeCodes.put(GlobalApplication.LotteryType.Lotto222, 222);			
		
		/*
		 * 檢查程式讀取
		 */
		String value = settings.value;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Collection is switched on each time the activity is created, before anything is logged.
		analytics = FirebaseAnalytics.getInstance(this);
		analytics.setAnalyticsCollectionEnabled(true);

		// The ads SDK is started here, before setupAdBanner can build an AdView and request an ad.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000", null);
		
		// 獲取packagemanager的實例
		try {
			// If the package lookup throws NameNotFoundException, packageInfo stays null and
			// versionName keeps its empty default.
			packageInfo=getPackageManager().getPackageInfo(getPackageName(),0);
			versionName = packageInfo.versionName;
			
			
		
		} catch (PackageManager.NameNotFoundException e) {
		
		}	

		// 用來獲取螢幕解析度
		DisplayMetrics metrics = new DisplayMetrics();
		// 獲取當前上下文的螢幕解析度指標
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Pixel size of the default display, as the metrics report it.
		screenWidth =metrics.widthPixels;
		screenHeight=metrics.heightPixels;
		
		float actualScreenWidth = screenWidth;
		float actualScreenHeight = screenHeight;

		// 獲得螢幕實際的dpi值
		float actualDpiX=metrics.xdpi;
		float actualDpiY=metrics.ydpi;

		// Pixels divided by dpi gives inches per side. Example: 1080 px at 480 xdpi is 2.25 in,
		// 1920 px at 480 ydpi is 4.0 in, and sqrt(2.25² + 4.0²) = sqrt(21.0625) ≈ 4.59 in, which
		// is below the 9.0 threshold used in getIconForGame.
		float diagonal_width_inches = actualScreenWidth / actualDpiX;
		float diagonal_height_inches = actualScreenHeight / actualDpiY;
		     screenDiagonal = Math.sqrt((diagonal_width_inches * diagonal_width_inches)
				+ (diagonal_height_inches * diagonal_height_inches));
	     // One bitmask call replaces all action bar display options at once, before the icon is
	     // set.
	     getSupportActionBar().setDisplayOptions(10);
	     getSupportActionBar().setIcon(R.drawable.icon);
	}

	

	/**
	 * 依系統版本取得顏色
	 */
	public static final int getCompatColor(Context context, int colorId){

	    // On API 23 and above ContextCompat resolves the color; older versions use the
	    // Resources.getColor(int) form. The method is static, so any Context can be passed.
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
	        return ContextCompat.getColor(context, colorId);
	    } else {
	        return context.getResources().getColor(colorId);
	    }
	}

	/**
	 * Parses two fixed yyyy-MM-dd dates and reads the current time, keeping none of the results; a
	 * ParseException is caught and ignored, so callers see no effect.
	 */
	public void checkDateFormat(){
	
		try{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			df.parse("2012-07-27");
			df.parse("2012-08-12");
			Calendar c = Calendar.getInstance();
			c.getTime();
		}catch(ParseException pe){
		}
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sidemenu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public void onDestroy(){
		// The AdView is destroyed and cleared before super.onDestroy, so a later call finds null
		// and skips it.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
		System.gc();

	}

	
	

	public void onLayoutChanged(int layoutId,int type,boolean selected) {
		
	}

	public void onTextChanged(String tag, int index) {
		
	}

	public void onHistoryLoaded(String tag,ArrayList<HashMap<String,String>> list){
		
	};
	public void onFlagChanged(String tag,boolean flag) {
		
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	/**
	 * Each handled item still returns the superclass result. The only exception is the share path
	 * with no matching targets, which returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

        int duration = Toast.LENGTH_SHORT;  

    
    	// The upgrade screen receives the menu item's title in the "TITLE" extra.
    	if (id == R.id.action_noAd){

    		
     	    Intent adIntent = new Intent();

            adIntent.putExtra("TITLE", item.getTitle());

    	    adIntent.setClass(getBaseContext(), VIPEnableActivity.class);
    	    startActivity(adIntent);
    		
    	}else if (id == R.id.action_shareFriends){
    		
    	    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

    	    shareIntent.setType("text/plain");

    	    // Lists every activity that accepts a text/plain ACTION_SEND. With an empty list no
    	    // chooser is built and the method falls through to the superclass call.
    	    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
    	    if (!resInfo.isEmpty()){
    	    	List<Intent> targetShareIntents=new ArrayList<Intent>();
    	    	for (ResolveInfo info : resInfo){
    	    		Intent targetShare = new Intent(android.content.Intent.ACTION_SEND);
            		targetShare.putExtra("TITLE", "首頁");
            		targetShare.setType("text/plain");
    	    		String packageName = info.activityInfo.packageName;
    	    		String className = info.activityInfo.name;
    	    		
    	    		// Each candidate is dropped when its package or class name holds "bluetooth";
    	    		// the next check keeps only packages containing one of three fixed substrings.
    	    		// Both checks are case-sensitive. Example: five entries with one Bluetooth,
    	    		// two matches and two others leave two targets.
    	    		if (packageName.contains("bluetooth") || className.contains("bluetooth")) {
    	    			continue;//去除藍芽
    	    		}
    	    		
    	    		if (!packageName.contains("line") && !packageName.contains("facebook") && !packageName.contains("whatsapp")){
    	    			continue;
    	    		}
    	    		
    	    		// map to downloadapp.
            		targetShare.putExtra(Intent.EXTRA_TEXT, "樂透方程式app蠻好用的,\n功能完整,還有許多驚喜的活動,\n超推薦給你們,點網址下載app->http://goo.gl/k8QR5M");
    	    		
        			// Pinning the package makes each intent go straight to that app instead of
        			// opening another chooser.
        			targetShare.setPackage(packageName);
        			
        			targetShareIntents.add(targetShare);
    	    		
    	    	}
    	    	
    			// The chooser is built from one or more matches. With zero matches, the
    			// toast is shown and the item reports not handled.
    			if(targetShareIntents.size()<1){
    				//未安裝分享工具
					Toast toast = Toast.makeText(getApplicationContext(),  
							"未安裝分享工具[如:Line, 臉書..等]，"+" 無法啟動", duration);  
							toast.show();  
    				return false;
    				
    			}    	    	
    			
    	        // The first target becomes the chooser's main intent; the rest are passed as
    	        // initial intents. Example: three matches give one main intent and an array of
    	        // two; a single match gives an empty array.
    	        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "樂透方程式推廣");
    	        if (chooserIntent != null ){
	    	        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {}));
	                try {
	                    // If no activity can handle the chooser, the exception is swallowed and
	                    // the method still returns the superclass result.
	                    startActivity(chooserIntent);
	                } catch (android.content.ActivityNotFoundException ex) {
	                   
	                }  	        	
    	        }
    	    }
    	}else if (id == R.id.action_lottoGuide){
    		
     	    Intent adIntent = new Intent();
    	   
    	       adIntent.setClass(getBaseContext(), GuideActivity.class);
    	    startActivity(adIntent);

    		
    	}

		return super.onOptionsItemSelected(item);
	}

	
	@Override
	public void onPause(){
		super.onPause();
		
	}
	
	

	@Override
	public boolean onPrepareOptionsMenu (Menu menu){
		
		  return super.onPrepareOptionsMenu(menu);
	}
	
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	    // Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);

		
	}

	@Override
	public void onResume() {
		super.onResume();

		try{
			// Any exception from loading membership data or from the checks below, including a
			// null field, is caught and ignored, so onResume always completes.
			MembershipInfo inUpdate = settings.loadUserBalls(this);
			
			if ((!inUpdate.userId.equalsIgnoreCase("")) && (inUpdate.membershipLevel.trim().equalsIgnoreCase("3"))){

			}
		}catch(Exception inE){
			
		}
	}

	public void setupAdBanner(){
		try{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// The stored "buyflag" wins; when absent, the default comes from the enableAD string,
			// and Boolean.valueOf yields true only for "true" in any letter case.
			boolean expireAd = sp.getBoolean("buyflag",Boolean.valueOf(getString(R.string.enableAD)));
		
			if(!expireAd){
				//判斷廣告逾時狀態
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.adBanner);
				// With ads off the container is emptied and disabled and no AdView is created, so
				// adView stays null and onDestroy has nothing to destroy.
				layout.removeAllViewsInLayout();
				layout.setEnabled(false);
				return;
			}
		
			adBanner = (RelativeLayout) findViewById(R.id.adBanner);
			// Create the adView.
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); //AdMob 廣告編號註冊
			adView.setAdSize(AdSize.SMART_BANNER);
			AdVisibilityListener adVisible = new AdVisibilityListener(LottoMainActivity.this);
			adView.setAdListener(adVisible);
			
			//設定廣告可用狀態
			adView.setVisibility(View.GONE);
		
			adBanner.setEnabled(true);
			// The container is cleared before the new AdView goes in at index 0, so repeated calls
			// keep one AdView in it.
			adBanner.removeAllViews();
			adBanner.addView(adView,0);
		
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB" ).addTestDevice("TEST_DEVICE_ID").build();
			adView.loadAd(adRequest);
		
			
		}catch(Exception inE){
			// Any failure while building or loading the banner is swallowed; fields assigned
			// before the failure keep their values.
			inE.getMessage();
		}
	};
	
	public void onReset(){};
	public void onPreview(){};
	public void onRefresh(){};
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);

	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}


	@SuppressWarnings("deprecation")
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		
	}	
	
	/**
	 * Ids 1 to 4 and 11 to 44 share tablet icons in pairs (1 with 11, 2 with 22, and so on) and
	 * differ only on phones, 60 versus 72. Example: id 3 on a large screen with a 7.9 in diagonal
	 * gives cool96, and id 33 on a phone gives cool72.
	 */
	public int getIconForGame(int gameId){
		boolean isTabletDevice=GlobalApplication.isLargeScreen(getApplicationContext());
		switch(gameId){
		case 1:
			if(isTabletDevice){
				// Large screens with a diagonal of at least 9.0 inches get the 120 icon, other
				// large screens the 96 icon.
				if (screenDiagonal >= 9.0) {
					// 10" tablet
			        return R.drawable.white120;
			    } else {
			    	return R.drawable.white96;
			    }				
			}else{
				return R.drawable.white60;
			}
		case 2:
			if(isTabletDevice ){
				if (screenDiagonal >= 9.0) {
					// 10" tablet
			        return R.drawable.select120;
			    } else {
			    	return R.drawable.select96;
			    }				
			}else{
				return R.drawable.select60;
			}
		case 3:
			if(isTabletDevice ){
				if (screenDiagonal >= 9.0) {
					// 10" tablet
			        return R.drawable.cool120;
			    } else {
			    	return R.drawable.cool96;
			    }				
			}else{
				return R.drawable.cool60;
			}
		case 4:
			if(isTabletDevice ){
				if (screenDiagonal >= 9.0) {
					// 10" tablet
			        return R.drawable.hot120;
			    } else {
			    	return R.drawable.hot96;
			    }				
			}else{
				return R.drawable.hot60;
			}
			
		case 11:		
			if(isTabletDevice==true){
				if (screenDiagonal >= 9.0) {
					// 10" tablet
			        return R.drawable.white120;
			    } else {
			    	return R.drawable.white96;
			    }
			}else{
				return R.drawable.white72;
			}
		case 22:
			
			if(isTabletDevice==true){
				if (screenDiagonal >= 9.0) {
					// 10" tablet
			        return R.drawable.select120;
			    } else {
			    	return R.drawable.select96;
			    }
			}else{
				return R.drawable.select72;
			}
		case 33:
			if(isTabletDevice==true){
				if (screenDiagonal >= 9.0) {
					// 10" tablet
			        return R.drawable.cool120;
			    } else {
			    	return R.drawable.cool96;
			    }
			}else{
				return R.drawable.cool72;
			}
			
		case 44:
			if(isTabletDevice==true){
				if (screenDiagonal >= 9.0) {
					// 10" tablet
			        return R.drawable.hot120;
			    } else {
			    	return R.drawable.hot96;
			    }
			}else{
				return R.drawable.hot72;
			}
		default:
			// Any id outside the eight handled values returns 0 rather than a drawable id.
			return 0;
		}
	}

}
