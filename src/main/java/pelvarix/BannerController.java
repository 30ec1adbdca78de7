/*
 * Runs a VponBanner ad. onAdResponse checks that a size is set, lets the base class issue the
 * request, replaces the refresh timer and remembers the request and event sink. When an ad
 * arrives, handleAdReceived builds a new AdWebView2, puts it into the banner, attaches an exposure
 * listener and schedules one refresh. The refresh task runs on the handler, releases the current
 * delegate and calls onAdResponse again, so refreshes chain for as long as ads keep arriving.
 * release and onLeftApplication cancel the timer, and any pending task compares its own timer with
 * refreshTimer so that it does nothing once the timer has been replaced or cleared.
 */
package pelvarix;

import android.graphics.Rect;
import android.view.View;

import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponBanner;
import com.evrerio.pojo.VponObstructView;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Controller for {@link VponBanner} ads.
 *
 */
public final class BannerController extends AbsAdnController {

    /**
     * Null after cancelRefreshTimer; scheduled tasks compare against this reference to detect that
     * they are stale.
     */
    public Timer refreshTimer;
    public VponBanner banner;
    /**
     * Created lazily by getAdDelegate for the current web view and cleared on each new request.
     */
    public AdViewCallback viewabilityTracker;

    /**
     * Create a new controller for supporting the standard ad view.
     *
     * @param bannerView The view of vpon banner.
     */
    public BannerController(VponBanner bannerView) {
        super(bannerView.getContext(), bannerView.getLicenseKey());
        refreshTimer = new Timer();
        viewabilityTracker = null;
        this.banner = bannerView;
        this.setAdView(bannerView);
    }

