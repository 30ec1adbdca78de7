/*
 * Fires AlarmReceiver's two alarm actions directly and checks what they leave behind. The reminder
 * stores its news rows and posts one notification. The location alarm, with a GPS fix or without
 * one, posts one notification whose intent opens LBSCampActivity for the nearby campaign.
 * AppTest's setup runs first, clearing the database singletons and starting the data server.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.lotto.LbsLocationListener;
import app.lotto.LottoRepository;

/** The reminder and nearby-campaign alarms. */
public class AlarmTest extends AppTest {
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void reminderStoresTheEstimatesAndPostsTheReminder() {
        Context ctx = RuntimeEnvironment.getApplication();
        new AlarmReceiver().onReceive(ctx, new Intent(AlarmReceiver.ACTION_REMINDER_ALARM));
        // The receiver stores its data in the background, so the test waits for all 3 news rows
        // before reading them.
        waitFor(() -> count("lotto_news") == 3);
        assertEquals("310000000", new LottoRepository(ctx).loadNews(ctx).estimate649);
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    private static void arrive(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A disabled provider delivers no fix, so GPS is switched on before the alarm starts
        // listening.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(AlarmReceiver.ACTION_LBS_ALARM));
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(lat);
        at.setLongitude(lon);
        at.setTime(System.currentTimeMillis());
        // Sent after the alarm has run, so the listener the receiver registered can get it.
        shadowOf(lm).simulateLocation(at);
    }

    @Test
    public void nearbyCampaignIsPostedOnceAndOpensItsPage() {
        syncDraws();
        arrive(25.0335, 121.5650);
        waitFor(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LBSCampActivity.class.getName(), open.getComponent().getClassName());
        // The campaign chosen for these coordinates is passed on as its "sno" extra.
        assertEquals("2", open.getStringExtra("sno"));

        // Arriving at the same spot again must not post a second time; after idling, the count
        // stays 1.
        arrive(25.0335, 121.5650);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void withoutAFixTheCampaignNearTheAlarmsCoordinatesIsPosted() {
        syncDraws();
        // Without a fix, the alarm's own latitude and longitude extras are used, so they are set
        // to the campaign's coordinates.
        Intent alarm = new Intent(AlarmReceiver.ACTION_LBS_ALARM).putExtra("longitude", 121.5650).putExtra("latitude", 25.0335);
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.lottoHelper = new LottoRepository(RuntimeEnvironment.getApplication());
        // What LocationFinder reports when no provider has a fix after its wait.
        new LbsLocationListener(receiver, alarm, RuntimeEnvironment.getApplication()).onLocationFound(null);
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void pushMessagesReachTheMessagingService() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest must send the messaging action to this service; the first matching service
        // is checked.
        assertEquals(MyFirebaseMessagingService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(push, 0).get(0).serviceInfo.name);
    }
}
