package pelvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponInReadAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adnet.AdServer;

/** Each ad type of the bundled SDK, loaded the way an app does, from the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AdServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<String>();

    private final VponAdListener listener = new VponAdListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdLeftApplication() {
            events.add("left");
        }
    };

    @Before
    public void startServer() throws Exception {
        server = AdServer.startAsProxy(0);
        AbsAdController.DefaultScheme = "http";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        AbsAdController.DefaultScheme = "https";
    }

    private static VponAdRequest request() {
        return new VponAdRequest.Builder().build();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inReadAdFollowsItsWrapperAndTracksThePlayback() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AdServer.HOST + "/media/inread-1.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        VponInReadAd ad = new VponInReadAd(activity, "inread-1");
        activity.setContentView(ad);
        ad.setAdListener(listener);
        ad.loadAd(request());
        InReadController controller = (InReadController) ad.adController;
        waitFor(() -> events.contains("loaded") && controller.getVideoListener() != null);
        assertTrue(server.hits.contains("/vast?id=inread-1"));
        assertTrue(ad.isReady());

        // The video view reports the playback as the player goes.
        VideoEventListener player = controller.getVideoListener();
        player.onVideoStart(10000, 1f);
        player.onFirstQuartile();
        player.onMidpoint();
        player.onThirdQuartile();
        player.onVideoCompleted();
        for (String event : new String[]{"start", "impression", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            waitFor(() -> server.tracked("inread-1", event));
        }
    }

    @Test
    public void inReadAdWithoutAnAdOrItsMediaFailsToLoad() {
        for (String id : new String[]{"inread-nofill", "inread-nomedia"}) {
            events.clear();
            VponInReadAd ad = new VponInReadAd(activity, id);
            ad.setAdListener(listener);
            ad.loadAd(request());
            waitFor(() -> !events.isEmpty());
            assertEquals(id, "failed " + VponAdRequest.VponErrorCode.NO_FILL.getErrorCode(), events.get(0));
        }
    }
}
