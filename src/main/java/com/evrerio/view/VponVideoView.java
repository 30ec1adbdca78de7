/*
 * Plays an in-read video ad on a TextureView and reports its playback events to a
 * VideoEventListener. A TrackingMediaPlayer is either created from a path by setVideoPath or
 * handed over by setVponMediaPlayer, and both attach the same four player listeners. Playback
 * starts in checkAndPlay only when the texture surface is available and the player is prepared,
 * and the surface listener handles per-frame progress and quartile reporting. On prepare, the
 * texture and the whole view are resized from the parent width and the video's aspect ratio. All
 * controls share one click listener that routes by the view's tag.
 */
package com.evrerio.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.util.text.helper.StrUtil;

import com.evrerio.ads.R;

import java.io.IOException;

import pelvarix.AbsVideoAdView;
import pelvarix.TrackingMediaPlayer;
import pelvarix.VideoEventListener;
import pelvarix.VponLog;

public class VponVideoView extends AbsVideoAdView{
    public TrackingMediaPlayer vponMediaPlayer;
    /**
     * On completion the end cover replaces the learn-more button before the listener receives
     * onVideoCompleted.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            showCompleteCover();

            if(viewershipListener != null){
                viewershipListener.onVideoCompleted();
            }
        }
    };

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            String logMessage = "onError(" + what + "/" + extra + ") invoked!!";

            if(viewershipListener != null){
                viewershipListener.onVideoError(what);
            }

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        // These flags belong to this one listener object, which is reused for each player this
        // view attaches. Each event therefore fires at most once while the object is kept, not
        // once per player.
        public boolean bufferingStarted = false;
        public boolean bufferFull = false;

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            String logMessage = "onBufferingUpdate(" + percent + ") invoked!!";

            if(viewershipListener != null){
                // Example: updates of 20, 60 and 100 send onBufferingStart once at 20 and
                // onBufferingComplete once at 100. If the first update is already 100,
                // onBufferingStart is never sent. While no listener is set, updates leave both
                // flags unchanged.
                if(percent == 100) {
                    if(!bufferFull) {
                        bufferFull = true;
                        viewershipListener.onBufferingComplete();
                    }
                }
                else{
                    if(!bufferingStarted) {
                        viewershipListener.onBufferingStart();
                        bufferingStarted = true;
                    }
                }
            }
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            String logMessage = "";
            int duration = mp.getDuration();
            logMessage = "vponMediaPlayer.duration : " + duration;
            TrackingMediaPlayer trackingMediaPlayer = (TrackingMediaPlayer) mp;
            logMessage = "aspectRatio : " + trackingMediaPlayer.getAspectRatio();
            logMessage = "vponMediaPlayer.videoWidth : " + mp.getVideoWidth();
            logMessage = "vponMediaPlayer.videoHeight : " + mp.getVideoHeight();

            // progress marks at a quarter, half and three quarters of the duration
            int quarter = duration / 4;
            // The three marks are stored on the player through setBufferedPercent,
            // setPlaybackCount and setErrorCount, and onSurfaceTextureUpdated compares the
            // position with them. Example: a 20000 ms video gives 5000, 10000 and 15000; integer
            // division drops remainders, so 10 ms gives 2, 5 and 6.
            trackingMediaPlayer.setBufferedPercent(quarter);
            trackingMediaPlayer.setPlaybackCount(duration / 2);
            trackingMediaPlayer.setErrorCount(quarter * 3);

            if(progressBar != null)
            {
                // The bar's range is the duration in milliseconds, which matches the positions set
                // on each frame in onSurfaceTextureUpdated.
                progressBar.setMax(duration);
            }

            ViewGroup parent = null;
            int maxWidth = 0;

            // The width comes from the parent when it is a ViewGroup with a nonzero width, and
            // otherwise from the texture's own width.
            if(VponVideoView.this.getParent() instanceof ViewGroup){
                parent = (ViewGroup) VponVideoView.this.getParent();
            }

            if(parent != null){
                maxWidth = parent.getWidth();
            }

            if(videoTexture != null){
                logMessage = StrUtil.newBuilder("textureView.getWidth : ").append(videoTexture.getWidth()).toString();
                logMessage = "textureView.getHeight : " + videoTexture.getHeight();

                if(maxWidth == 0){
                    maxWidth = videoTexture.getWidth();
                }

                logMessage = "maxWidth : " + maxWidth;

                // The aspect ratio is applied as height per unit of width and then truncated; for
                // example, a width of 1080 and a ratio of 0.5625 give 607. If both widths are 0,
                // the height is 0 too.
                int newHeight = (int)(maxWidth * trackingMediaPlayer.getAspectRatio());
                logMessage = "newHeight : " + newHeight;
                ViewGroup.LayoutParams layoutParams;

                // Existing params are resized in place and keep their rules. Only newly made
                // params get the rule that places the video below the ad image.
                if(videoTexture.getLayoutParams() != null) {
                    videoTexture.getLayoutParams().width = maxWidth;
                    videoTexture.getLayoutParams().height = newHeight;
                    layoutParams = videoTexture.getLayoutParams();
                }
                else {
                    layoutParams = new RelativeLayout.LayoutParams(maxWidth, newHeight);
                    ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.BELOW,R.id.vpon_inread_advertise);
                }

                videoTexture.setLayoutParams(layoutParams);
                videoTexture.invalidate();
                videoTexture.forceLayout();

                // The outer view is sized to the video height plus getAdHeightInPixel.
                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(maxWidth, newHeight + VponVideoView.this.getAdHeightInPixel());
                VponVideoView.this.setLayoutParams(imageLayoutParams);
                VponVideoView.this.invalidate();
                VponVideoView.this.forceLayout();
            }

            if(viewershipListener != null){
                // Sent only after the resize requests above have been made.
                viewershipListener.onVideoPrepared();
            }
        }
    };

    public VideoEventListener viewershipListener = null;
    public Surface surface = null;
    public boolean surfaceReady = false;
    /**
     * One instance serves every control and dispatches on the clicked view's tag.
     */
    public ControlClickListener clickListener = new ControlClickListener();

