package pelvarix;

/** What the in-read video view reports while it plays. */
public interface VideoEventListener {
    void onVideoPrepared();

    void onVideoStart(float duration, float volume);

    void onBufferingStart();

    void onBufferingComplete();

    void onProgress(double position);

    void onFirstQuartile();

    void onMidpoint();

    void onThirdQuartile();

    void onVideoCompleted();

    void onVideoError(int what);

    void onVideoPaused();

    void onVideoResumed();

    void onVideoReplay();

    void onMute();

    void onUnmute();

    /** The video or its "learn more" was clicked. */
    void onClickThrough();

    void onFullscreen();

    void onExitFullscreen();
}
