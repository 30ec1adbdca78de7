/*
 * Static entry points that create ad controllers and forward calls to them. Most methods take an
 * AdController2 and cast it to one concrete controller type before forwarding. Each must therefore
 * receive the matching kind of controller, or the cast throws ClassCastException. The controller
 * method being called, not the helper's own name, shows what each helper does.
 */
package pelvarix;

import android.content.Context;
import android.view.ViewGroup;

import com.evrerio.ads.VponBanner;
import com.evrerio.ads.VponInReadAd;
import com.evrerio.ads.VponNativeAd;
import com.evrerio.ads.VponSplashAd;
import com.evrerio.pojo.SplashAdData;
import com.evrerio.view.VponVideoView;

/**
 * Creates {@link AdController2} instances and forwards calls to their
 * concrete controller types.
 *
 */
public class AdViewFactory {

    /**
     * Builds no new controller; it returns whatever AbsAdController.removeController gives for
     * this key.
     */
    public static AdController2 createAdByKey(String key) {

        return AbsAdController.removeController(key);
    }

    /**
     * The banner is wrapped in a fresh BannerController on every call.
     */
    public static AdViewController wrapBanner(VponBanner bannerObject) {
        return new BannerController(bannerObject);
    }

    /**
     * The new InReadController is handed back typed as AdRequestManager.
     */
    public static AdRequestManager wrapInReadAd(VponInReadAd readAd) {
        return new InReadController(readAd);
    }

    public static AdController2 createAdView(Context activity, String licenseKey, ViewGroup container, int maxLoadingTime) {
        return new SplashAdController(activity, licenseKey, container, maxLoadingTime);
    }

    /**
     * Only the two listed keys produce a controller and any other key returns null; a null key
     * throws NullPointerException from the string switch.
     */
    public static AdController2 createControllerByKey(String licenseKey, Context activity, String configFile) {

        switch (licenseKey) {
            case "_vpon_ctrl_native":
                return new NativeAdController(activity, configFile);
            case "_vpon_ctrl_interstitial":
                return new InterstitialController(activity, configFile);
            default:
                return null;
        }
    }

    /**
     * Needs a NativeAdController and hands it the request config, event sink and data through
     * bindAdData.
     */
    public static void loadNativeAd(AdController2 controller, AdRequestParams config, AdController2.AdEvents events, VponNativeAd.NativeAdData data) {
        ((NativeAdController)controller).bindAdData(config, events, data);
    }

    public static void loadSplashAd(AdController2 controller, AdRequestParams config, AdController2.AdEvents events, SplashAdData data, boolean sound) {
        ((SplashAdController)controller).startSplashAd(config, events, data, sound);
    }

    public static void setAdContent(AdController2 controller, String markUp) {
        ((SplashAdController) controller).displayCachedAd(markUp);
    }

    /**
     * The index value is passed unchanged to the splash controller's setTimeoutSeconds.
     */
    public static void setAdIndex(AdController2 controller, int index) {
        ((SplashAdController) controller).setTimeoutSeconds(index);
    }

    /**
     * Returns getCountDownSecond2 from a SplashAdController.
     */
    public static int getAdStatus(AdController2 controller) {
        return ((SplashAdController) controller).getCountDownSecond2();
    }

    public static void setEventListener(AdController2 controller, AdViewController.SizeListener eventListener) {
        ((NativeAdController) controller).setEventListener(eventListener);
    }

    public static void setNativeLoadListener(AdController2 controller, VponNativeAd.OnNativeAdLoadedListener listener) {
        ((NativeAdController) controller).setAdLoadedListener(listener);
    }

    public static void setSplashListener(AdController2 controller, VponSplashAd.SplashAdListener listener) {
        ((SplashAdController) controller).setSplashAdListener(listener);
    }

    public static void setRenderer(AdController2 controller, AdWebView webView) {
        ((NativeAdController) controller).initWebView(webView);
    }

    /**
     * Needs an InReadController; the dispatcher it returns is the one that reports video tracking
     * events.
     */
    public static VideoEventDispatcher getEventDispatcher(AdController2 controller) {
        return ((InReadController) controller).getVideoListener();
    }

    public static VponVideoView getVideoView(AdController2 controller) {
        return ((InReadController) controller).createFullScreenView();
    }

    /**
     * Calls showInterstitial(true) on an InterstitialController; deactivateBanner below makes the
     * same call with false.
     */
    public static void activateBanner(AdController2 controller) {
        ((InterstitialController) controller).showInterstitial(true);
    }

    /**
     * Forwards to notifyExposure, while resumeNative below forwards to notifyDismiss.
     */
    public static void pauseNative(AdController2 controller) {
        ((NativeAdController) controller).notifyExposure();
    }

    public static void resumeNative(AdController2 controller) {
        ((NativeAdController) controller).notifyDismiss();
    }

    /**
     * Returns the native controller's extra-params JSON string.
     */
    public static String getNativeId(AdController2 controller) {
        return ((NativeAdController) controller).getExtraParamsJson();
    }

    /**
     * Forwards to restoreStoredView on the native controller.
     */
    public static void releaseNative(AdController2 controller) {
        ((NativeAdController) controller).restoreStoredView();
    }

    public static void deactivateBanner(AdController2 controller) {
        ((InterstitialController) controller).showInterstitial(false);
    }

    public static void setRefreshEnabled(AdController2 controller, boolean enabled) {
        ((InReadController) controller).setRefreshEnabled(enabled);
    }

}
