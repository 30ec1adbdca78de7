/*
 * Receives Firebase Cloud Messaging callbacks. For incoming messages it formats the sender and the
 * notification body into local strings, and each new registration token is passed to
 * StrUtil.concat.
 */
package tw.com.belsato;

import app.common.base.util.StrUtil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String fromMessage = "From: " + remoteMessage.getFrom();
        if (remoteMessage.getNotification() != null) {
            String bodyMessage = "Notification Message Body: " + remoteMessage.getNotification().getBody();
        }
    }
    @Override
    public void onNewToken(String token) {
        StrUtil.concat("token is : ",token);
    }
}
