package pelvarix;

/** What a video ad's player reports: playback progress, state, volume and the user's actions. */
public interface AdActionHandler {
    void onUserClicked(c.c.a.a.a.b.a.a_2 interactionType);

    void onBufferStarted();

    void onBufferFinished();

    void onStarted(float duration, float volume);

    void onFirstQuartile();

    void onMidPoint();

    void onThirdQuartile();

    void onCompleted();

    void onPaused();

    void onResumed();

    void onPlayerStateChanged(c.c.a.a.a.b.a.c_2 state);

    void onVolumeChanged(long volume);

    void replay();

    void performCallToAction();

    void onReset();

    void onRelease();
}
