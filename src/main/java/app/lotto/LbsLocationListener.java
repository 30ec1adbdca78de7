/*
 * Handles the location result for a nearby-news check. It stores coordinates on the AlarmReceiver
 * through its static accessors, falling back to those in the triggering intent. It then asks the
 * receiver's helper for campaigns near that point. For the first campaign found, it posts a
 * notification that opens LBSCampActivity with the campaign's serial number, then marks that
 * campaign read.
 */
package app.lotto;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

import tw.com.belsato.AlarmReceiver;
import tw.com.belsato.LBSCampActivity;
import tw.com.belsato.R;

public class LbsLocationListener extends LocationFinder.LocationCallback {
    public final AlarmReceiver receiver;
    public final Intent intent;
    public final Context context;

    public LbsLocationListener(AlarmReceiver receiver,Intent intent, Context context){
        this.receiver=receiver;
        this.intent=intent;
        this.context=context;

    }

    @Override
    public void onLocationFound(Location location) {
        try{
            // LocationFinder reports null when no provider has a fix.
            if (location != null) {
                AlarmReceiver.setLongitude(receiver, location.getLongitude());
                AlarmReceiver.setLatitude(receiver, location.getLatitude());
            }

            String locationLog = "LBS location : longitude = " + AlarmReceiver.getLongitude(receiver) + " , latitude = " + AlarmReceiver.getLatitude(receiver);

            // fall back to the coordinates passed in the intent
            if(AlarmReceiver.getLongitude(receiver)==null || AlarmReceiver.getLatitude(receiver)==null){
                AlarmReceiver.setLongitude(receiver, intent.getExtras().getDouble("longitude"));
                AlarmReceiver.setLatitude(receiver, intent.getExtras().getDouble("latitude"));

                if(AlarmReceiver.getLongitude(receiver)==null || AlarmReceiver.getLatitude(receiver)==null){
                    // If coordinates are still missing, both are set to zero and the news lookup
                    // is skipped.
                    AlarmReceiver.setLongitude(receiver, (double)0);
                    AlarmReceiver.setLatitude(receiver, (double)0);
                    return;
                }
            }
        }catch(Exception ex){
            return;
        }

        ArrayList<CampaignInfo> campaigns=new ArrayList<>();
        // Results come back through the campaigns list passed in, which is read right after the
        // call.
        AlarmReceiver.getLottoHelper(receiver).loadNearbyNews(context,campaigns,AlarmReceiver.getLongitude(receiver).doubleValue(),AlarmReceiver.getLatitude(receiver).doubleValue(),"");
        String sizeLog = "LBS News Size : " + campaigns.size();
        if(campaigns.size()>0){
            // Only the first campaign is notified, even when several are returned.
            String serialNo=campaigns.get(0).sno;
            String title=campaigns.get(0).newsTitle;
            String campaignContent=campaigns.get(0).campContent;

            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Intent intent = new Intent(context, LBSCampActivity.class);
                intent.putExtra("sno",serialNo);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, null);
                // Request code 0 with FLAG_UPDATE_CURRENT means each new notification replaces the
                // extras of the earlier pending intent with the same code.
                mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                mBuilder.setSmallIcon(R.drawable.fx01icon);
                mBuilder.setContentTitle(title);
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setAutoCancel(true);
                mBuilder.setTicker("樂透方程式通知:" + title);
                mBuilder.setContentText(campaignContent);

                Notification notify = mBuilder.build();
                notify.flags = Notification.FLAG_AUTO_CANCEL;
                notify.defaults = Notification.DEFAULT_SOUND;

                // Notification id 0 replaces any earlier notification posted with id 0.
                notificationManager.notify(0, notify);

                // This runs only after notify returns; if anything in this block throws, the
                // campaign is not marked read.
                AlarmReceiver.getLottoHelper(receiver).markNewsRead(context,serialNo);
            } catch (Exception ex) {
            }
        }

    }
}
