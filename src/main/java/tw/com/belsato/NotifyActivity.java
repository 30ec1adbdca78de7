/*
 * Posts a notification as soon as this activity is created, on top of the screen that
 * LottoMainActivity builds. The notification shows a ticker, a title and text, plays the default
 * sound, clears itself when tapped and opens MainActivity. It is posted with ID 0, so each new
 * post replaces the previous one instead of stacking.
 */
package tw.com.belsato;

import android.support.v4.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;

public class NotifyActivity extends LottoMainActivity {
	LottoRepository dataStores = new LottoRepository();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		NotificationManager nm = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this, null);
		Intent notificationIntent = new Intent(this, MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and refreshes
		// its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		long when = System.currentTimeMillis();

		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(R.drawable.fx01icon);
		builder.setTicker(
				"發財的時間到囉!!");
		builder.setWhen(when);
		builder.setAutoCancel(true);
		builder.setContentTitle(
				"樂透方程式通知:發財的時間到囉!!");
		builder.setContentText(
				"趕快使用樂透方程式選號,祝您中頭彩!!");
		Notification notification = builder.build();
		this.getWindow().setBackgroundDrawable(null);

		// Assigning flags replaces every flag the builder set, which leaves only auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		nm.notify(0, notification);

	}
}
