/*
 * Settings screen that inflates R.xml.setting, shows each of four list preferences' current choice
 * in its summary, and reschedules the daily reminder alarms whenever any preference changes. Each
 * change cancels the two AlarmReceiver broadcasts, which share one intent and use request codes 1
 * and 2. If none of the three reminder switches is on, it stops there. Otherwise it sets the first
 * alarm for the next 17:45 and the second one day after that. From API 19 exact alarms are used,
 * because plain set may then be batched and fire late.
 */
package tw.com.belsato;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.view.KeyEvent;

import common.util.Util;

import app.lotto.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Prefs extends SettingsActivity {

	public ListPreference periodPref;
	public ListPreference syncPref;
	public ListPreference lottoAmt649Pref;
	public ListPreference lottoAmt638Pref;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// Each branch refreshes one summary with the newly chosen entry; a change to any key,
		// listed or not, still goes on to reschedule the alarms below.
		if (key.equals("period_scope")) {

			periodPref.setSummary(
					Util.newBuilder(
							"可設定擷取近 5/10/15/20/25/30 期資料,預設值=30,目前設定為-->").append(
							periodPref.getEntry())
							.append("期")
							.toString());
		}
		
		if (key.equals("sync_type")) {

			syncPref
					.setSummary(
							Util.newBuilder(
									"可設定自動更新/每天一次更新/手動更新,預設為自動更新,目前設定為-->").append(
									syncPref.getEntry()).toString());
		}

		if (key.equals("l649_amt")) {

			lottoAmt649Pref
					.setSummary(
							Util.newBuilder(
									"超過您設定的金額才會提醒,預設為不限,目前設定為-->").append(
									lottoAmt649Pref.getEntry()).toString());
		}

		if (key.equals("l638_amt")) {

			lottoAmt638Pref
					.setSummary(
							Util.newBuilder(
									"超過您設定的金額才會提醒,預設為不限,目前設定為-->").append(
									lottoAmt638Pref.getEntry()).toString());
		}

		// Cancel the existing reminder alarms before scheduling them again
		Intent i = new Intent(AlarmReceiver.ACTION_REMINDER_ALARM).setClass(this, AlarmReceiver.class);
		// Both pending intents wrap the same intent, with request codes 1 and 2 matching the ones
		// scheduled below, so cancel removes exactly those alarms.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(Prefs.this, 1, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		PendingIntent alarmIntent2 = PendingIntent.getBroadcast(this, 2, i,
				0);
		 
        AlarmManager mgr2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr2.cancel(alarmIntent2);		
        		
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// A failure while cancelling is ignored, so rescheduling still goes ahead.
		try {
			mgr.cancel(alarmIntent);
		} catch (Exception e) {

		}
		// With no reminder on, the alarms stay cancelled (as home schedules them only then).
		if (!sharedPreferences.getBoolean("reminder_649", false) && !sharedPreferences.getBoolean("reminder_638", false)
				&& !sharedPreferences.getBoolean("reminder_539", false)) {
			return;
		}
		
		// Builds today's 17:45:00.000 in the device's default time zone.
		Calendar updateTime = Calendar.getInstance();
		updateTime.setTimeInMillis(System.currentTimeMillis());
		updateTime.set(Calendar.HOUR_OF_DAY, 17);
		updateTime.set(Calendar.MINUTE, 45);
		updateTime.set(Calendar.SECOND, 0);
		updateTime.set(Calendar.MILLISECOND, 0);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat sdft = new SimpleDateFormat("yyyy/MM/dd");

		Date dateCompare1 = new Date();
		Date newDate1 = new Date();

		long newMilis1 = 0;
        
		newMilis1 = updateTime.getTimeInMillis();

		dateCompare1 = new Date(newMilis1);

		// Past today's reminder time: move the first alarm to tomorrow
		int xyz1 = newDate1.compareTo(dateCompare1);
		// compareTo is positive only when now is strictly later than 17:45:00.000; at that exact
		// millisecond the first alarm stays today.
		if (xyz1 > 0) {

			updateTime.add(Calendar.DATE, 1);

		}		

		PendingIntent ai = null;		
		// Same intent and request code as alarmIntent, so this is the same pending intent, and
		// setting it replaces any alarm already registered with it.
		ai = PendingIntent.getBroadcast(this, 1, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
	    Util.newBuilder("").append(updateTime.getTimeInMillis()).toString();

		AlarmManager aam1= (AlarmManager) this
				.getSystemService(this.ALARM_SERVICE);
	    // Below API 19 set fires at the exact time; from 19 on set may be batched, so setExact
	    // keeps the 17:45 time.
	    if (android.os.Build.VERSION.SDK_INT < 19) {
	    	aam1.set(AlarmManager.RTC_WAKEUP,
	    			updateTime.getTimeInMillis(), ai);
	    } else {
	    	aam1.setExact(AlarmManager.RTC_WAKEUP,
		    		updateTime.getTimeInMillis(), ai);
	    }		
		
		AlarmManager aam = null;
		aam = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);

		alarmIntent2 = PendingIntent.getBroadcast(this, 2, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		// The second alarm is counted from the already shifted updateTime. Example: a change at
		// 18:00 puts the first alarm tomorrow at 17:45 and the second the day after. A
		// change at 09:00 gives today 17:45 and tomorrow 17:45.
		updateTime.add(Calendar.DATE, 1);
		
		
	    Util.newBuilder("").append(updateTime.getTimeInMillis()).toString();

	    if (android.os.Build.VERSION.SDK_INT < 19) {
	    	aam.set(AlarmManager.RTC_WAKEUP,
	    			updateTime.getTimeInMillis(), alarmIntent2);
	    } else {
	    	aam.setExact(AlarmManager.RTC_WAKEUP,
		    		updateTime.getTimeInMillis(), alarmIntent2);
	    }		
	    
	    
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Preferences must be inflated before findPreference below can find them.
		addPreferencesFromResource(R.xml.setting);

		Intent i = this.getIntent();
		// The launching intent must carry a "TITLE" extra; with no extras at all, this line
		// throws.
		String title = i.getExtras().getString("TITLE");

		this.onFlagChanged(Prefs.class.getName(),false);

		// Any failure here, such as a key missing from R.xml.setting, is swallowed and leaves the
		// remaining summaries unset and their fields null.
		try {
			periodPref = (ListPreference) getPreferenceScreen().findPreference("period_scope");
			periodPref.setSummary(
					"可設定擷取近 5/10/15/20/25/30 期資料,預設值=30,目前設定為-->"
					+ periodPref.getEntry() + "期");
			
			syncPref = (ListPreference) getPreferenceScreen().findPreference("sync_type");
			syncPref.setSummary(
							"可設定自動更新/每天一次更新/手動更新,預設為自動更新,目前設定為-->"
									+ syncPref.getEntry());	
			
			lottoAmt649Pref = (ListPreference) getPreferenceScreen().findPreference("l649_amt");
			lottoAmt649Pref.setSummary(
									"超過您設定的金額才會提醒,預設為不限,目前設定為-->"
									+ lottoAmt649Pref.getEntry());						
			
			lottoAmt638Pref = (ListPreference) getPreferenceScreen().findPreference("l638_amt");
			lottoAmt638Pref.setSummary(
									"超過您設定的金額才會提醒,預設為不限,目前設定為-->"
											+ lottoAmt638Pref.getEntry());	
		} catch (Exception e) {

		}

		setTitle(title);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		String mKey = "onKeyDown" + keyCode;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
