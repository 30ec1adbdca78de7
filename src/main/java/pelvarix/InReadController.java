/*
 * Drives an in-read video ad. When an ad arrives, the controller inflates a video view into the ad
 * container, attaches a VideoEventDispatcher as its viewership listener and gives the view the
 * companion resource URL. The tracker created by setAdView follows how much of the ad view is on
 * screen: the video plays at 50 percent or more and pauses below that. Full-screen mode launches a
 * separate activity that shares the same media player. While full screen is open, fullScreenActive
 * makes this controller skip pause, resume and release, and a release requested in that time waits
 * in pendingClose until closeFullScreen runs.
 */
package pelvarix;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrerio.ads.R;
import com.evrerio.ads.VponAdActivity;
import com.evrerio.ads.VponInReadAd;
import com.evrerio.pojo.VponObstructView;
import com.evrerio.view.VponVideoView;

import java.io.IOException;
import java.util.List;

public final class InReadController extends AbsSspController {

    /**
     * Created in onAdReceived. getAdDelegate calls into it to register its session, so that call
     * expects an ad to have been received first.
     */
    public VideoEventDispatcher videoListener = null;
    public VponInReadAd adContainer = null;
    /**
     * Built lazily by getAdDelegate and reused on every later call.
     */
    public AdViewCallback controller = null;
    /**
     * Taken from the inline video view when the full-screen view is built, and given back to the
     * inline view in closeFullScreen. The portrait layout reads the video size from it.
     */
    public TrackingMediaPlayer mediaPlayer = null;
    /**
     * Flipped to true by openFullScreen and back to false by closeFullScreen. While it is true,
     * onPause, onResume and release on this controller do nothing.
     */
    public boolean fullScreenActive = false;
    /**
     * Set only by requestRelease. closeFullScreen calls release once the flag is set.
     */
    public boolean pendingClose = false;

    public InReadController(VponInReadAd adContainer) {
        // The field adContainer is not assigned here because the parameter shadows it.
        // onAdReceived recovers the container from socket().
        super(adContainer.getContext(), adContainer.getLicenseKey());
        setSocket(adContainer);
    }

    public VideoEventDispatcher getVideoListener() {
        return videoListener;
    }

    /** Once the video can play, its showing share is followed, so that it plays and pauses with it. */
    public void setRefreshEnabled(boolean enabled) {
        setListening(enabled);
    }

    /**
     * Builds a new full-screen player view and moves the inline view's media player into it, so
     * playback continues in the same player instead of starting over. It also attaches the shared
     * viewership listener, so events keep reaching the same dispatcher.
     */
    public VponVideoView createFullScreenView() {

        // Always for construct a new one, to avoid from recycler references..
        final VponVideoView playerView =
                (VponVideoView) LayoutInflater.from(getContext()).inflate(
                        R.layout.vpon_inread_ad_container_full, adContainer, false);

        if(videoView != null) {
        	if(videoView.getVponMediaPlayer() != null) {
        		// Keeping the player in this field lets closeFullScreen hand it back to the inline
        		// view.
        		mediaPlayer = videoView.getVponMediaPlayer();
        		playerView.setVponMediaPlayer(mediaPlayer);
        	}
        }

        if(videoListener != null)
            playerView.setVideoViewershipListener(videoListener);

        return playerView;
    }

    @Override
    public void onPause() {
        if(! fullScreenActive && videoView != null) {
            videoView.pauseVideo();
        }
    }

    @Override
    public void adjustFullScreenVideoPanelByDirection(VponVideoView videoView, int orientation) {

        String message = "adjustFullScreenVideoPanelByDirection("+orientation+") invoked!!";

        // No resizing happens until createFullScreenView has captured a media player.
        if(videoView != null && mediaPlayer != null) {

            RelativeLayout.LayoutParams params = null;

            switch(orientation) {

	            case Configuration.ORIENTATION_PORTRAIT:

                    int screenWidth;
                    int adjustedHeight;

                    DeviceInfo deviceInfo = DeviceInfo.getInstance(contextRef.get());
                    DisplayMetrics displayMetrics = deviceInfo.getDisplayMetrics();

                    screenWidth = displayMetrics.widthPixels;

                    // The height keeps the video's aspect ratio at full screen width. A 1280x720
                    // video on a 1080-pixel-wide screen gives 1080*720/1280 = 607 pixels. When the
                    // video width is 0, the height falls back to WRAP_CONTENT, which also avoids
                    // dividing by zero.
                    adjustedHeight = mediaPlayer.getVideoWidth() > 0
                            ? (int) ((displayMetrics.widthPixels * mediaPlayer.getVideoHeight()) / mediaPlayer.getVideoWidth())
                            : RelativeLayout.LayoutParams.WRAP_CONTENT;

                    params = new RelativeLayout.LayoutParams(screenWidth, adjustedHeight);
	                params.addRule(RelativeLayout.CENTER_IN_PARENT);
	                break;

	            case Configuration.ORIENTATION_LANDSCAPE:
	            case Configuration.ORIENTATION_UNDEFINED:
                // Landscape, undefined and any other value fill the parent's width and let the
                // height wrap.
                default:
	                params = new RelativeLayout.LayoutParams(
	                        RelativeLayout.LayoutParams.MATCH_PARENT,
	                        RelativeLayout.LayoutParams.WRAP_CONTENT);
	                break;
            }
            videoView.setTextureLayoutParams(params);
        }
    }

