/*
 * Turns video player events into VAST tracking calls and controller actions. Each event looks up
 * URLs in vastAd and fires them asynchronously through ApiClient. It also tells the
 * AdRequestManager about presentation, fullscreen changes and click-through, and forwards the
 * event to an optional playerListener. The flags isFullscreen and isCompleted gate fullscreen
 * transitions: entering needs a video that is not finished and not already fullscreen, and replay
 * clears the completed flag. When vastAd is null nothing is tracked, and when the client failed to
 * start, tracking calls are dropped.
 */
package pelvarix;

import android.content.Context;


import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class VideoEventDispatcher implements VideoEventListener{
    public AdViewCallback.VideoEventListener playerListener = null;
    public AdRequestManager videoView;
    public VastAd vastAd;
    /**
     * Null when the client could not be built, in which case sendTrackingUrl drops every URL.
     */
    public ApiClient reporter = null;

    public boolean isFullscreen = false;
    public boolean isCompleted = false;

    public VideoEventDispatcher(AdRequestManager videoView, VastAd vastAd) {
        this.videoView = videoView;
        this.vastAd = vastAd;
        // The constructor calls videoView.getContext(), so videoView must be non-null here even
        // though later methods check it for null.
        WeakReference<Context> context = new WeakReference<>(videoView.getContext());
        try {
            this.reporter = ApiClient.getInstance(VponWebView.getUserAgent(context.get()));
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            VponLog.error("VideoStateDispatcher", "reporter init failed: " + e);
        }
    }

    @Override
    public void onBufferingStart() {
        if(playerListener!=null){
            playerListener.onBufferStarted();
        }
    }

    @Override
    public void onVideoStart(float duration, float volume){
        String msg = "onStart("+duration+"/"+volume+") invoked!!";
        if(this.videoView!=null){
            this.videoView.onPresented();
        }
        // Start fires both the "start" tracking events and the impression URLs, before the
        // listener is told.
        reportEvent2("start");
        reportEvent2("Impression");
        if(playerListener!=null){
            playerListener.onStarted(duration, volume);
        }
    }

    @Override
    public void onFirstQuartile() {
        reportEvent2("firstQuartile");
        if(playerListener!=null){
            playerListener.onFirstQuartile();
        }
    }

    @Override
    public void onThirdQuartile() {
        reportEvent2("thirdQuartile");
        if(playerListener!=null){
            playerListener.onThirdQuartile();
        }
    }

    @Override
    public void onVideoCompleted() {
        // Set so that onFullscreen refuses to enter fullscreen after the video ends, until
        // onVideoReplay clears it.
        this.isCompleted = true;
        reportEvent2("complete");
        if (playerListener != null) {
            playerListener.onCompleted();
        }

    }

    @Override
    public void onMute() {
        reportEvent2("mute");
        if(playerListener!=null){
            // Mute reports a volume of 0 and unmute a volume of 1.
            playerListener.onVolumeChanged(0);
        }
    }

    @Override
    public void onUnmute() {
        reportEvent2("unmute");
        if(playerListener!=null){
            playerListener.onVolumeChanged(1L);
        }
    }

    @Override
    public void onVideoPaused() {
        reportEvent2("pause");
        if(playerListener!=null){
            playerListener.onPaused();
        }
    }

    @Override
    public void onVideoResumed() {
        reportEvent2("resume");
        if(playerListener!=null){
            playerListener.onResumed();
        }
    }

    @Override
    public void onVideoReplay() {
        this.isCompleted = false;
        // Clearing the flag makes fullscreen possible again after a replay.
        reportEvent2("rewind");
    }

    @Override
    public void onFullscreen() {
        // Repeated fullscreen calls, or calls after completion, change nothing and fire no
        // duplicate tracking.
        if(!this.isCompleted && !this.isFullscreen) {
            this.isFullscreen = true;
            if (this.videoView != null) {
                this.videoView.openFullScreen();
            }
            reportEvent2("fullscreen");
            if (playerListener != null) {
                playerListener.onPlayerStateChanged(c.c.a.a.a.b.a.c_2.FULLSCREEN);
            }
        }
    }

    @Override
    public void onExitFullscreen() {
        // Exiting only acts when fullscreen was entered, so an unmatched call fires no tracking.
        if(this.isFullscreen) {
            this.isFullscreen = false;
            if (this.videoView != null) {
                this.videoView.closeFullScreen();
            }
            reportEvent2("exitFullscreen");
            if (playerListener != null) {
                playerListener.onPlayerStateChanged(c.c.a.a.a.b.a.c_2.NORMAL);
            }
        }
    }

    @Override
    public void onBufferingComplete() {
        if(playerListener!=null){
            playerListener.onBufferFinished();
        }
    }

    /**
     * Progress updates fire no tracking and reach no listener.
     */
    @Override
    public void onProgress(double percent) {

    }

    @Override
    public void onVideoPrepared() {
        // Casts to InReadController, so any other AdRequestManager here throws ClassCastException.
        if(videoView != null){
            ((InReadController)videoView).setRefreshEnabled(true);
        }
    }

    @Override
    public void onVideoError(int readWord) {
        VponLog.error("VideoStateDispatcher", "onError("+ readWord+ ") invoked!!");

        if (vastAd == null) {
            return;
        }

        List<String> urls = null;
        // Mapping: -1010, -1007 and -110 use MEDIA_FILE_NOT_SUPPORTED_RUNTIME, -1004 uses
        // MEDIA_FILE_TIMEOUT, and any other code uses GENERAL_LINEAR_ERROR.
        switch (readWord){
            case -1010:
            case -1007:
                urls = vastAd.buildErrorUrls(VastAd.ErrorCode.MEDIA_FILE_NOT_SUPPORTED_RUNTIME);
                break;
            case -1004:
                urls = vastAd.buildErrorUrls(VastAd.ErrorCode.MEDIA_FILE_TIMEOUT);
                break;
            case -110:
                urls = vastAd.buildErrorUrls(VastAd.ErrorCode.MEDIA_FILE_NOT_SUPPORTED_RUNTIME);
                break;
            default:
                urls = vastAd.buildErrorUrls(VastAd.ErrorCode.GENERAL_LINEAR_ERROR);
                break;

        }

        // A null list becomes empty, so the loop below simply sends nothing.
        urls = (urls == null) ? new ArrayList<String>(): urls;

        for(String url:urls){
            String log = "event.errors.url : " + url;
            this.sendTrackingUrl(url);
        }
    }

    public final void sendTrackingUrl(final String url){
        // Fire-and-forget: the body is closed when present and failures are only logged, with no
        // retry.
        if (reporter == null) {
            return;
        }
        reporter.getAsync(url, new ApiCallbacks.PayloadCallback("VideoStateDispatcher", true));
    }

    public void setPlayerListener(AdViewCallback.VideoEventListener playerListener) {
        this.playerListener = playerListener;
    }


    @Override
    public void onClickThrough() {
        if(this.videoView!=null){
            this.videoView.onClickThroughAction();
        }
        // "ClickThrough" goes through the tracking-event branch of reportEvent2; the click-tracker
        // URLs are only used for the name "ClickTracking".
        reportEvent2("ClickThrough");
        if(playerListener!=null){
            playerListener.onUserClicked(c.c.a.a.a.b.a.a_2.CLICK);
        }

    }
    @Override
    public void onMidpoint() {
        reportEvent2("midpoint");
        if(playerListener!=null){
            playerListener.onMidPoint();
        }
    }

    public final void reportEvent2(String eventName){
        String msg = "reportEvent("+eventName+") invoked!!";
        if(vastAd==null){
            return;
        }

        List<String> urls = null;

        // "Impression" and "ClickTracking" read dedicated URL lists. Every other name, such as
        // "midpoint", collects the URL of each tracking event that filterTrackingEvents returns
        // for that name.
        if("Impression".equals(eventName)){
            urls = vastAd.getImpressionUrls();
        }else if("ClickTracking".equals(eventName)){
            urls = this.vastAd.getClickTrackers();
        } else{
            List<VastAd.TrackingEvent> events = this.vastAd.filterTrackingEvents(eventName);
            urls = new ArrayList<>();
            for(VastAd.TrackingEvent e : events){
                urls.add(e.getUrl());
            }

        }

        if(urls!=null){
            new StringBuilder("event.size : ")
                    .append(urls.size())
                    .toString();
            for(String url : urls){
                this.sendTrackingUrl(url);
            }
        }

    }
}
