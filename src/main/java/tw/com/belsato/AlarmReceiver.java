/*
 * Handles the two alarm broadcasts by action string. The reminder action starts AlarmSyncTask on a
 * new thread and then posts a fixed notification text through NotifyingHandler right away, without
 * waiting for that thread. The location action asks LocationFinder for a position and hands it a
 * listener that holds this receiver. The static accessors expose the context, the repository and
 * the coordinates of a receiver instance.
 */
package tw.com.belsato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.lotto.AlarmSyncTask;
import app.lotto.LbsLocationListener;
import app.lotto.LocationFinder;
import app.lotto.LottoRepository;
import tw.com.belsato.util.NotifyingHandler;

/**
 * The daily alarms: the 17:45 draw reminder (fetches the jackpot estimates and posts the reminder)
 * and the noon nearby-campaign check (finds the position, then posts the unread campaigns near it).
 */
public class AlarmReceiver extends BroadcastReceiver {
	public static final String ACTION_REMINDER_ALARM = "tw.com.fx01.ACTION_REMINDER_ALARM";
	public static final String ACTION_LBS_ALARM = "tw.com.fx01.ACTION_LBS_ALARM";

	public Context context;
	public LottoRepository lottoHelper;
	public Double longitude;
	public Double latitude;

	public static Context getContext(AlarmReceiver r) {
		return r.context;
	}

	public static LottoRepository getLottoHelper(AlarmReceiver r) {
		return r.lottoHelper;
	}

	public static Double getLongitude(AlarmReceiver r) {
		return r.longitude;
	}

	public static void setLongitude(AlarmReceiver r, Double longitude) {
		r.longitude = longitude;
	}

	public static Double getLatitude(AlarmReceiver r) {
		return r.latitude;
	}

	public static void setLatitude(AlarmReceiver r, Double latitude) {
		r.latitude = latitude;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Set on each broadcast before either branch runs, so the static getters return this
		// broadcast's context and repository.
		this.context = context;
		this.lottoHelper = new LottoRepository(context);
		// An action matching neither constant does nothing beyond building the repository.
		if (ACTION_REMINDER_ALARM.equals(intent.getAction())) {
			new Thread(new AlarmSyncTask(this)).start();
			Bundle message = new Bundle();
			message.putString("alert", "發財的時間到囉!!趕快使用樂透方程式選號,祝您中頭彩!!");
			new NotifyingHandler().onMessage(context, message);
		} else if (ACTION_LBS_ALARM.equals(intent.getAction())) {
			new LocationFinder().getLocation(context, new LbsLocationListener(this, intent, context));
		}
	}
}