    public VponVideoView(Context context) {
        super(context);
    }

    public VponVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VponVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after the layout holding these ids is inside this view. Controls that are not found
     * are skipped when the click listener is attached.
     */
    @Override
    public void initViews(){
        setContentDescription("VponVideoView");
        videoTexture = ((TextureView)findViewById(R.id.vpon_inread_video_content));
        // The surface listener starts playback and updates progress on each frame once the texture
        // has a surface.
        videoTexture.setSurfaceTextureListener(new VideoSurfaceListener());
        declareBtn = (Button)findViewById(R.id.btn_more);
        audioSwitchBtn = (Button)findViewById(R.id.btn_audioSwitcher);
        btnRestore = (Button)findViewById(R.id.btn_restore);
        btnClose = (Button)findViewById(R.id.btn_restore_complete);
        progressBar = (ProgressBar)findViewById(R.id.vpon_inread_progressBar);
        adImage = (ImageView)findViewById(R.id.vpon_inread_advertise);
        logoImage = (ImageView)findViewById(R.id.vpon_inread_logo);
        listContainer = findViewById(R.id.vpon_inread_complete_cover);
        videoMsgContainer = findViewById(R.id.replay_panel);
        declareLayout = findViewById(R.id.learn_more_panel);
        currentStateImage = (ImageView)findViewById(R.id.ic_vpon_inread_replay);
        declareImage= (ImageView)findViewById(R.id.ic_vpon_inread_learnmore);
        currentStateTxtView = (TextView)findViewById(R.id.label_vpon_inread_replay);
        declareTxtView = (TextView)findViewById(R.id.label_vpon_inread_learnmore);

        if(audioSwitchBtn != null){
            audioSwitchBtn.setOnClickListener(clickListener);
        }

        if(declareBtn != null) {
            declareBtn.setOnClickListener(clickListener);
        }

        if(videoMsgContainer != null){
            videoMsgContainer.setOnClickListener(clickListener);
        }

        if(declareLayout != null){
            declareLayout.setOnClickListener(clickListener);
        }

        if(videoTexture != null){
            videoTexture.setOnClickListener(clickListener);
        }

        if(btnRestore != null){
            btnRestore.setOnClickListener(clickListener);
        }

        if(btnClose != null){
            btnClose.setOnClickListener(clickListener);
        }
    }