    @Override
    public void onAdReceived(VastAd vastAd) {
        super.onAdReceived(vastAd);

        // adContainer is reassigned only when the socket is an in-read ad. Otherwise the value it
        // already holds is used below.
        if(socket() instanceof VponInReadAd)
            adContainer = (VponInReadAd) socket();

        // The view is inflated without being attached to the container, then added explicitly
        // before the container is made visible.
        videoView = (VponVideoView) LayoutInflater.from(getContext()).inflate(
                R.layout.vpon_inread_ad_container, adContainer, false);

        adContainer.addView(videoView);
        adContainer.setVisibility(View.VISIBLE);

        // The listener is attached before the path is set. An IOException from setVideoPath is
        // only printed, and the method continues to the session setup.
        try {
        	videoListener = new VideoEventDispatcher(this, vastAd);
        	videoView.setVideoViewershipListener(videoListener);
			videoView.setVideoPath(vastAd.getCompanion().getResourceUrl());
		} catch (IOException e) {
			e.printStackTrace();
		}

        // When a session is attached, it is reset and given the current obstruction list. If there
        // is also an ad view, the view is registered as an obstruction, the session is unmuted and
        // the session is marked active.
        if(isAdAttached()) {
            getAdDelegate().reset();
            getAdDelegate().setObstructViews(obstructViews);

            if(adView != null) {
                getAdDelegate().addObstructView(adView);
                getAdDelegate().unmute();
                getAdDelegate().markActive();
            }
        }
    }

    @Override
    public void onResume() {
        if(! fullScreenActive && videoView != null) {
            videoView.resumeVideo();
        }
    }

    @Override
	public void setAdView(View adView) {
		this.adView = adView;
		// Each call builds a new tracker bound to the given view and replaces the previous
		// tracker.
		layoutListener = new InReadViewabilityTracker(adView);
	}

    @Override
    public void setListening(boolean listening) {
        super.setListening(listening);
    }

    @Override
    public void closeFullScreen() {
        // The order matters. The activity is finished and the shared player and listener go back
        // to the inline view before the flag is cleared. Only then can a deferred release run,
        // because release does nothing while the flag is set.
        if(fullScreenActive) {

            if(activity != null)
                activity.finish();

            if(videoView != null) {

                if(videoListener != null)
                    videoView.setVideoViewershipListener(videoListener);

                if(mediaPlayer != null) {
                    videoView.setVponMediaPlayer(mediaPlayer);
                }
            }

            fullScreenActive = ! fullScreenActive;

            if(pendingClose)
                release();
        }
    }

    @Override
    public void release() {
        // While full screen is open the whole release is skipped. requestRelease records the
        // request instead, and closeFullScreen acts on it.
        if(! fullScreenActive) {
            if(isAdAttached())
                getAdDelegate().release();
            if(videoView != null) {
                videoView.release();
            }
            super.release();
        }
    }


    @Override
    public void requestRelease() {
        // Only records the request. closeFullScreen is the only place that acts on it.
        pendingClose = true;
    }

    @Override
    public void openFullScreen() {
        if(! fullScreenActive) {

            // The same controller key registers this controller and is also passed as the intent
            // extra.
            registerController(adResponse.getControllerKey(), this);

            final Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // NEW_TASK allows the activity to start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("k3y_vp0n_controller_", adResponse.getControllerKey());
            intent.setClass(getContext(), VponAdActivity.class);

            getContext().startActivity(intent);

            fullScreenActive = ! fullScreenActive;
        }
    }

    @Override
    public void checkImpression() {

        // An impression is counted only when the ad view and its direct parent are both fully
        // opaque. Any alpha below 1, such as 0.5 during a fade, returns without calling the base
        // check. With no ad view, the base check runs directly.
        if(adView != null) {
            if(adView.getAlpha() != 1.0f)
                return;
            if(adView.getParent() instanceof View && ((View) adView.getParent()).getAlpha() != 1.0f) {
                return;
            }
        }

    	super.checkImpression();
    }
    
    @Override
    public AdViewCallback getAdDelegate() {
        // Created once with the response's media files. The same session is registered as the
        // dispatcher's player listener, so video events reach it.
        if(controller == null) {
            controller = new ListAdSession(getContext(), adResponse.getMediaFiles(), true);
            videoListener.setPlayerListener((ListAdSession) controller);
        }
            return controller;
    }

    /**
     * Copies the exposure percentage into the controller and drives autoplay from exposure
     * changes. Obstruction lists and the placement id come from the enclosing controller.
     */
    public class InReadViewabilityTracker extends ExposureListener {

		public InReadViewabilityTracker(View view) {
			super(view);
		}

		@Override
		public String getAdType() {
			return "in_read";
		}

		@Override
        public void onExposureChange(double exposurePercent, Rect lastVisibleRect, Rect lastCoveredRect, Rect globalRect) {
            String message = "viewablePercent : "+exposurePercent;
            InReadController.this.visiblePercent = exposurePercent;

            // The threshold is inclusive: 50 percent plays the video, while 49.9 percent pauses
            // it.
            if(videoView != null) {
                // For video auto play..
                if(exposurePercent >= 50)
                    videoView.checkAndPlay();
                else
                    videoView.pauseVideo();
            }
        }

		@Override
		public List<VponObstructView> getObstructViews() {
			return InReadController.this.obstructViews;
		}

		@Override
		public String getPlacementId() {
			return license;
		}

		@Override
		public List<VponObstructView> getObstructs() {
			return registeredObstructions;
		}

		@Override
		public List<View> getCoveredViews() {
			return registeredViews;
		}

		@Override
		public void onExposed() {
			InReadController.this.scheduleObsPayload();
		}

        @Override
        public void onGlobalLayout() {

            // Layout and scroll callbacks are ignored while the view is off screen. A scroll runs
            // an exposure check directly instead of the base layout handling.
            if(! isVisibleOnScreen())
                return;

            super.onGlobalLayout();
        }

        @Override
        public void onScrollChanged() {

            if(! isVisibleOnScreen())
                return;

            checkExposure();
        }
    }
}
