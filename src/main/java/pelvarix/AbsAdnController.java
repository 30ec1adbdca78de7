package pelvarix;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evrerio.ads.VponAdRequest;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;


/**
 * Base of the controllers of web ads (banner, interstitial, native): requests the ad network
 * (ADN) for an ad, whose reply becomes an AdConfig, shows its page in an AdWebView2 and reports
 * its impression, clicks and events to the addresses the reply gives.
 */
public abstract class AbsAdnController extends AbsAdController<ViewabilityCallback> implements AdViewController {

    /** The ad network's host; with DefaultScheme, a setting that can point the SDK at another server. */
    public static String DefaultDomain = "api.ads-one.example";

    public AdWebView2 webView;
    public AdConfig adData;
    public boolean webViewUnavailable = false;
    public long refreshInterval = 0;
    public AdViewController.AdSettingsListener settingsListener;
    public AdViewController.SizeListener adViewListener;
    public AdViewController.DataChangeListener dataListener;
    public ViewGroup container;
    public boolean obsReady = false;
    public boolean impressionSent = false;
    /** The main thread, where replies, refreshes and the splash's timers run. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean closable = true;
    public boolean expanded = false;
    public Rect visibleRect;
    public Rect globalRect;
    public final Object listenerLock = new Object();

    public AbsAdnController(Context context, String license) {
        super(context, license);
    }

    /** "mraid.PLACEMENT_TYPE.INLINE" unless the ad covers the screen. */
    public String getPlacementType() {
        return "mraid.PLACEMENT_TYPE.INLINE";
    }

    /** The ad's format as the ad network names it. */
    public String getAdTypeCode() {
        return "mb";
    }

    @Override
    public String getCurrentState() {
        return getAdTypeCode();
    }

    /** The request goes out when the reply callback is also retrofit's Callback. */
    @Override
    public void onAdResponse(AdRequestParams params, AdController2.AdEvents<ViewabilityCallback> callback) {
        reset();
        adRequestId = params.getRequestId();
        String userAgent = VponWebView.getUserAgent(getContext());
        webViewUnavailable = userAgent == null || userAgent.isEmpty();
        if (webViewUnavailable) {
            notifyAdResult(VponAdRequest.VponErrorCode.INTERNAL_ERROR);
            return;
        }
        Uri.Builder uri = new Uri.Builder().scheme(DefaultScheme).authority(DefaultDomain).appendPath("adn")
                .appendQueryParameter("id", license)
                .appendQueryParameter("format", getCurrentState())
                .appendQueryParameter("appid", appInfo.getPackageName())
                .appendQueryParameter("os", "Android");
        HashMap<String, String> targeting = new HashMap<String, String>();
        putTargeting(targeting, params);
        for (Map.Entry<String, String> e : targeting.entrySet()) {
            uri.appendQueryParameter(e.getKey(), e.getValue());
        }
        fetchUrl(uri.build().toString(), callback);
    }

    /** A new ad arrived: it replaces the last one. */
    public void handleAdReceived(AdConfig config) {
        adData = config;
        impressionSent = false;
        refreshInterval = config.getRefreshInterval() * 1000L;
        if (dataListener != null) {
            dataListener.onDataChanged(config);
        }
    }

    @Override
    public void reset() {
        super.reset();
        obsReady = false;
    }

    public void setAdSettingsListener(AdViewController.AdSettingsListener listener) {
        this.settingsListener = listener;
    }

    public void setEventListener(AdViewController.SizeListener listener) {
        this.adViewListener = listener;
    }

    /** The view the full-screen activity shows. */
    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAdContent(AdWebView2 webView, AdConfig config) {
        webView.setPlacementType(getPlacementType());
        webView.loadUrl(config.getBannerUrl());
    }

    /** Takes the view out of its parent, if it has one. */
    public static <V extends View> V detach(V view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /** Takes the last ad's web view out and destroys it. */
    public void release2() {
        if (webView != null) {
            detach(webView).destroy();
            webView = null;
        }
    }

    public void destroyWebView() {
        release2();
    }

    @Override
    public void release() {
        super.release();
        release2();
    }

    public void onRequestError(VponAdRequest.VponErrorCode code) {
        notifyAdResult(code);
    }

    @Override
    public void onError(VponAdRequest.VponErrorCode code) {
        onRequestError(code);
    }

    @Override
    public void onAdError(VponAdRequest.VponErrorCode errorCode) {
        onRequestError(errorCode);
    }

    /** The page loaded: the ad is ready to show. */
    public void onAdLoaded() {
        adReady = true;
        notifyAdResult(null);
    }

    public void onLeftApplication() {
        if (adListener != null) {
            adListener.onAdLeftApplication();
        }
    }

    @Override
    public void checkImpression() {
        super.checkImpression();
        trackImpression();
    }

    /** Sends the impression address once per ad, with the share of the ad that showed. */
    public void trackImpression() {
        if (impressionSent || adData == null || adData.isImpressionUrlEmpty()) {
            return;
        }
        impressionSent = true;
        adData.applyCurrentExposure((int) visiblePercent);
        adData.applyMaxExposure((int) visiblePercent);
        send(adData.getImpressionUrl());
    }

    /** Sends the ad's click address. */
    public void handleClick() {
        if (adData != null && adData.hasClickUrl()) {
            send(adData.getClickUrl());
        }
    }

    @Override
    public void notifyClick() {
        handleClick();
    }

    /** Reports an event of the ad to its tracking address. */
    @Override
    public void sendEvent(String playerState, String volume) {
        if (adData != null && adData.getTrackingUrl() != null) {
            adData.applyExposureToTracking((int) visiblePercent);
            send(adData.getTrackingUrl());
        }
    }

    public final void send(String url) {
        try {
            ApiClient.getInstance(VponWebView.getUserAgent(getContext())).getAsync(url, new ApiCallbacks.PayloadCallback("VponAdnController", true));
        } catch (GeneralSecurityException e) {
            VponLog.errorWithThrowable("VponAdnController", e.getMessage(), e);
        }
    }

    /** Opens the address outside the app. */
    @Override
    public void openUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        startView(url);
        onLeftApplication();
    }

    public void onClosed() {
        if (settingsListener != null) {
            settingsListener.onClosed();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void closeAd() {
        onClosed();
    }

    @Override
    public void close() {
        closeAd();
    }

    @Override
    public AdConfig getAdConfig() {
        return adData;
    }

    /** A new config is a new ad; the same one, changed in place, is kept as it is. */
    @Override
    public void setAdConfig(AdConfig adConfig) {
        if (adConfig != adData) {
            handleAdReceived(adConfig);
        }
    }

    @Override
    public void setAdResponse(ViewabilityCallback response) {
        adData = (AdConfig) response;
    }

    @Override
    public ViewabilityCallback getAdResponse() {
        return adData;
    }

    @Override
    public boolean isAdAttached() {
        return adData != null && adData.getOmRule() != null;
    }

    @Override
    public void onPresented() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void setDataListener(AdViewController.DataChangeListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public boolean isVisible() {
        return visiblePercent > 0;
    }

    @Override
    public Object getPayload() {
        return adData;
    }

    @Override
    public Rect getBounds() {
        return visibleRect;
    }

    @Override
    public AdViewController.WebViewListener getWebViewCallback() {
        return new BannerWebListener(this);
    }
}