    public final void cancelRefreshTimer() {

        // Cancelling drops tasks not yet run, and nulling the field makes scheduleRefresh skip and
        // any task already in flight see a mismatch.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    @Override
    public void release() {
        // The timer stops before the base release so no refresh can start a request on a released
        // controller.
        cancelRefreshTimer();
        super.release();
    }

    @Override
    public void onAdResponse(AdRequestParams adAttributes, AdController2.AdEvents<ViewabilityCallback> impressionHub) {
        // A banner without a size fails with INVALID_REQUEST, with no base request and no change
        // to the timer.
        if(this.banner.getAdSize()==null){
            VponLog.error("VponBannerController", "VponAdSize is null, fail to requestAd");
            notifyAdResult(VponAdRequest.VponErrorCode.INVALID_REQUEST);
        }else {
            super.onAdResponse(adAttributes, impressionHub);
            // When the base call marks the web view unavailable, the timer and refresh state from
            // the earlier request are left as they were.
            if (webViewUnavailable) {
                return;
            }
            // Cleared so that getAdDelegate builds a tracker for the web view of the coming ad,
            // not the old one.
            viewabilityTracker = null;
            // reset timer for refreshing ads
            if (refreshTimer != null) {
                cancelRefreshTimer();
            }
            // A fresh timer gives tasks of the new request an identity that differs from any
            // earlier task's captured timer.
            refreshTimer = new Timer();
            String st = new StringBuilder("refreshAdTimer is null ? ")
                    .append((refreshTimer == null))
                    .toString();
            // The next refresh is scheduled when this request's reply gives its interval.
            refreshRequest = adAttributes;
            refreshEvents = impressionHub;
        }
    }

    /** The request and reply handler that the next refresh repeats. */
    public AdRequestParams refreshRequest;
    public AdController2.AdEvents<ViewabilityCallback> refreshEvents;

    /** Schedules the next refresh, the reply's interval from now, unless the banner was released. */
    public final void scheduleRefresh() {
        // Captured so that the task can tell later whether this timer is still the current one.
        final Timer timer = refreshTimer;
        // All three must hold; for example, an interval of 0 schedules nothing and the banner
        // keeps its ad.
        if (refreshRequest.isAutoRefresh() && timer != null && this.refreshInterval > 0) {
            // This is a one-shot task that runs refreshInterval ms later. On the main thread, where
            // release runs too, it releases the current delegate and calls onAdResponse again,
            // whose reply schedules the next refresh, so refreshes chain until release.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A release or a newer request replaced or cleared the timer, so this
                            // refresh is dropped.
                            if (refreshTimer != timer) {
                                return;
                            }
                            // Releasing the old delegate first matters because onAdResponse clears
                            // viewabilityTracker, which would otherwise lose the reference.
                            AdViewCallback type = getAdDelegate();
                            if (type != null) {
                                type.release();
                            }
                            BannerController.this.onAdResponse(refreshRequest, refreshEvents);
                        }
                    });
                }
            }, this.refreshInterval);
        }
    }

    @Override
    public void onLeftApplication() {
        cancelRefreshTimer();
        super.onLeftApplication();
    }

    @Override
    public String getCurrentState() {
        // The state reported to the exposure listener is the ad size's string, or null when there
        // is no banner or size.
        return (this.banner!=null && this.banner.getAdSize()!=null) ? this.banner.getAdSize().toString():null;
    }

    @Override
    public void handleAdReceived(AdConfig adData) {
        super.handleAdReceived(adData);
        // The previous web view is released before a new one replaces it as the banner's only
        // child.
        this.release2();
        webView = new AdWebView2(this);
        this.setAdSettingsListener(webView);
        if (webView != null) {
            this.loadAdContent(webView, adData);
            this.banner.removeAllViews();
            this.banner.addView(webView);
            this.banner.setVisibility(View.VISIBLE);
        } else {
            VponLog.error("VponBannerController", "vponWebView is null");
        }

        // The exposure listener watches adView and is switched on before the next refresh is
        // scheduled.
        super.layoutListener = new BannerViewabilityListener(adView);
        setListening(true);
        scheduleRefresh();
    }

    @Override
    public AdViewCallback getAdDelegate() {

        if (viewabilityTracker == null) {
            // The tracker is built in video mode only when the current ad data says it is a video.
            viewabilityTracker = new WebViewAdSession(getContext(), webView, adData != null && adData.isVideoType());
        }

        return viewabilityTracker;
    }

    @Override
    public void onRequestError(VponAdRequest.VponErrorCode status) {
        // On a failed request the web view is destroyed, the result is reported and the banner is
        // hidden.
        this.destroyWebView();
        this.notifyAdResult(status);
        this.banner.setVisibility(View.GONE);
    }

    @Override
    public void trackImpression() {
        // An impression counts only at full opacity of the ad view and of a parent View; for
        // example, an alpha of 0.5 on either skips it. With no adView, the check is skipped.
        if (this.adView != null) {
            if (this.adView.getAlpha() != 1.0f) {
                return;
            }
            if((this.adView.getParent() instanceof View)){
                if (((View)this.adView.getParent()).getAlpha() != 1.0f) {
                    return;
                }
            }
        }
        super.trackImpression();
    }

    @Override
    public AdViewController.WebViewListener getWebViewCallback() {
        return new BannerWebListener(this);
    }

    /**
     * Class for monitoring the status of position changes
     */
    public class BannerViewabilityListener extends ExposureListener {

        public BannerViewabilityListener(View view) {
            super(view);
        }

        @Override
        public String getPlacementId() {
            return license;
        }

        @Override
        public void onExposed() {
            visiblePercent = getExposurePercent();
            visibleRect = getLastRect();
            scheduleObsPayload();
        }

        @Override
        public String getAdType() {
            return getCurrentState();
        }


        @Override
        public void onGlobalLayout(){
            // Layout changes while the view is off screen are ignored.
            if(!isVisibleOnScreen()){
                return;
            }

            super.onGlobalLayout();
        }

        @Override
        public void onScrollChanged() {

            if(!isVisibleOnScreen()){
                return;
            }

            // checkExposure updates the controller's exposure fields through onExposureChange
            // before they are forwarded here.
            checkExposure();
            if (settingsListener != null) {
                settingsListener.onPositionChanged(visiblePercent, visibleRect, null, globalRect);
            }
        }

        @Override
        public void onExposureChange(double viewablePercent, Rect rect, Rect visibleRect1, Rect expandRect) {

            String msg = new StringBuilder("viewablePercent : ")
                    .append(String.format(Locale.TAIWAN,"%.2f",viewablePercent))
                    .append("%")
                    .toString();

            // These controller fields are what onScrollChanged forwards to settingsListener.
            BannerController.this.visiblePercent = viewablePercent;
            BannerController.this.visibleRect = rect;
            BannerController.this.globalRect = expandRect;

            if(rect!=null) {
                msg = new StringBuilder("rect : (")
                        .append(rect.left)
                        .append("/")
                        .append(rect.top)
                        .append("/")
                        .append(rect.right)
                        .append("/")
                        .append(rect.bottom)
                        .append(") ")
                        .toString();
            }

        }

        @Override
        public List<View> getCoveredViews() {
            // Three lists are supplied: registered covered views, the controller's obstruct views
            // and the registered obstructions.
            return registeredViews;
        }

        @Override
        public List<VponObstructView> getObstructViews() {
            return BannerController.this.obstructViews;
        }

        @Override
        public List<VponObstructView> getObstructs() {
            return registeredObstructions;
        }
    }

}