    /**
     * Nothing plays here: prepareAsync returns at once and onPrepared runs later. Playback starts
     * only when checkAndPlay finds both the surface ready and the player prepared.
     */
    public void setVideoPath(String uri) throws IOException
    {
        vponMediaPlayer = new TrackingMediaPlayer();
        vponMediaPlayer.setDataSource(uri);
        vponMediaPlayer.setOnPreparedListener(preparedListener);
        vponMediaPlayer.setOnErrorListener(errorListener);
        vponMediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        vponMediaPlayer.setOnCompletionListener(completionListener);
        vponMediaPlayer.prepareAsync();
    }

    public void setVideoViewershipListener(VideoEventListener eventListener){
        viewershipListener = eventListener;
    }

    /**
     * Takes over a player that may already be prepared, playing or finished; null is ignored.
     * Listeners are registered again so events reach this view, the current surface is attached
     * only if it is still valid, and the mute state, progress range and end state are restored
     * from the player.
     */
    public void setVponMediaPlayer(TrackingMediaPlayer mediaPlayer){
        if(mediaPlayer != null){
            vponMediaPlayer = mediaPlayer;
            vponMediaPlayer.setOnPreparedListener(preparedListener);
            vponMediaPlayer.setOnErrorListener(errorListener);
            vponMediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            vponMediaPlayer.setOnCompletionListener(completionListener);

            if(surface != null && surface.isValid()){
                vponMediaPlayer.setSurface(surface);
            }

            // Passes the player's own mute state through setSoundEnabled, which also updates the
            // button icon and sends onMute or onUnmute.
            setSoundEnabled(!vponMediaPlayer.isMuted());

            if(progressBar != null){
                progressBar.setMax(vponMediaPlayer.getDuration());
            }

            // A finished video stays at its end with the completion cover showing instead of being
            // resumed.
            if(vponMediaPlayer.isPlaybackFinished()){
                vponMediaPlayer.seekTo(vponMediaPlayer.getDuration());
                showCompleteCover();
            }
            else{
                vponMediaPlayer.resumePlayback();
            }
        }
    }

    public TrackingMediaPlayer getVponMediaPlayer(){
        return vponMediaPlayer;
    }

    public void setTextureLayoutParams(RelativeLayout.LayoutParams layoutParams){
        if(videoTexture != null && layoutParams!= null){
            videoTexture.setLayoutParams(layoutParams);
        }
    }

    /**
     * Owns the Surface given to the player: it is created when the texture becomes available and
     * released when the texture is destroyed.
     */
    public class VideoSurfaceListener implements TextureView.SurfaceTextureListener{

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            String logMessage = ">>>>>onSurfaceTextureAvailable(" + width + "/" + height + ") invoked!!";

            if(vponMediaPlayer != null) {
                // The new surface is attached before the old one is released, so the player is not
                // left holding a released surface.
                Surface previousSurface = surface;
                surface = new Surface(surfaceTexture);
                vponMediaPlayer.setSurface(surface);

                if(previousSurface != null){
                    previousSurface.release();
                }
            }
            else{
                VponLog.error("InnerVideoViewListener", "vponMediaPlayer is null!!!");
            }

