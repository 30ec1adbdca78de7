package tw.com.belsato.util;

import a.b.e.a.V;
import a.b.e.a.W;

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
	 * Every message is posted under this one ID, so a new notification replaces the previous one
	 * instead of adding another.
	 */
	public static final int NOTIFICATION_ID = 1;
    public void onMessage(final Context context, final Bundle bundle) {

        // Get the notification manager.
        final NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // 收到新的通知內容
        final String newMessage = bundle.getString("alert");

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        
        W mBuilder = new W(context, null);

        Intent intent5 = new Intent(context, MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message.
		PendingIntent pi5 = PendingIntent.getActivity(context, 0, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.f = pi5;


        mBuilder.N.icon = R.drawable.fx01icon;
        // 點擊通知後自動取消
        mBuilder.a(true);
        mBuilder.N.tickerText = W.a("新樂透方程式通知");
        // Timestamp is the moment the message is handled, not when it was sent.
        mBuilder.N.when = System.currentTimeMillis();

        mBuilder.c("新樂透方程式通知");
        mBuilder.b(newMessage);
        V bigTextStyle = new V();
        bigTextStyle.a(newMessage);
        mBuilder.a(bigTextStyle);
        mBuilder.a(soundUri);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.a());
    }

    public void onDeleteMessage(final Context context, final Bundle message) {
    	message.toString();
    }

    public void onError() {

    }

}
