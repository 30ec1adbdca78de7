package pelvarix;

import com.evrerio.ads.VponAdRequest;
import com.evrerio.view.VponVideoView;

/** A controller of VAST (SSP) ads: requests an ad, follows its wrappers and plays it. */
public interface AdRequestManager extends AdController2<VastAd> {

    /** Hears the SSP's reply to a request. */
    interface AdRequestCallback extends AdController2.AdEvents<VastAd> {
    }

    /** Requests an ad; the reply goes to the callback. */
    void onAdResponse(AdRequestParams params, AdController2.AdEvents<VastAd> callback);

    /** Requests a wrapper's next document. */
    void fetchUrl(String url, AdController2.AdEvents<VastAd> callback);

    void setAdResponse(VastAd ad);

    void onAdReceived(VastAd ad);

    void onError(VponAdRequest.VponErrorCode code);

    boolean isReady();

    void onPause();

    void onResume();

    /** The ad left its window. */
    void requestRelease();

    void release();

    /** The video started to play. */
    void onPresented();

    void openFullScreen();

    void closeFullScreen();

    /** Fits the full-screen video to the screen's orientation. */
    void adjustFullScreenVideoPanelByDirection(VponVideoView videoView, int orientation);

    /** Opens the ad's ClickThrough address. */
    void onClickThroughAction();
}
