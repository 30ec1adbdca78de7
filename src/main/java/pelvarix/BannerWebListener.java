package pelvarix;

import android.webkit.WebView;

import com.evrerio.ads.VponAdRequest;

/** Follows the load of a web ad's page: loaded in time, the ad is ready; not, it failed. */
public class BannerWebListener implements AdViewController.WebViewListener {
    public final AbsAdnController controller;

    public BannerWebListener(AbsAdnController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageLoaded(WebView webView) {
        controller.onAdLoaded();
    }

    @Override
    public void onPageStarted(WebView webView) {
    }

    @Override
    public void onPageTimedOut(WebView webView) {
        controller.onRequestError(VponAdRequest.VponErrorCode.NETWORK_ERROR);
    }
}
