/*
 * Turns an incoming message bundle into a system notification: onMessage reads the "alert" text
 * and posts it under a fixed ID, and tapping it opens MainActivity. The delete and error callbacks
 * post nothing.
 */
package tw.com.belsato.util;

import android.support.v4.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import tw.com.belsato.MainActivity;
import tw.com.belsato.R;

// 收到訊息時顯示通知
public class NotifyingHandler {
	/**
	 * Every notification uses this one ID, so a new message replaces the previous one instead of
	 * adding another.
	 */
	public static final int NOTIFICATION_ID = 1;
    public void onMessage(final Context context, final Bundle bundle) {

        // Get the notification manager.
        final NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // 收到新的通知內容
        final String newMessage = bundle.getString("alert");

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, null);

        Intent intent5 = new Intent(context, MainActivity.class);
		// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent, refreshing its extras
		// each time.
		PendingIntent pi5 = PendingIntent.getActivity(context, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pi5);


        mBuilder.setSmallIcon(R.drawable.fx01icon);
        // 點擊通知後自動取消
        mBuilder.setAutoCancel(true);
        mBuilder.setTicker("新樂透方程式通知");
        mBuilder.setWhen(System.currentTimeMillis());

        mBuilder.setContentTitle("新樂透方程式通知");
        // Content text shows one collapsed line; the BigTextStyle below shows the full message
        // when expanded.
        mBuilder.setContentText(newMessage);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(newMessage);
        mBuilder.setStyle(bigTextStyle);
        mBuilder.setSound(soundUri);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    public void onDeleteMessage(final Context context, final Bundle message) {
    	message.toString();
    }

    public void onError() {

    }

}
