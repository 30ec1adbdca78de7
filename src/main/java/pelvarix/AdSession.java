/*
 * Tracks one measurement session for an ad and forwards its lifecycle and playback events to that
 * session. The nested factory builds the session either around a WebView or natively from a list
 * of exposure targets. It stores the config and session in the outer fields and registers each
 * obstruct view with a filtered description. The lifecycle overrides share those fields: unmute()
 * may create the media-events object and starts the session, addObstructView() registers the ad
 * view once, pause() creates and fires the impression once, and release() finishes and clears the
 * session. The video callbacks do nothing once isFinished is set or while mediaEvents is null;
 * otherwise each sends a named event, some with JSON properties, and session calls made off the
 * main thread are posted to the main looper.
 */
package pelvarix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.evrerio.ads.VponAdRequest;
import com.evrerio.pojo.VponObstructView;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

abstract public class AdSession implements AdViewCallback, AdViewCallback.VideoEventListener {
    /**
     * Only the constructor sets this; both factory methods take their own isVideo argument and do
     * not read it.
     */
    public boolean isVideo = false;
    public AdSessionFactory sessionFactory;
    /**
     * The caller's list is kept by reference, not copied, so mute() clears the caller's own list.
     * The factory reads it while building a session, so it must be set before startHtmlSession or
     * startNativeSession to have any effect.
     */
    public List<VponObstructView> obstructViews;
    /**
     * Accepts one or more ASCII letters, digits or spaces only: "Close button" passes, while
     * "close-btn" fails and its description is replaced by null.
     */
    public static final Pattern descriptionPattern = Pattern.compile("^[a-zA-Z0-9 ]+$");

    /**
     * Set by the factory methods and cleared by release(); when release() runs off the main
     * thread, it stays non-null until the posted runnable runs.
     */
    public c.c.a.a.a.b.b_2 adSession = null;
    /**
     * unmute() calls into this without a null check; the factory methods assign it before
     * adSession, so any session they build has a config.
     */
    public c.c.a.a.a.b.c_2 sessionConfig;
    /**
     * Created only by unmute(); while it is null, every video callback returns early.
     */
    public c.c.a.a.a.b.a.b_2 mediaEvents = null;

    public boolean isFinished = false;
    public boolean isActive = false;
    public boolean isStarted = false;
    public boolean isAdViewRegistered = false;

    /**
     * Created lazily by the first pause() that passes its guards, then reused.
     */
    public c.c.a.a.a.b.a_2 impressionEvent = null;

    /**
     * Set right after the impression call is made or posted, even if that call later throws, so
     * later pause() calls never retry a fired impression.
     */
    public boolean isImpressionFired = false;

    /**
     * The factory is an inner class, so sessions it builds land in this object's adSession and
     * sessionConfig fields.
     */
    public AdSession(Context context, boolean isVideo) {
        sessionFactory = new AdSessionFactory(context);
        this.isVideo = isVideo;
    }

    @Override
    public void setObstructViews(List<VponObstructView> viewList) {
        obstructViews = viewList;
    }

    @Override
    public boolean isPlaying() {
        return isStarted;
    }

