/*
 * A MediaPlayer that keeps its own state flags alongside the platform's state. start, the prepared
 * and completion wrappers and releaseAll keep started, prepared, completed and muted in step with
 * what the player has done. Listeners passed to setOnPreparedListener and setOnCompletionListener
 * are wrapped, so the flags are updated before the caller's listener runs. The first start rewinds
 * to 0 and mutes. resumePlayback and isPlaybackFinished read the completed flag so that a finished
 * video is not replayed.
 */
package pelvarix;

import android.media.MediaPlayer;

public class TrackingMediaPlayer extends MediaPlayer {

    public int bufferedPercent;
    /**
     * Starts as true and is set back to true by releaseAll. setMuted keeps it matched to the
     * volume.
     */
    public boolean muted = true;
    public int playbackCount;
    public int errorCount;
    public boolean started = false;
    public boolean prepared = false;
    public boolean completed = false;
    public boolean ready = false;
    public boolean fullScreen = false;

    public boolean restartPending = false;

    public TrackingMediaPlayer() {
        super();
    }

    public double getAspectRatio() {
    	// Returns height divided by width: a 1920x1080 video gives 1080/1920 = 0.5625. When either
    	// dimension is 0, it returns 1.0.
    	if(getVideoHeight() != 0 && getVideoWidth() != 0) {
    		return (double) getVideoHeight() / (double) getVideoWidth();
    	} else {
    		return (double) 1.0;
    	}
    }

    public void setBufferedPercent(int bufferedPercent) {
        this.bufferedPercent = bufferedPercent;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * The flags are reset first. The player is then stopped, detached from its surface and
     * listeners, reset and released, after which the instance cannot play again.
     */
    public void releaseAll() {
        started = false;
        prepared = false;
        completed = false;
        muted = true;
        stop();
        setSurface(null);
        setOnPreparedListener(null);
        setOnCompletionListener(null);
        setOnErrorListener(null);
        setOnBufferingUpdateListener(null);
        reset();
        release();
    }

    public void setPlaybackCount(int playbackCount) {
        this.playbackCount = playbackCount;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getBufferedPercent() {
        return bufferedPercent;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setMuted(boolean muted) {

        String message = "setMute("+muted+") invoked!!";
        this.muted = muted;

        // Volume 0 silences both channels and volume 1 restores full level.
        if(muted) {
            setVolume(0, 0);
        } else {
            setVolume(1, 1);
        }
    }

    public int getPlaybackCount() {
        return playbackCount;
    }

    public void setRestartPending(boolean restartPending) {
        this.restartPending = restartPending;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public boolean isPlaybackFinished() {

		String startedMessage = "isCompleted.isStarted ? "+started;

        // Before the first start, playback never counts as finished. After that, a position at or
        // past the duration sets completed, which stays true until start clears it. For example,
        // position 30000 with duration 30000 reports true.
        if(! started)
            return false;
        String positionMessage = "getCurrentPosition() : "+getCurrentPosition();
		String durationMessage = "getDuration() : "+getDuration();
        completed = getCurrentPosition() >= getDuration() ? true : completed;
        return completed;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isRestartPending() {
        return restartPending;
    }

    public void resumePlayback() {
        // A finished video is not replayed here; restart plays it again.
        if(! completed)
            start();
    }

    public void restart() {
        // started is already true at this point, so the start call that follows neither rewinds
        // nor mutes again; the explicit seekTo(0) does the rewind.
        pause();
        seekTo(0);
        start();
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {

        String message = "setOnCompletionListener("+listener+") invoked!!";

        // Passing null clears the callback without a wrapper, so completion then stops updating
        // completed.
        if(listener != null) {
            super.setOnCompletionListener(new CompletionListenerWrapper(listener));
        } else {
            super.setOnCompletionListener(null);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {

        String message = "setOnPreparedListener("+listener+") invoked!!";

        if(listener != null) {
            super.setOnPreparedListener(new PreparedListenerWrapper(listener));
        } else {
            super.setOnPreparedListener(null);
        }
    }

    @Override
    public void start() throws IllegalStateException {

    	String message = "start.isStarted(before) ? "+started;

        // Only the first start rewinds and mutes. Later starts, such as after a pause, continue
        // from the current position at the current volume.
        if(! started) {
            seekTo(0);
            setMuted(true);
        }
        started = true;
        // Every start clears completed, so isPlaybackFinished and resumePlayback treat it as a new
        // run.
        completed = false;
        super.start();
    }

    @Override
    public boolean isPlaying() {
        // The platform throws IllegalStateException when the player is in an invalid state, such
        // as after release. Here that case reads as not playing.
        try {
            return super.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public class CompletionListenerWrapper implements MediaPlayer.OnCompletionListener {

        public MediaPlayer.OnCompletionListener wrappedListener = null;

        public CompletionListenerWrapper(OnCompletionListener wrappedListener) {
            this.wrappedListener = wrappedListener;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // completed is set before the seek to the end and before the caller's listener runs,
            // so that listener already sees the finished state.
            markCompleted(TrackingMediaPlayer.this, true);
            mp.seekTo(mp.getDuration());
            if(wrappedListener != null) {
                wrappedListener.onCompletion(mp);
            } else {
                VponLog.warn("InnerOnCompletionListener", "listener is null");
            }
        }
    }

    public class PreparedListenerWrapper implements OnPreparedListener {

        public MediaPlayer.OnPreparedListener wrappedListener;

        public PreparedListenerWrapper(OnPreparedListener wrappedListener) {
            this.wrappedListener = wrappedListener;
            // Wrapping a listener mutes the outer player as soon as it is registered, before
            // preparation completes.
            setMuted(true);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // prepared is set before the caller's listener runs, so the listener sees the player
            // as prepared.
            markPrepared(TrackingMediaPlayer.this, true);
            if(wrappedListener != null) {
                wrappedListener.onPrepared(mp);
            } else {
                VponLog.warn("InnerOnPreparedListener", "listener is null");
            }
        }
    }

    public static boolean markPrepared(TrackingMediaPlayer player, boolean prepared) {
        player.prepared = prepared;
        return prepared;
    }

    public static boolean markCompleted(TrackingMediaPlayer player, boolean completed) {
        player.completed = completed;
        return completed;
    }

}
