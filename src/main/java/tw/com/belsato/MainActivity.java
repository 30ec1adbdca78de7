/*
 * Builds the lottery home screen: a grid of jackpot estimates for two games, a scrolling marquee
 * of estimates and news, and a list of the latest draw results, all read through LottoRepository.
 * onCreate also stores the last known location and schedules a repeating location broadcast
 * starting at the next noon. Depending on three stored reminder flags, it either cancels two
 * reminder alarms or sets them for 17:45. onResume reloads those flags and other settings from
 * default shared preferences and counts unread news in the local database. The options menu opens
 * the VIP or guide screen or builds a share chooser. The back key asks for confirmation before
 * exiting.
 */
package tw.com.belsato;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import app.common.base.util.StrUtil;
import app.lotto.DataLoadClickListener;
import app.lotto.DrawResult;
import app.lotto.ExitAppDialogListener;
import app.lotto.IconPreviewAdapter;
import app.lotto.core.InstanceIdCompleteListener;
import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoEstimate;
import app.lotto.LottoItemClickListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.LottoResultAdapter;
import app.lotto.MainDialogNoOpListener;
import app.lotto.MainInfoDialogListener;
import app.lotto.MembershipInfo;
import app.lotto.NewsButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "InflateParams", "ShowToast", "NewApi" })
public class MainActivity extends LottoMainActivity 
{
	public LottoRepository lottoHelper;
	public ListView mainList;
	public ArrayList<HashMap<String, DrawResult>> rows;	
	public LottoResultAdapter resultAdapter;
	public GridView gridView;
	public LottoEstimate drawResult = new LottoEstimate();
	public Button newsButton;
	public Button shareButton;
	// Placeholder labels, replaced by formatted amounts only when both jackpot estimates are
	// present.
	public String[] gameLabels={"00","01","02"};
	public Button refreshButton;
	// Each icon set has two entries, index-aligned with the two labels built in onCreate; large
	// screens get iconsPremium.
	public Integer[] iconsDefault = { R.drawable.sqr_6491_144, R.drawable.sqr_6381_144 };
	public Integer[] iconsPremium = { R.drawable.sqr_6491, R.drawable.sqr_6381 };
	@SuppressLint("SimpleDateFormat")
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// Firebase is initialised first so the instance-ID request at the end of onCreate can use
    	// it.
    	FirebaseApp.initializeApp(this);
    	lottoHelper = new LottoRepository(this);
		StrUtil.setupActionBar(this, "首頁", R.layout.actionbar_main, 0,null);
		onFlagChanged(MainActivity.class.getName(), false);
		LinearLayout linear=(LinearLayout)findViewById(R.id.linearLayoutNews);
		linear.setVisibility(View.GONE);
		newsButton=(Button)findViewById(R.id.btnNews);
		refreshButton=(Button)findViewById(R.id.refresh);		
		shareButton=(Button)findViewById(R.id.buttonShare);
		shareButton.setVisibility(View.GONE);
		gridView=(GridView) findViewById(R.id.grid);
		drawResult=lottoHelper.loadNews(this);
		MembershipInfo userInfo=lottoHelper.loadUserBalls(this);
		if(!userInfo.userId.equalsIgnoreCase(""))
		{
			if(userInfo.membershipLevel.trim().equalsIgnoreCase("3")){
			}
		}
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
		if (!activityList.isEmpty()) 
		{			
			for (ResolveInfo app : activityList) 
			{
				ActivityInfo activity = app.activityInfo;				
				if(activity.packageName.contains("bluetooth") || activity.name.contains("bluetooth")){
				} else if (activity.packageName.contains("line")) {
				}
			}
		}
		// The grid gets an adapter only when both estimates exist; otherwise it stays empty and
		// gameLabels keeps its defaults.
		if (drawResult.estimate638 != null && drawResult.estimate649 != null) 
		{
			gameLabels = new String[] { lottoHelper.formatAmount(
											drawResult.estimate649, 649),
									    lottoHelper.formatAmount(
											drawResult.estimate638, 638) };
			Boolean isLargeScreen = GlobalApplication
					.isLargeScreen(getApplicationContext());
			IconPreviewAdapter adapter = isLargeScreen ? new IconPreviewAdapter(
					this, gameLabels, iconsPremium) : new IconPreviewAdapter(
					this, gameLabels, iconsDefault);
			gridView.setAdapter(adapter);
		}
		newsButton.setOnClickListener(new NewsButtonClickListener(this));
		refreshButton.setOnClickListener(new DataLoadClickListener(this));
		mainList = (ListView) findViewById(R.id.mainList);
		mainList.setClickable(true);
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Location is read only when the GPS or network provider is enabled. Any exception, such
		// as a SecurityException without location permission, is swallowed, and the earlier
		// coordinate fields are left as they were.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
		{
			try 
			{
				LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			    Criteria criteria = new Criteria();
			    String bestProvider = lm.getBestProvider(criteria, true);
			    Location location = lm.getLastKnownLocation(bestProvider);
			    if(location!=null) {
			        // Longitude is stored in ratioWidth and latitude in ratioHeight;
			        // scheduleLbsAlarm sends these two fields as the alarm's extras, so this read
			        // must come before that call.
			        ratioWidth=location.getLongitude();
			        ratioHeight=location.getLatitude();
			    }
			    // This activity is passed as the location listener, so any updates it was
			    // registered for stop here.
			    lm.removeUpdates(this);
			} 
			catch (Exception e) 
			{
				
			}
		}	
		try 
		{		
			// A failure while scheduling is only logged and does not abort the rest of onCreate.
			scheduleLbsAlarm();
		} 
		catch (Exception e) 
		{
			Log.e("LBS Error! ", e.getMessage());
		}	
		// loadPreferences must run before the remind and periodScope fields are read just below.
		lottoHelper.loadPreferences(this);
		adEnabled=lottoHelper.remind649;
		adLoaded=lottoHelper.remind638;
		hasAdPermission=lottoHelper.remind539;
		periodText=lottoHelper.periodScope;
		String syncType = lottoHelper.syncType;
		List<String> buddiesList = new ArrayList<String>();
		LottoEstimate latestEstimate=lottoHelper.loadNews(this);
		lastUpdate="";
		try {
			// An estimate is added only when it is numeric and above zero; if parsing throws, for
			// example on a value too long for a long, the game name is appended without an amount.
			// A value of "0" adds nothing.
			if (lottoHelper.isNumeric(latestEstimate.estimate649) && Long.parseLong(latestEstimate.estimate649) > 0) {
				lastUpdate = lastUpdate+"大樂透" + lottoHelper.formatAmountChinese(latestEstimate.estimate649)+" ";
			}
		} catch (Exception e) {
			lastUpdate = lastUpdate+"大樂透 ";
		}
		