    @Override
    public void pause() {
        // Only acts between unmute(), which sets isStarted, and release(), which sets isFinished.
        if (!isStarted || isFinished) return;

        if(adSession == null) return;
        // A missing config or a failed check returns before isImpressionFired is set, so a later
        // pause() can try again.
        if(sessionConfig == null || !sessionConfig.a()) return;

        // If creation throws, the method returns with impressionEvent still null, so the next
        // pause() retries the creation.
        if(impressionEvent == null) {
            try {
                impressionEvent = c.c.a.a.a.b.a_2.a(adSession);
            } catch (IllegalArgumentException | IllegalStateException e) {
                // impression events cannot be created for this session
                return;
            }
        }

        if(!isImpressionFired) {
            new StringBuilder("adSession(").append(((c.c.a.a.a.b.l)adSession).i)
                    .append(").impressionOccurred !!!").toString();
            // The impression call runs directly on the main thread and is posted there otherwise;
            // its IllegalStateException is swallowed in both paths.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    impressionEvent.a();
                } catch (IllegalStateException e) {
                    // do nothing
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            impressionEvent.a();
                        } catch (IllegalStateException e) {
                            // do nothing
                        }
                    }
                });
            }
            isImpressionFired = true;
        } else {
            new StringBuilder("adSession(").append(((c.c.a.a.a.b.l)adSession).i)
                    .append(") impression fired !!!").toString();
        }
    }

    @Override
    public void mute() {
        // Only empties the obstruct view list; views already registered by a factory call stay
        // registered, and only later factory calls see the empty list.
        if (obstructViews != null) obstructViews.clear();
    }

    @Override
    public void unmute() {
        // After release() on the main thread adSession is null, so a released session is not
        // restarted here.
        if (adSession == null || isFinished) return;

        // When the config's b() check holds, a media-events object is built and stored both on the
        // session and here. A repeated unmute() throws at the latest at the existing-events check,
        // because the first call stored the object in f.c_4; any of these exceptions leaves
        // unmute() before the session is started.
        if(sessionConfig.b()) {
            // create the media events of this session
            c.c.a.a.a.b.l adSessionImpl = (c.c.a.a.a.b.l)adSession;
            a.b.d.a.e_2.a(adSession, "AdSession is null");
            if (!adSessionImpl.c_4.b()) {
                throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
            }
            if (adSessionImpl.e()) {
                throw new IllegalStateException("AdSession is started");
            }
            if (adSessionImpl.h) {
                throw new IllegalStateException("AdSession is finished");
            }
            if (adSessionImpl.f.c_4 != null) {
                throw new IllegalStateException("MediaEvents already exists for AdSession");
            }
            c.c.a.a.a.b.a.b_2 events = new c.c.a.a.a.b.a.b_2(adSessionImpl);
            adSessionImpl.f.c_4 = events;
            mediaEvents = events;
        }

        // start the session
        if(Looper.getMainLooper() == Looper.myLooper()) {
            adSession.b();
        } else {
            // must run on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                // The posted runnable checks adSession again because release() may have cleared it
                // before the runnable runs.
                public void run() {
                    if (adSession != null) {
                        adSession.b();
                    }
                }
            });
        }
        new StringBuilder("adSession(").append(((c.c.a.a.a.b.l)adSession).i)
                .append(").start !!").toString();

        // The flags change at once even when the start call is only posted, so isPlaying() reports
        // true before the session has started.
        isFinished = false;
        isStarted = true;
    }

    @Override
    public void release() {
        // finish the session
        new StringBuilder("adSession is null ? ").append(adSession == null).toString();
        // With no session, isFinished is left unchanged, so the video callbacks are not blocked by
        // this call.
        if (adSession == null) return;

        new StringBuilder("adSession(").append(((c.c.a.a.a.b.l)adSession).i)
                .append(").finish invoked!!").toString();

        if (Looper.getMainLooper() == Looper.myLooper()) {
            adSession.a();
            adSession = null;
        } else {
            // must run on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (adSession != null) {
                        adSession.a();
                        adSession = null;
                    }
                }
            });
        }
        // Set right away, even when the finish call is posted, so video callbacks and unmute()
        // stop at once.
        isFinished = true;
    }

    @Override
    public void addObstructView(View adView) {
        new StringBuilder("adView is null ? ").append(adView == null).toString();

        // With no session yet, returns without setting the flag, so a call after a factory method
        // can still register the view.
        if(isAdViewRegistered || adSession == null) {
            return;
        }

        new StringBuilder("adSession(").append(((c.c.a.a.a.b.l)adSession).i)
                .append(").registerAdView").toString();

        c.c.a.a.a.b.l adSessionImpl = (c.c.a.a.a.b.l)adSession;
        // Registration is skipped when h is set, the same flag unmute() rejects as finished, but
        // the view still counts as registered below.
        if(!adSessionImpl.h) {
            a.b.d.a.e_2.a((Object) adView, "AdView is null");
            // Passing the view the session already holds changes nothing.
            if(adSessionImpl.c() != adView) {
                adSessionImpl.a(adView);
                adSessionImpl.f.g();
                // Each other session whose c() returns this same view has its e collection
                // cleared; the current session is skipped by identity, and a null or empty
                // collection skips the loop.
                Collection<c.c.a.a.a.b.l> sessions = c.c.a.a.a.c.a_2.a.a();
                if (sessions != null && !sessions.isEmpty()) {
                    for (c.c.a.a.a.b.l session : sessions) {
                        if (session != adSessionImpl && session.c() == adView) {
                            session.e.clear();
                        }
                    }
                }
            }
        }

        isAdViewRegistered = true;
    }

    /**
     * Holds the context only weakly; initOmSdk() and loadOmScript() dereference it without a null
     * check, so the context must still be alive when a session is built.
     */
    public class AdSessionFactory {
        public WeakReference<Context> contextRef;
        public AdSessionFactory(Context context) {
            contextRef = new WeakReference<>(context);
        }

        public c.c.a.a.a.b.b_2 startHtmlSession(WebView adWebView, boolean isVideo) {
            new StringBuilder("webView is null ? ").append(adWebView == null).toString();
            // A null WebView returns before any initialisation or field change.
            if (adWebView == null) return null;
            initOmSdk();

            // Video picks DEFINED_BY_JAVASCRIPT with JAVASCRIPT for both owner arguments; display
            // picks HTML_DISPLAY with NATIVE and NONE.
            c.c.a.a.a.b.f_2 creativeType = (isVideo) ?
                    c.c.a.a.a.b.f_2.DEFINED_BY_JAVASCRIPT : c.c.a.a.a.b.f_2.HTML_DISPLAY;
            sessionConfig = c.c.a.a.a.b.c_2.a(
                    creativeType,
                    c.c.a.a.a.b.h_2.UNSPECIFIED,
                    (isVideo) ? c.c.a.a.a.b.i.JAVASCRIPT : c.c.a.a.a.b.i.NATIVE,
                    (isVideo) ? c.c.a.a.a.b.i.JAVASCRIPT : c.c.a.a.a.b.i.NONE,
                    false);

            c.c.a.a.a.b.j omPartner = createPartner();

            a.b.d.a.e_2.a(omPartner, "Partner is null");
            a.b.d.a.e_2.a((Object) adWebView, "WebView is null");

            c.c.a.a.a.b.d_2 adContext = new c.c.a.a.a.b.d_2(omPartner, adWebView, null, null, null, null,
                    c.c.a.a.a.b.e_2.HTML);
            adSession = c.c.a.a.a.b.b_2.a(sessionConfig, adContext);

            // Each obstruct view is registered with its mapped purpose; a 51-character description
            // or one containing punctuation is passed as null, not rejected.
            if(obstructViews != null)
                for (VponObstructView obstructView : obstructViews) {
                    // drop descriptions that are too long or contain unsupported characters
                    String desc = obstructView.getDescription();
                    if(desc != null)
                        if(desc.length() > 50 || !descriptionPattern.matcher(desc).matches())
                            desc = null;

                    adSession.a(
                            obstructView.getObstructView(),
                            mapPurposeOf(obstructView.getPurpose()),
                            desc
                    );
                }

            // The same session is also kept in the adSession field for the lifecycle methods.
            return adSession;
        }

        public c.c.a.a.a.b.b_2 startNativeSession(List<ExposureTarget> targetList, boolean isVideo) {
            // Unlike the WebView path, initialisation runs before any early return.
            initOmSdk();
            // Only video sessions get NATIVE as the second owner; display sessions pass null.
            c.c.a.a.a.b.i videoEventsOwner =
                    (isVideo) ? c.c.a.a.a.b.i.NATIVE : null;
            new StringBuilder("videoEventsOwner is null ? ").append(videoEventsOwner == null).toString();

            sessionConfig = c.c.a.a.a.b.c_2.a(
                        (isVideo) ? c.c.a.a.a.b.f_2.VIDEO : c.c.a.a.a.b.f_2.NATIVE_DISPLAY,
                        c.c.a.a.a.b.h_2.UNSPECIFIED,
                        c.c.a.a.a.b.i.NATIVE,
                        videoEventsOwner,
                        false);

            c.c.a.a.a.b.j omPartner = createPartner();

            String omJsContent = loadOmScript();
            String output = "omidJs : " + omJsContent;

            List<c.c.a.a.a.b.k> verificationResources = createVerificationResources(targetList);
            // Returns null when the script is missing or no target yielded a usable URL;
            // sessionConfig has already been replaced by then, while adSession keeps its earlier
            // value.
            if (verificationResources == null || omJsContent == null) return null;

            a.b.d.a.e_2.a(omPartner, "Partner is null");
            a.b.d.a.e_2.a((Object) omJsContent, "OM SDK JS script content is null");
            a.b.d.a.e_2.a(verificationResources, "VerificationScriptResources is null");

            c.c.a.a.a.b.d_2 adContext = new c.c.a.a.a.b.d_2(omPartner, null, omJsContent, verificationResources,
                    null, null, c.c.a.a.a.b.e_2.NATIVE);
            adSession = c.c.a.a.a.b.b_2.a(sessionConfig, adContext);

            if(obstructViews != null)
                for (VponObstructView obstructView : obstructViews) {
                    // drop descriptions that are too long or contain unsupported characters
                    String desc = obstructView.getDescription();
                    if(desc != null)
                        if(desc.length() > 50 || !descriptionPattern.matcher(desc).matches())
                            desc = null;

                    adSession.a(
                            obstructView.getObstructView(),
                            mapPurposeOf(obstructView.getPurpose()),
                            desc
                    );
                }

            return adSession;
        }

        /**
         * Builds one resource for each URL of each target. A malformed URL is logged and skipped,
         * so a target with one well-formed and one malformed URL yields one resource. An empty
         * result becomes null so the caller can reject it with the same check as a missing script.
         */
        public final List<c.c.a.a.a.b.k> createVerificationResources(List<ExposureTarget> targetList) {
            List<c.c.a.a.a.b.k> verificationResources = new ArrayList<>();

            for(ExposureTarget target : targetList) {
                String vendorKey = target.getVendorKey();
                String parameters = target.getVerificationParameters();
                for(String resourceUrl : target.getResourceUrls())
                {
                    try {
                        URL url = new URL(resourceUrl);
                        a.b.d.a.e_2.a(vendorKey, "VendorKey is null or empty");
                        a.b.d.a.e_2.a(url, "ResourceURL is null");
                        a.b.d.a.e_2.a(parameters, "VerificationParameters is null or empty");
                        verificationResources.add(
                                new c.c.a.a.a.b.k(vendorKey, url, parameters));
                    } catch (MalformedURLException e) {
                        VponLog.errorWithThrowable("OmHelper", e.getMessage(), e);
                    }
                }
            }
            return (verificationResources.size() == 0) ? null : verificationResources;
        }

        /**
         * Returns a new object with fixed name and version literals on every call.
         */
        public final c.c.a.a.a.b.j createPartner() {
            String partnerName = "ExampleAds";
            String partnerVersion = "v5.3.0";
            a.b.d.a.e_2.a(partnerName, "Name is null or empty");
            a.b.d.a.e_2.a(partnerVersion, "Version is null or empty");
            return new c.c.a.a.a.b.j(partnerName, partnerVersion);
        }

        public final void initOmSdk() {
            Context applicationContext = contextRef.get().getApplicationContext();
            // Passes the application context rather than the context given to the constructor;
            // runs each time a session is built.
            c.c.a.a.a.a_2.a.a(applicationContext.getApplicationContext());
        }

        public final String loadOmScript() {
            // A new loader is made on each call; a null result makes startNativeSession() return
            // null.
            return new ResourceLoader(contextRef.get()).getOpenMeasurementJs();
        }
    }

    /**
     * Any purpose not listed maps to OTHER, and a null purpose throws NullPointerException from
     * the switch.
     */
    public final c.c.a.a.a.b.g_2 mapPurposeOf(VponAdRequest.FriendlyObstructionPurpose purpose) {
        c.c.a.a.a.b.g_2 friendlyObstructionPurpose =
                c.c.a.a.a.b.g_2.OTHER;
        switch (purpose) {
            case VIDEO_CONTROLS:
                friendlyObstructionPurpose = c.c.a.a.a.b.g_2.VIDEO_CONTROLS;
                break;
            case CLOSE_AD:
                friendlyObstructionPurpose = c.c.a.a.a.b.g_2.CLOSE_AD;
                break;
            case NOT_VISIBLE:
                friendlyObstructionPurpose = c.c.a.a.a.b.g_2.NOT_VISIBLE;
                break;
        }
        return friendlyObstructionPurpose;
    }

    @Override
    public void onStarted(float duration, float volume) {
        // media started
        if(isFinished || mediaEvents == null) return;

        // A duration of 0.0F or less throws; 15.5F goes on to send a start event with duration,
        // player volume and the device volume read from g_2.
        if (duration <= 0.0F) {
            throw new IllegalArgumentException("Invalid Media duration");
        } else {
            mediaEvents.a(volume);
            a.b.d.a.e_2.b(mediaEvents.a);
            JSONObject properties = new JSONObject();

            c.c.a.a.a.e.a_2.a(properties,"duration", Float.valueOf(duration));
            c.c.a.a.a.e.a_2.a(properties, "mediaPlayerVolume", Float.valueOf(volume));
            c.c.a.a.a.e.a_2.a(properties, "deviceVolume", Float.valueOf(c.c.a.a.a.c.g_2.a().b));
            mediaEvents.a.f.a("start", properties);
        }
    }

    @Override
    public void onFirstQuartile() {
        // Each playback callback from here on follows this pattern: return when finished or
        // without media events, call e_2.b on the session, then send one named event.
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.b(mediaEvents.a);
        mediaEvents.a.f.a("firstQuartile");
    }

    @Override
    public void onMidPoint() {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.b(mediaEvents.a);
        mediaEvents.a.f.a("midpoint");
    }

    @Override
    public void onThirdQuartile() {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.b(mediaEvents.a);
        mediaEvents.a.f.a("thirdQuartile");
    }

    @Override
    public void onCompleted() {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.b(mediaEvents.a);
        mediaEvents.a.f.a("complete");
    }

    @Override
    public void onPaused() {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.b(mediaEvents.a);
        mediaEvents.a.f.a("pause");
    }

    @Override
    public void onResumed() {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.b(mediaEvents.a);
        mediaEvents.a.f.a("resume");
    }

    @Override
    public void onBufferStarted() {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.b(mediaEvents.a);
        mediaEvents.a.f.a("bufferStart");
    }

    @Override
    public void onBufferFinished() {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.b(mediaEvents.a);
        mediaEvents.a.f.a("bufferFinish");
    }

    @Override
    public void onUserClicked(c.c.a.a.a.b.a.a_2 interactionType) {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.a(interactionType, "InteractionType is null");
        a.b.d.a.e_2.b(mediaEvents.a);
        JSONObject properties = new JSONObject();
        c.c.a.a.a.e.a_2.a(properties, "interactionType", interactionType);
        mediaEvents.a.f.a("adUserInteraction", properties);
    }

    @Override
    public void onVolumeChanged(long volume) {
        if(isFinished || mediaEvents == null) return;

        // The long volume is widened to float without any range check, so 1 becomes 1.0F and is
        // sent as the player volume next to the device volume.
        float playerVolume = volume;
        mediaEvents.a(playerVolume);
        a.b.d.a.e_2.b(mediaEvents.a);
        JSONObject properties = new JSONObject();
        c.c.a.a.a.e.a_2.a(properties, "mediaPlayerVolume", Float.valueOf(playerVolume));
        c.c.a.a.a.e.a_2.a(properties, "deviceVolume", Float.valueOf(c.c.a.a.a.c.g_2.a().b));
        mediaEvents.a.f.a("volumeChange", properties);
    }

    @Override
    public void onPlayerStateChanged(c.c.a.a.a.b.a.c_2 state) {
        if(isFinished || mediaEvents == null) return;

        a.b.d.a.e_2.a(state, "PlayerState is null");
        a.b.d.a.e_2.b(mediaEvents.a);
        JSONObject properties = new JSONObject();
        c.c.a.a.a.e.a_2.a(properties, "state", state);
        mediaEvents.a.f.a("playerStateChange", properties);
    }
}
