/*
 * Declares the playback controls an ad view offers: mute and unmute, pause, reset, release,
 * marking it active, and registering views as obstructions. It also nests a listener for video
 * progress, buffering, state, click and volume events.
 */
package pelvarix;

import android.view.View;

import com.evrerio.pojo.VponObstructView;

import java.util.List;

import c.c.a.a.a.b.a.a_2;
import c.c.a.a.a.b.a.c_2;

public interface AdViewCallback
{
    void addObstructView(final View view);
    
    boolean isPlaying();
    
    void mute();
    
    void pause();
    
    void release();
    
    void reset();
    
    void setObstructViews(final List<VponObstructView> obstructViews);
    
    void markActive();
    
    void unmute();
    
    /**
     * onStarted receives the duration and the volume as floats, while onVolumeChanged receives a
     * long.
     */
    public interface VideoEventListener
    {
        void onBufferFinished();
        
        void onBufferStarted();
        
        void onCompleted();
        
        void onFirstQuartile();
        
        void onMidPoint();
        
        void onPaused();
        
        void onPlayerStateChanged(final c_2 playerState);
        
        void onResumed();
        
        void onStarted(final float duration, final float volume);
        
        void onThirdQuartile();
        
        void onUserClicked(final a_2 interactionType);
        
        void onVolumeChanged(final long volume);
    }
}