            // Set even when no player exists yet, so a later call to checkAndPlay only has to wait
            // for the player to be prepared.
            surfaceReady = true;
            // Playback starts here or from the exposure check once the ad is half visible.
            // checkAndPlay does nothing until the player also reports prepared.
            checkAndPlay();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Only the Surface wrapper is released here; returning false tells TextureView not to
            // release the SurfaceTexture itself.
            if(surface != null){
                surface.release();
            }
            surface = null;
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            String logMessage = "onSurfaceTextureSizeChanged(" + width + "/" + height + ") invoked!!";
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            // Runs for each frame drawn, and updates nothing without a listener or while the
            // player is not playing.
            if(vponMediaPlayer != null && viewershipListener!= null && vponMediaPlayer.isPlaying()) {

                int currentPosition = vponMediaPlayer.getCurrentPosition();

                if(progressBar != null) {
                    progressBar.setProgress(currentPosition);
                }

                // The learn-more button appears once playback passes 3000 ms while the video is
                // not finished; showCompleteCover hides it again at the end.
                if(declareBtn != null && declareBtn.getVisibility() != View.VISIBLE && currentPosition > 3000 && !vponMediaPlayer.isPlaybackFinished()){
                    declareBtn.setVisibility(View.VISIBLE);
                }

                viewershipListener.onProgress((double) currentPosition);

                // Each quartile is sent once, guarded by a flag on the player: isFullScreen for
                // the first, isReady for the midpoint and isRestartPending for the third. With a
                // 20000 ms video, a frame at 5001 ms sends onFirstQuartile and sets the first
                // flag, so later frames skip it.
                if(currentPosition > vponMediaPlayer.getBufferedPercent() && !vponMediaPlayer.isFullScreen()){
                    vponMediaPlayer.setFullScreen(true);
                    viewershipListener.onFirstQuartile();
                }

                if(currentPosition > vponMediaPlayer.getPlaybackCount()&& !vponMediaPlayer.isReady()){
                    vponMediaPlayer.setReady(true);
                    viewershipListener.onMidpoint();
                }

                if(currentPosition > vponMediaPlayer.getErrorCount() && !vponMediaPlayer.isRestartPending()){
                    vponMediaPlayer.setRestartPending(true);
                    viewershipListener.onThirdQuartile();
                }
            }
        }
    }

    public class ControlClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String tag = (String)v.getTag();

            // Views without a tag are ignored. The tag maps to a selector, for example "replay" to
            // 1 and then replayVideo, while an unknown tag keeps -1 and reaches the default case,
            // which does nothing.
            if(tag != null){
                String logMessage = "tag invoked : " + tag;
                int selector = -1;

                switch (tag){
                    case "vpon_video_content" : {
                        selector = 3;
                        break;
                    }
                    case "audioSwitcher" : {
                        selector = 0;
                        break;
                    }
                    case "replay" : {
                        selector = 1;
                        break;
                    }
                    case "learnMore" : {
                        selector = 2;
                        break;
                    }
                    case "restore" : {
                        selector = 4;
                        break;
                    }
                    case "restoreComplete" : {
                        selector = 5;
                        break;
                    }
                }

                switch (selector){
                    case 0 : { // audio switcher
                        if(vponMediaPlayer != null) {
                            // Toggles the sound: a muted player gives true and enables it, and an
                            // unmuted one gives false and mutes it.
                            setSoundEnabled(vponMediaPlayer.isMuted());
                        }

                        break;
                    }
                    case 1 : {  // replay button that clicked at final state
                        replayVideo();
                        break;
                    }
                    case 2 : { // learn more

                        viewershipListener.onClickThrough();

                        break;
                    }
                    case 3 : { // video content

                        viewershipListener.onClickThrough();

                        break;
                    }
                    case 4 : { // restore
                        viewershipListener.onFullscreen();
                        break;
                    }
                    case 5 : { // restore complete
                        viewershipListener.onExitFullscreen();
                        break;
                    }
                    default : {
                        break;
                    }
                }
            }
        }
    }

    /**
     * The player's mute state is the inverse of enable, and the button icon and the listener's
     * onMute or onUnmute follow it. Each step is skipped when its object is missing.
     */
    public final void setSoundEnabled(boolean enable){
        String logMessage = "enableSound(" + enable + ") invoked!!";

        if(vponMediaPlayer != null) {
            vponMediaPlayer.setMuted(!enable);
        }

        if(audioSwitchBtn != null){
            audioSwitchBtn.setBackground(enable ? getResources().getDrawable(R.mipmap.unmute) : getResources().getDrawable(R.mipmap.mute));
        }

        if(viewershipListener != null){
            if(enable){
                viewershipListener.onUnmute();
            }
            else{
                viewershipListener.onMute();
            }
        }
    }

    /**
     * INVISIBLE hides the learn-more button but keeps its layout space while the completion cover
     * is shown.
     */
    public final void showCompleteCover(){
        if(this.declareBtn != null){
            declareBtn.setVisibility(View.INVISIBLE);
        }
        if(listContainer != null){
            listContainer.setVisibility(View.VISIBLE);
        }
    }

    public void pauseVideo(){
        // Only a playing player is paused, so repeated calls send onVideoPaused once.
        if(vponMediaPlayer != null && vponMediaPlayer.isPlaying()) {
            vponMediaPlayer.pause();

            if(viewershipListener != null){
                viewershipListener.onVideoPaused();
            }
        }
    }

    public void resumeVideo(){
        // A finished video is not resumed; replayVideo is the way to restart it.
        if(vponMediaPlayer != null && !vponMediaPlayer.isPlaybackFinished()) {
            vponMediaPlayer.resumePlayback();

            if(viewershipListener != null){
                viewershipListener.onVideoResumed();
            }
        }
    }

    public void checkAndPlay(){
        if(vponMediaPlayer == null){
            return;
        }

        String logMessage = StrUtil.newBuilder("checkAndPlay : (").append(surfaceReady).append("/").append(vponMediaPlayer.isPrepared()).append(") invoked!!").toString();

        // If the surface or the prepared state is missing, the call does nothing and must be made
        // again once both are in place.
        if(surfaceReady && vponMediaPlayer.isPrepared()){
            if(vponMediaPlayer.isPlaybackFinished()){
                // A finished video is moved to its end instead of starting again.
                vponMediaPlayer.seekTo(vponMediaPlayer.getDuration());
            }
            else if(!vponMediaPlayer.isPlaying()) {
                // A player that is already playing is left alone, so onVideoStart is sent only
                // when start is called here.
                vponMediaPlayer.start();

                if(viewershipListener != null){
                    logMessage = StrUtil.newBuilder("vponMediaPlayer.isPlaying ? ").append(vponMediaPlayer.isPlaying()).toString();
                    // Volume is reported as 0.0 when muted and 1.0 otherwise.
                    viewershipListener.onVideoStart(vponMediaPlayer.getDuration(), vponMediaPlayer.isMuted() ? 0.0f : 1.0f);
                }
            }
        }
    }

    /**
     * Releases through the player's releaseAll; the field keeps its reference afterwards.
     */
    public void release(){
        if(vponMediaPlayer != null) {
            vponMediaPlayer.releaseAll();
        }
    }

    /**
     * Hides the completion cover, restarts the player, then sends onVideoReplay. The learn-more
     * button comes back through onSurfaceTextureUpdated after 3000 ms, provided the player no
     * longer reports playback as finished.
     */
    public final void replayVideo(){
        if(listContainer != null && listContainer.getVisibility() == View.VISIBLE){
            listContainer.setVisibility(View.GONE);
        }
        if(vponMediaPlayer != null) {
            vponMediaPlayer.restart();
        }
        if(viewershipListener != null){
            viewershipListener.onVideoReplay();
        }
    }
}