		try {
			if (lottoHelper.isNumeric(latestEstimate.estimate638) && Long.parseLong(latestEstimate.estimate638) > 0) {
				lastUpdate = lastUpdate+"威力彩" + lottoHelper.formatAmountChinese(latestEstimate.estimate638)+" ";
			}
		} catch (Exception e) {
			lastUpdate = lastUpdate+"威力彩 ";
		}
		
		// News rows follow the estimates, each preceded by a space.
		for(String row:latestEstimate.newsList)
		{
			lastUpdate=lastUpdate+" "+row;
		}
		// With no estimate and no news the marquee shows a default greeting; otherwise the
		// estimate prefix is put in front of the collected text.
		if(lastUpdate.trim().equals("")){
			lastUpdate="樂透方程式祝 您發財大樂透...";
		}
		else{
			lastUpdate="預估獎金:"+lastUpdate;
		}
		// setText1 must come before startMarquee, because startMarquee measures the current text
		// to decide whether it scrolls.
		MarqueeViewSingle marqueeView=(MarqueeViewSingle)findViewById(R.id.marquee);
		marqueeView.setText1(lastUpdate);
		marqueeView.startMarquee();
		marqueeView.setOnClickListener(new MainInfoDialogListener(this));
		setupAdBanner();
		// With all three reminder flags false, both reminder PendingIntents (request codes 1 and
		// 2) are cancelled. Otherwise the two alarms are set.
		if(!adEnabled && !adLoaded && !hasAdPermission) 
		{
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent intent = new Intent(AlarmReceiver.ACTION_REMINDER_ALARM).setClass(this, AlarmReceiver.class);
			// Request code 1 is also used by the location alarm, but the different intent action
			// keeps the two PendingIntents distinct.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 2, intent,0);
			AlarmManager alarmManager2 = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
			alarmManager2.cancel(pendingIntent2);
			try
			{
				alarmManager.cancel(pendingIntent);
			}
			catch(Exception e)
			{
				
			}
		}
		else
		{					
			// The target is today at 17:45:00.000 local time.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis( System.currentTimeMillis() );
			calendar.set(Calendar.HOUR_OF_DAY, 17);
			calendar.set(Calendar.MINUTE, 45);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");			
			SimpleDateFormat endFmt = new SimpleDateFormat("yyyy/MM/dd");
			Date date1=new Date(); 
			Date date2 = new Date(); // 先產生一個日期
			Date date3 = new Date(calendar.getTimeInMillis());
			// now > 0 means 17:45 has already passed, so the first alarm moves to the next day. At
			// 09:00 the two alarms fall today and tomorrow; at 18:00 they fall tomorrow and three
			// days from today, because the second step adds 2 to a date that was already moved
			// forward.
			int now=date2.compareTo(date3);
			if(now>0)
			{
				calendar.add(Calendar.DATE,1);
			}
			Intent intent = new Intent(AlarmReceiver.ACTION_REMINDER_ALARM).setClass(this, AlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);
			String dtime="";
			dtime = dtime+calendar.getTimeInMillis();
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE); //排好樂透開獎的鬧鐘
			// From API 19 on, set() may be batched and delayed, so setExact is used to keep the
			// exact time; before 19, set() is already exact.
			if (Build.VERSION.SDK_INT < 19) 
			{
			    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
			} 
			else 
			{
			    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
			}
			AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE); //排好樂透開獎的鬧鐘			
			// Request code 2 keeps this alarm from replacing the first one, which uses the same
			// intent.
			PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 2, intent,PendingIntent.FLAG_UPDATE_CURRENT);
			if(now<=0)
			{
				calendar.add(Calendar.DATE,1);
			}
			else
			{
				calendar.add(Calendar.DATE,2);
			}
			String dtime2="";
			dtime2 = dtime2+calendar.getTimeInMillis();
			  
			if (Build.VERSION.SDK_INT < 19) 
			{
			    alarmManager2.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
			} 
			else 
			{
			    alarmManager2.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
			}				
		}
	    MainActivity.class.getName();
	    setTitle("首頁");
	    analytics.setCurrentScreen(this, "首頁", null);
		try
		{							
			// Four game codes are passed as one pre-quoted, comma-separated string. Only period_no
			// is bound directly to view c1, and the adapter also receives the screen size data.
			rows = lottoHelper.loadLatestDraws(this,"'6491','6381','5391','222'");
			String[] dbHeaders = new String[] { "period_no" };
			int[] views = new int[] { R.id.c1 };
			resultAdapter = new LottoResultAdapter(this, rows, R.layout.raw_3_newcolumn_v3,
					dbHeaders, views, screenDiagonal, GlobalApplication.isLargeScreen(getApplicationContext()));			
			mainList.setAdapter(resultAdapter);
			mainList.setOnItemClickListener(new LottoItemClickListener(this) );
		}
		catch(Exception e)
		{
			// On a query failure the error is only logged and the list is left without an adapter
			// or click listener.
			Log.e("Exception for sql", e.getMessage());
		}
		// The instance-ID request completes asynchronously; its result goes to a listener that
		// holds this activity.
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new InstanceIdCompleteListener(this));
    }
	
	@Override
    public void onResume()
    {
		// Defaults when unset: reminders off, auto_download on, and a period scope of "30".
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		adEnabled=settings.getBoolean("reminder_649", false);
		adLoaded=settings.getBoolean("reminder_638", false);
		hasAdPermission=settings.getBoolean("reminder_539", false);
		isWideScreen=settings.getBoolean("auto_download", true);
		periodText=settings.getString("period_scope", "30"); // 查詢期別範圍
		String result = "";
		result = result+adEnabled+","+adLoaded+","+hasAdPermission+","+isWideScreen+","+periodText;
		LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(this,
				"fx01DB", null, lottoHelper.dbVersion);
		// Tables are created when the readable database is not open.
		if (!dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.createTables();
		}
		long notReadNewsCount = 0;
		Cursor resultCursor = dbHelper.queryUnreadNewsCount();            
		// The loop keeps the cnt of the last row, so with no rows the count stays 0 and the plain
		// label is used; a count of 3 gives " 訊息(3) ". The button is hidden afterwards whatever
		// the count.
		while (resultCursor.moveToNext()) {
	        notReadNewsCount = resultCursor.getLong(resultCursor.getColumnIndex("cnt"));            
	    }
						
		resultCursor.close();
		Button btn = (Button) findViewById(R.id.btnNews);
		String newsLabel = notReadNewsCount > 0 ? String.format(" 訊息(%s) ", Long.toString(notReadNewsCount)) : "訊息";
		btn.setText(newsLabel);
		btn.setVisibility(View.GONE);
		if(adView!=null){
			setupAdBanner();
			adView.resume();		
		}
		super.onResume();
    }
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.sidemenunew, menu);
		return true;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		int sdk = Build.VERSION.SDK_INT;
		// Back always shows the exit confirmation and consumes the event. Every other key returns
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			new AlertDialog.Builder(this).setTitle("確認視窗").setMessage("確定要結束應用程式嗎?").setIcon(R.drawable.icon)
			.setPositiveButton("確定", new ExitAppDialogListener(this))
			.setNegativeButton("取消", new MainDialogNoOpListener(this))
			.show();
			return true;
		} 
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		Intent intent = null;
		if (item.getItemId() == R.id.action_noAd) {
			intent = new Intent();
			intent.putExtra("TITLE", item.getTitle());
			intent.setClass(getBaseContext(), VIPEnableActivity.class);
			startActivity(intent);
		} else if (item.getItemId() == R.id.action_shareFriends) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);
			if (!activityList.isEmpty()) {
				List<Intent> shareIntents = new ArrayList<Intent>();
				for (ResolveInfo app : activityList) {
					Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
					targetedShareIntent.putExtra("TITLE", "首頁");
					targetedShareIntent.setType("text/plain");
					ActivityInfo activity = app.activityInfo;
					// Bluetooth targets are skipped. Only apps whose package name contains one of
					// the three listed names get a targeted intent carrying the promo text.
					if(activity.packageName.contains("bluetooth") || activity.name.contains("bluetooth")){
					} else if (activity.packageName.contains("line") 
							|| activity.packageName.contains("facebook") 
							|| activity.packageName.contains("whatsapp")) {
						String largeShareMsg = "樂透方程式app蠻好用的,\n功能完整,還有許多驚喜的活動,\n超推薦給你們,點網址下載app->http://app.example/download";
						targetedShareIntent.putExtra(Intent.EXTRA_TEXT, largeShareMsg);

						targetedShareIntent.setPackage(activity.packageName);
						shareIntents.add(targetedShareIntent);
					}
				}
				// When no matching app is installed, a toast explains this and the menu event is
				// reported as unhandled.
				if(shareIntents.isEmpty()){
					Toast.makeText(getApplicationContext(), "未安裝分享工具[如:Line, 臉書..等]， 無法啟動", Toast.LENGTH_SHORT).show();
					return false;
				}				
				// The first targeted intent becomes the chooser's base and the rest are offered as
				// initial intents; with three matches, one is the base and two are extras.
				Intent chooserIntent = Intent.createChooser(shareIntents.remove(0), "樂透方程式推廣");
				if (chooserIntent != null) {
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntents.toArray(new Parcelable[]{})); 
					try {
						startActivity(chooserIntent);
					}
					catch (ActivityNotFoundException ex){
					}
				}
			}
		} else if (item.getItemId() == R.id.action_lottoGuide) {
			intent = new Intent();
			intent.setClass(getBaseContext(), GuideActivity.class);
			startActivity(intent);
		}
		// Every other outcome, including unknown items, reports the menu event as handled.
		return true;
	}
	
	@SuppressLint("SimpleDateFormat")
	public final void scheduleLbsAlarm() {
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");						
		SimpleDateFormat endFmt = new SimpleDateFormat("yyyy/MM/dd");
		
		Date firstAlarmDate = new Date(); // 先產生第一次 alarm 的日期
		Date today = new Date(); // 現在日期

		String dtime = "now";
		dtime += timeFormat.format(today);
		long startDateTime = 0;

		// 設定結束時間
		String endDt = endFmt.format(firstAlarmDate);
		String dateInfo = endDt + " 12:00:00";

		startDateTime = Date.parse(dateInfo);

		Date endDateTime = new Date(startDateTime);
		int now = today.compareTo(endDateTime);
		if (now > 0) {
			// 已經超過現在的結束時間，所以 +1 天
			startDateTime += 1 * 24 * 60 * 60 * 1000;
		}		
		Intent intent = new Intent(AlarmReceiver.ACTION_LBS_ALARM).setClass(this, AlarmReceiver.class);
		intent.putExtra("longitude", ratioWidth);
		intent.putExtra("latitude", ratioHeight);
		PendingIntent newPendingIntent = PendingIntent.getBroadcast(this, 1,	intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startDateTime, dayMillis, newPendingIntent);
	}
}
