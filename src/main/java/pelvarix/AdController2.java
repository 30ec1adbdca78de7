package pelvarix;

import android.content.Context;

import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdRequest;

/** An ad controller that reports its ad's life to the app's listener. */
public interface AdController2<T> {

    /** Receives the parsed reply of one request, typed by the controller's data. */
    interface AdEvents<T> {
    }

    Context getContext();

    void setAdListener(VponAdListener adListener);

    /** Closes the ad. */
    void close();

    /** The ad asks to be closed. */
    void closeAd();

    void notifyClick();

    void openUrl(String url);

    AdConfig getAdConfig();

    void setAdConfig(AdConfig adConfig);

    void onAdError(VponAdRequest.VponErrorCode errorCode);
}
