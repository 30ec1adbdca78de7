package pelvarix;

import android.content.Context;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * Forwards each player event to the listener when it is non-null. Reset and release do nothing.
 */
public abstract class AbsVideoPlayerListener implements AdActionHandler {

    public AdViewCallback.VideoEventListener listener;

    /**
     * Calls the DeviceInfo getters and ApiClient.getInstance and discards their results. Key or
     * TLS setup exceptions are swallowed, so construction does not fail on them.
     */
    public AbsVideoPlayerListener(Context context, AdViewCallback.VideoEventListener listener,
                                  AdClickUrl url) {
        this.listener = listener;
        DeviceInfo.getInstance(context).getAdvertisingId();
        DeviceInfo.getInstance(context).getAndroidId();

        try {
            ApiClient.getInstance(VponWebView.getUserAgent(context));
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {

        }
    }

    @Override
    public void onPaused() {
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void onStarted(float durationInSeconds, float skipOffset) {
        if (listener != null) {
            listener.onStarted(durationInSeconds, skipOffset);
        }
    }

    @Override
    public void onVolumeChanged(long milliSeconds) {
        if (listener != null) {
            listener.onVolumeChanged(milliSeconds);
        }
    }

    @Override
    public void onUserClicked(c.c.a.a.a.b.a.a_2 clickSource) {
        if (listener != null) {
            listener.onUserClicked(clickSource);
        }
    }

    @Override
    public void onPlayerStateChanged(c.c.a.a.a.b.a.c_2 state) {
        String msg = "onPlayerStateChanged:" + state;
        if (listener != null) {
            listener.onPlayerStateChanged(state);
        }
    }

    @Override
    public void onResumed() {
        if (listener != null) {
            listener.onResumed();
        }
    }

    @Override
    public void onBufferStarted() {
        if (listener != null) {
            listener.onBufferStarted();
        }
    }

    @Override
    public void onMidPoint() {
        if (listener != null) {
            listener.onMidPoint();
        }
    }

    @Override
    public void onFirstQuartile() {
        if (listener != null) {
            listener.onFirstQuartile();
        }
    }

    @Override
    public void onCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void onBufferFinished() {
        if (listener != null) {
            listener.onBufferFinished();
        }
    }

    @Override
    public void onThirdQuartile() {
        if (listener != null) {
            listener.onThirdQuartile();
        }
    }

    @Override
    public void onReset() {

    }

    /** The page plays the video again; the session keeps the first play's events. */
    @Override
    public void replay() {

    }

    @Override
    public void onRelease() {

    }
}
