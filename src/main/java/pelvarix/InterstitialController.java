/*
 * Runs an interstitial web ad. When ad data arrives, the controller inflates a modal layout whose
 * close button releases it, builds a new ad web view, loads the ad into it and places it beneath
 * the layout's other children. It then starts a viewability tracker on that layout.
 * showInterstitial shows the prepared ad by launching an activity, with the ad unit id as the
 * intent extra under which this controller is registered. Each show clears adReady, and release
 * finishes that activity and reports that the ad closed.
 */
package pelvarix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.pelvarix.widget.PelvarixActivity;
import com.evrerio.ads.R;
import com.evrerio.ads.VponAdActivity;
import com.evrerio.pojo.VponObstructView;

import java.util.List;

public final class InterstitialController extends AbsAdnController {

    /**
     * Built lazily by getAdDelegate. It is cleared when a new ad response arrives, so the next
     * call wraps the current web view.
     */
    public AdViewCallback controller = null;

    public InterstitialController(Context context, String licenseKey) {
        super(context, licenseKey);
    }

    @Override
    public String getPlacementType() {
        return "mraid.PLACEMENT_TYPE.INTERSTITIAL";
    }

    public final ViewGroup createLayout() {

        // Inflated without a parent view; attachContainer receives it next.
        RelativeLayout modalView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.vpon_interstitial_ad_container,
                null, false);

        modalView.findViewById(R.id.vpon_interstitial_default_close_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                release();
            }
        });

        return modalView;
    }

    @Override
	public void handleAdReceived(AdConfig data) {
		super.handleAdReceived(data);

        ViewGroup layout = createLayout();

        attachContainer(layout);

        release2();

        webView = new AdWebView2(this);

        setAdSettingsListener(webView);

        if(webView != null) {

            loadAdContent(webView, data);

            ViewParent parent = webView.getParent();

            String message = "viewParent instanceOf ViewGroup ? "+(parent instanceof ViewGroup);

            // A view can have only one parent, and addView throws IllegalStateException if it
            // already has one, so the web view is detached first. Index 0 draws it beneath the
            // existing children, such as the close button.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            layout.addView(webView, 0);
        }

        layoutListener = new InterstitialViewabilityTracker(layout);
		setListening(true);
	}

	@Override
	public void onAdResponse(AdRequestParams requestObject, AdController2.AdEvents<ViewabilityCallback> invocable) {
		super.onAdResponse(requestObject, invocable);

        // When the web view is unavailable, the previous session is kept. Otherwise the session is
        // dropped so that getAdDelegate builds one for the new ad.
        if(webViewUnavailable)
            return;

        controller = null;
	}

    public void showInterstitial(boolean legacyPurpose) {

        String message = "showInterstitialAd("+legacyPurpose+") invoked!!";

        // adReady is cleared before adData is checked for null, so a call that finds no data still
        // uses up the show.
        if(! adReady) {
        	VponLog.error("VponInterstitialController", "InterstitialAd had been fired only once");
        	return;
        }

        adReady = false;

        if(adData == null) {
            VponLog.error("VponInterstitialController", "showInterstitialAd invoked, but ad data null");
            return;
        }

        if(webView != null) {

            // WebView calls must run on the thread that owns the view. From any other thread,
            // unblocking image loading is therefore posted to the main looper.
            if(Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setBlockLoadImage(false);
                    }
                });
            } else {
                webView.setBlockLoadImage(false);
            }
        }

        if(settingsListener != null)
            settingsListener.onShown();

        registerController(adData.getAdUnitId(), this);

        final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("k3y_vp0n_controller_", adData.getAdUnitId());

        // legacyPurpose chooses PelvarixActivity over VponAdActivity.
        if(legacyPurpose)
            intent.setClass(getContext(), PelvarixActivity.class);
        else
            intent.setClass(getContext(), VponAdActivity.class);

        getContext().startActivity(intent);
    }

    @Override
    public String getAdTypeCode() {
        return "mi";
    }

    /**
     * Finishes the hosting activity if there is one. It then reports onAdClosed while holding
     * listenerLock, the same lock held when onAdOpened is reported, before running the base
     * release.
     */
    @Override
    public void release() {
        if(activity != null)
            activity.finish();

        synchronized (listenerLock) {
            if(adListener != null)
                adListener.onAdClosed();
        }

        super.release();
    }

	@Override
	public AdViewCallback getAdDelegate() {

		// The session is created for the current web view, with a flag telling whether the ad is a
		// video.
		if(controller == null)
			controller = new WebViewAdSession(getContext(), webView, adData.isVideoType());

		return controller;
	}

    @Override
    public void scheduleObsPayload() {
        // onExposed leads here, so onAdOpened follows the layout's exposure rather than the
        // activity launch.
        super.scheduleObsPayload();

        synchronized (listenerLock) {
            if(adListener != null)
                adListener.onAdOpened();
        }
    }

	/**
	 * Records the visible percentage and rectangles into the controller. Unlike the in-read
	 * tracker, it does not control playback.
	 */
	public class InterstitialViewabilityTracker extends ExposureListener {

		public InterstitialViewabilityTracker(View view) {
			super(view);
		}

		@Override
		public String getAdType() {
			return InterstitialController.this.getAdTypeCode();
		}

		@Override
		public void onExposureChange(double exposurePercent, Rect lastVisibleRect,
				Rect lastCoveredRect, Rect globalRect) {
	        InterstitialController.this.visiblePercent = exposurePercent;
	        InterstitialController.this.visibleRect = lastVisibleRect;
	        InterstitialController.this.globalRect = globalRect;
		}

		@Override
		public List<VponObstructView> getObstructViews() {
			return InterstitialController.this.obstructViews;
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
            // Reads the current values before scheduling, since onExposureChange may not have run
            // yet.
            InterstitialController.this.visiblePercent = getExposurePercent();
            InterstitialController.this.visibleRect = getLastRect();
			InterstitialController.this.scheduleObsPayload();
		}
	}
}
