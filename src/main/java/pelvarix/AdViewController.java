/*
 * Declares the contract for an ad view controller, built on AdController2 typed to
 * ViewabilityCallback, along with the listener types it reports through. Callers set closable,
 * expanded and ad configuration state, and query readiness, visibility, bounds and the current
 * state string. Page-load, layout, size and data-change notifications come back through the
 * separate nested listener interfaces.
 */
package pelvarix;

import android.graphics.Rect;
import android.location.Location;
import android.webkit.WebView;

import com.evrerio.ads.VponAdRequest;

public interface AdViewController extends AdController2<ViewabilityCallback> {

    /**
     * Each constant carries the lower-case form of its name, so PORTRAIT.getValue() yields
     * "portrait" and NONE yields "none".
     */
    enum Orientation {
        NONE("none"),
        PORTRAIT("portrait"),
        LANDSCAPE("landscape");

        public String value;

        Orientation(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    interface AdSettingsListener {
        void onShown();

        void onClosed();

        void onError();

        void onPositionChanged(double density, Rect pos, Rect screenPos, Rect emptyRect);

        void onSizeChanged(int width, int height);

        void onEvent(String name, String data, String mediaId, boolean shouldOpen);

        void setPlacementType(String placementType);

        void setLocation(Location location);

        void setVideoType(int videoType);
    }

    interface SizeListener {

        void onShow();

        void onLayoutChanged(double density, Rect base, Rect pos, Rect screenPos);

        void onHide();
    }

    interface DataChangeListener {
        /**
         * Receives the same ViewabilityCallback type that the controller and MediaListener are
         * parameterised on.
         */
        void onDataChanged(ViewabilityCallback data);
    }

    interface WebViewListener {
        void onPageLoaded(WebView webView);

        void onPageStarted(WebView webView);

        void onPageTimedOut(WebView webView);
    }

    /**
     * Declares no methods of its own; it only fixes AdController2.AdEvents to ViewabilityCallback.
     */
    interface MediaListener extends AdController2.AdEvents<ViewabilityCallback> {
    }


    void setClosable(boolean closable);

    void setExpanded(boolean expanded);
    void sendEvent(String playerState, String volume);
    void setDataListener(DataChangeListener dataListener);
    boolean isReady();

    boolean isVisible();

    Object getPayload();

    String getCurrentState();
    Rect getBounds();

    WebViewListener getWebViewCallback();

    /** Closes the ad. */
    void close();

    /** The ad page asks to be closed. */
    void closeAd();

    void notifyClick();

    void openUrl(String url);

    AdConfig getAdConfig();

    void setAdConfig(AdConfig adConfig);

    void onAdError(VponAdRequest.VponErrorCode errorCode);
}
