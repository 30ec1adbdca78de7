/*
 * Drives each ad type of the bundled ad SDK through its public calls against a local ad server.
 * Each test then checks two things: what reached the server (request paths in server.hits and
 * tracked events) and which listener callbacks fired, recorded as text in events. Everything runs
 * on Robolectric's main looper, so the helpers advance it. AppTest.waitFor polls and idles,
 * waitWhileShown also moves the looper clock on, and finishPage calls the page callbacks by hand.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponAdSize;
import com.evrerio.ads.VponBanner;
import com.evrerio.ads.VponInReadAd;
import com.evrerio.ads.VponMediaView;
import com.evrerio.ads.VponNativeAd;
import com.evrerio.ads.VponSplashAd;
import com.pelvarix.widget.PelvarixActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adnet.AdServer;
import pelvarix.AbsAdController;
import pelvarix.AbsAdnController;
import pelvarix.AdResponseCallback;
import pelvarix.AdViewFactory;
import pelvarix.InReadController;
import pelvarix.InterstitialController;
import pelvarix.NativeBridge;
import pelvarix.SplashCacheStore;
import pelvarix.VastAd;
import pelvarix.VastParser;
import pelvarix.VideoEventListener;

/** Each ad type of the bundled ad SDK, loaded the way an app does, from the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AdServer server;
    private Activity activity;
    /**
     * Callback names in arrival order; most tests search it by text, and the no-fill test reads
     * its first entry.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Turns each callback into one string, with "failed " followed by the error code for a failed
     * load.
     */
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
        // This is a static setting, so stopServer puts https back and one test's http does not
        // carry into the next.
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

    /** Runs the main looper's clock on until the condition holds (the exposure polls every 250 ms). */
    private static void waitWhileShown(BooleanSupplier condition) {
        // Each poll moves the looper clock 300 ms, enough to cover one 250 ms tick, and then
        // checks the condition.
        AppTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return condition.getAsBoolean();
        });
    }

    /** The web view's engine finishes the ad's page. */
    private static void finishPage(WebView webView) {
        // Reuses the last address the ad loaded so the callbacks name the page the SDK asked for;
        // started is called before finished.
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    @Test
    public void inReadAdFollowsItsWrapperAndTracksThePlayback() {
        // Registers a 10000 ms clip with no preparation delay at the ad's media address, so the
        // shadow player can open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AdServer.HOST + "/media/inread-1.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        VponInReadAd ad = new VponInReadAd(activity, "inread-1");
        activity.setContentView(ad);
        ad.setAdListener(listener);
        ad.loadAd(request());
        InReadController controller = (InReadController) ad.adController;
        AppTest.waitFor(() -> events.contains("loaded"));
        // The load must have fetched the VAST document for this unit.
        assertTrue(server.hits.contains("/vast?id=inread-1"));
        assertTrue(ad.isReady());

        // The video view reports the playback as the player goes.
        VideoEventListener player = controller.getVideoListener();
        // Calls the playback events in the order a player would for the 10000 ms clip registered
        // above.
        player.onVideoStart(10000, 1f);
        player.onFirstQuartile();
        player.onMidpoint();
        player.onThirdQuartile();
        player.onVideoCompleted();
        // No separate impression call is made, so start is expected to report the impression too;
        // each event is polled on its own because tracking reaches the server asynchronously.
        for (String event : new String[]{"start", "impression", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            AppTest.waitFor(() -> server.tracked("inread-1", event));
        }
    }

    @Test
    public void inReadAdWithoutAnAdOrItsMediaFailsToLoad() {
        // Two failure paths, a unit with no ad and an ad whose media is missing, must each report
        // NO_FILL as the first callback.
        for (String id : new String[]{"inread-nofill", "inread-nomedia"}) {
            // Cleared for each id so that the wait and the first entry belong to this unit's load.
            events.clear();
            VponInReadAd ad = new VponInReadAd(activity, id);
            ad.setAdListener(listener);
            ad.loadAd(request());
            AppTest.waitFor(() -> !events.isEmpty());
            assertEquals(id, "failed " + VponAdRequest.VponErrorCode.NO_FILL.getErrorCode(), events.get(0));
        }
    }

    @Test
    public void eachVastVerificationKeepsOnlyItsOwnScripts() throws Exception {
        // One inline ad with two verifications: each vendor's script must land on its own entry,
        // in document order, not on both.
        VastAd vast = new VastParser("<VAST version=\"4.1\"><Ad><InLine><AdVerifications>"
                + "<Verification vendor=\"a\"><JavaScriptResource apiFramework=\"omid\">http://a/v.js</JavaScriptResource></Verification>"
                + "<Verification vendor=\"b\"><JavaScriptResource apiFramework=\"omid\">http://b/v.js</JavaScriptResource></Verification>"
                + "</AdVerifications></InLine></Ad></VAST>").parse2(new VastAd());
        assertEquals(java.util.Arrays.asList("http://a/v.js"), vast.getMediaFiles().get(0).getJavaScriptResources());
        assertEquals(java.util.Arrays.asList("http://b/v.js"), vast.getMediaFiles().get(1).getJavaScriptResources());
    }

    /** The ad network requests of that ad unit that reached the server. */
    private List<String> adRequests(String id) {
        // Copied under the list's lock so that a hit added during the scan cannot break the
        // iteration.
        synchronized (server.hits) {
            List<String> sent = new ArrayList<String>();
            // The trailing "&" keeps "banner-1" from also matching the requests of a unit such as
            // "banner-10".
            for (String hit : server.hits) if (hit.startsWith("/adn?id=" + id + "&")) sent.add(hit);
            return sent;
        }
    }

    /** Runs the main looper for that long. */
    private static void runFor(long millis) {
        // Measured in wall-clock time; waitFor idles the looper and sleeps 20 ms between checks
        // until the time has passed.
        long end = System.currentTimeMillis() + millis;
        AppTest.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void bannerSendsTheCallersTargetingLoadsItsPageAndReportsItsImpressionAndClick() {
        VponBanner banner = new VponBanner(activity, "banner-1", VponAdSize.BANNER);
        activity.setContentView(banner);
        banner.setAdListener(listener);
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(25.03);
        here.setLongitude(121.56);
        banner.loadAd(new VponAdRequest.Builder().setGender(VponAdRequest.Gender.FEMALE)
                .addKeywords(java.util.Collections.singleton("lotto")).setLocation(here).build());
        AppTest.waitFor(() -> banner.controller.webView != null);
        String sent = adRequests("banner-1").get(0);
        // The comma between latitude and longitude is URL-encoded, so 25.03 and 121.56 appear as
        // "25.03%2C121.56".
        assertTrue(sent, sent.contains("gender=FEMALE") && sent.contains("kw=lotto") && sent.contains("loc=25.03%2C121.56"));
        // The page keeps its https address although requests were set to http.
        assertEquals("https://ads.adnet.example/page/banner-1.html", shadowOf(banner.controller.webView).getLastLoadedUrl());
        finishPage(banner.controller.webView);
        assertTrue(events.contains("loaded"));

        // The impression needs the banner to stay on screen through the exposure polling, hence
        // the wait that moves the clock.
        waitWhileShown(() -> server.tracked("banner-1", "impression"));
        ((NativeBridge) shadowOf(banner.controller.webView).getJavascriptInterface("_vpon_android")).click();
        AppTest.waitFor(() -> server.tracked("banner-1", "click"));
    }

    @Test
    public void autoRefreshingBannerWaitsTheNetworksIntervalAndStopsWhenDestroyed() {
        // A one-second refresh interval for the auto-refresh test below.
        server.refreshSeconds = 1;
        VponBanner banner = new VponBanner(activity, "banner-2", VponAdSize.BANNER);
        activity.setContentView(banner);
        banner.loadAd(new VponAdRequest.Builder().setAutoRefresh(true).build());
        AppTest.waitFor(() -> banner.controller.webView != null);
        // 700 ms is under the 1 s interval, so only the first request may have gone out.
        runFor(700);
        assertEquals(1, adRequests("banner-2").size());
        // Once the interval passes, the second request must arrive.
        AppTest.waitFor(() -> adRequests("banner-2").size() == 2);
        banner.destroy();
        // 1.5 s is longer than the interval, so a third request would show up here if destroy had
        // left the refresh running.
        runFor(1500);
        assertEquals(2, adRequests("banner-2").size());
    }

    @Test
    public void interstitialShowsFullScreenAndCloses() {
        // Created by its registry key and handed a response directly, so each step of the
        // controller can be driven on its own.
        InterstitialController ad = (InterstitialController) AdViewFactory.createControllerByKey("_vpon_ctrl_interstitial", activity, "inter-1");
        ad.setAdListener(listener);
        ad.onAdResponse(request().requestParams, new AdResponseCallback(ad));
        AppTest.waitFor(() -> ad.webView != null);
        finishPage(ad.webView);
        assertTrue(events.contains("loaded"));

        // Showing the interstitial starts a separate activity; the test builds that activity from
        // the started intent.
        AdViewFactory.activateBanner(ad);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PelvarixActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK, shown.getFlags());
        PelvarixActivity screen = Robolectric.buildActivity(PelvarixActivity.class, shown).setup().get();
        // The impression is waited for after that screen is built and set up.
        waitWhileShown(() -> server.tracked("inter-1", "impression"));
        assertTrue(events.contains("opened"));

        // Tapping the default close button must fire closed and finish the screen.
        screen.findViewById(com.evrerio.ads.R.id.vpon_interstitial_default_close_btn).performClick();
        assertTrue(events.contains("closed"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nativeAdHandsItsDataToTheAppsViewAndOpensItsLink() {
        VponNativeAd ad = new VponNativeAd(activity, "native-1");
        List<VponNativeAd.NativeAdData> loaded = new ArrayList<VponNativeAd.NativeAdData>();
        ad.setAdListener(listener);
        // The loaded data arrives through this listener and is collected in a list to wait on.
        ad.setOnNativeAdLoadedListener(loaded::add);
        ad.loadAd(request());
        AppTest.waitFor(() -> !loaded.isEmpty());
        VponNativeAd.NativeAdData data = loaded.get(0);
        assertEquals("Title of native-1", data.getTitle());
        assertEquals(64, data.getIcon().getWidth());
        assertEquals(4.5, data.getRating().getScale(), 0);

        // The app builds its own view from the data; after registerView, a click on that container
        // counts as the ad's click.
        FrameLayout view = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(data.getTitle());
        view.addView(title);
        view.addView(new VponMediaView(activity));
        activity.setContentView(view);
        ad.registerView(view);
        waitWhileShown(() -> server.tracked("native-1", "impression"));

        view.performClick();
        AppTest.waitFor(() -> server.tracked("native-1", "click"));
        // The click leaves the app: an intent with the landing address is started and the left
        // callback fires.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdServer.HOST + "/landing?id=native-1", opened.getDataString());
        assertTrue(events.contains("left"));
    }

    @Test
    public void splashShowsItsImageForItsCountdownAndKeepsItForTheNextStart() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> splash = new ArrayList<String>();
        VponSplashAd ad = new VponSplashAd(activity, "splash-1", container);
        ad.setAdListener(listener);
        ad.setSplashAdListener(new VponSplashAd.SplashAdListener() {
            @Override
            public void onSplashAllowToDismiss() {
                splash.add("dismiss");
            }

            @Override
            public void onSplashAdDisplayed() {
                splash.add("displayed");
            }
        });
        // Before any load the countdown reports -1; after display it reports 3.
        assertEquals(-1, ad.getExhibitionSecond());
        ad.loadAd(request());
        AppTest.waitFor(() -> splash.contains("displayed"));
        assertTrue(events.contains("loaded"));
        assertEquals(1, container.getChildCount());
        assertEquals(3, ad.getExhibitionSecond());
        AppTest.waitFor(() -> server.tracked("splash-1", "impression"));
        // The shown ad is stored, so the next splash can use it.
        assertTrue(new SplashCacheStore(activity).getCache().exists2());

        // Moving the clock through the 3-second countdown must let the splash be dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.contains("dismiss"));

        // The next start shows the kept ad at once, and counts its impression too.
        VponSplashAd next = new VponSplashAd(activity, "splash-1", container);
        next.loadAd(request());
        // The second splash is shown from the stored copy, with the same 3-second countdown.
        AppTest.waitFor(() -> next.getExhibitionSecond() == 3);
        AppTest.waitFor(() -> {
            // The impression count must reach 2, one for each display, so a splash shown from the
            // stored copy is tracked as well.
            synchronized (server.hits) {
                return java.util.Collections.frequency(server.hits, "/track?id=splash-1&e=impression") == 2;
            }
        });
    }
}
