/*
 * Drives a native ad: when an ad response arrives it parses the banner URL's query parameters into
 * a NativeAdData object and a list of third-party tracking URLs, hands the data to the load
 * listener and starts visibility monitoring. Monitoring turns on only once both the ad is ready
 * and a view has been given to setAdView; these two calls may come in either order, and whichever
 * runs second enables listening. Clicks in the supplied view tree go to handleClick, which sends
 * an event and opens the parsed link. The inner handler moves the media web view into a fullscreen
 * activity and back, while the inner tracker reports the media view's own visible ratio to the
 * view listener.
 */
package pelvarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.evrerio.ads.ViewManager;
import com.evrerio.ads.VponAdActivity;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponMediaView;
import com.evrerio.ads.VponNativeAd;
import com.evrerio.pojo.VponObstructView;

import c.c.a.a.a.b.a.c_2;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdController extends AbsAdnController {  	

	/**
	 * Found by a depth-first search of the view given to setAdView; it keeps its previous value
	 * when that view is not a ViewGroup.
	 */
	public VponMediaView mediaView;

	/**
	 * One shared instance is set on the root ad view and on every VponMediaView in the tree, so
	 * each of those clicks ends in handleClick.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			handleClick();
		}
	};

    /**
     * Created on the first getAdDelegate call and then reused for every later call.
     */
    public AdViewCallback controller = null;
    /**
     * Makes trackImpression request the third-party URLs at most once; only reset clears it.
     */
    public boolean trackersFired = false;
	/**
	 * parseNativeAdData fills this existing object rather than creating one, so it is expected to
	 * be set, as bindAdData does, before an ad arrives with a load listener.
	 */
	public VponNativeAd.NativeAdData nativeAdData = null;
	public String linkUrl = null;
	/**
	 * Filled by parseNativeAdData from thr_track, tr0 to tr9 and thr_track_array; reset swaps in
	 * an empty list.
	 */
	public List<String> thirdPartyUrls = new ArrayList<>();
	public VponNativeAd.OnNativeAdLoadedListener adLoadedListener = null;
	/**
	 * True while the media web view is in the fullscreen activity; the exposure tracker then
	 * reports a ratio of 100.
	 */
	public boolean fullscreen = false;

	@Override
	public void setAdView(View view) {

		this.adView = view;
		if (view instanceof ViewGroup) {
			mediaView = findMediaView((ViewGroup) view);
		}
		// Listening is switched off before layoutListener is replaced and switched on again only
		// if the ad is already ready; otherwise handleAdReceived enables it later.
		setListening(false);
		layoutListener = new ExposureTracker(view);
		if (adReady) {
			obsReady = true;
			setListening(true);
		} else {
			VponLog.debug(
					"VponNativeAdController",
					"not match condition to check viewability check, isAdReady = false");
		}
		setupClickListeners(view);
		view.setOnClickListener(clickListener);

		// With a measurement session attached and not playing, the new view is registered as an
		// obstruction and the session is unmuted and marked active.
		if (isAdAttached()) {
			AdViewCallback delegate = getAdDelegate();
			if (!delegate.isPlaying()) {
				delegate.addObstructView(view);
				delegate.unmute();
				delegate.markActive();
			}
		}
	}

    public NativeAdController(Context context, String adUnitId) {
        super(context, adUnitId);
    }

	public static VponMediaView getMediaView(NativeAdController nativeController) {
		return nativeController.mediaView;
	}

	public static boolean setFullscreen(NativeAdController nativeController, boolean fullscreen) {
		nativeController.fullscreen = fullscreen;
		return fullscreen;
	}

	public static boolean isFullscreen(NativeAdController nativeController) {
		return nativeController.fullscreen;
	}

	/**
	 * Clears the fired flag and the tracker list so that the next ad fires its own trackers.
	 */
	@Override
	public void reset() {
        super.reset();
        this.trackersFired = false;
        this.thirdPartyUrls = new ArrayList<>();
	}

	/**
	 * Copies every banner query parameter not in the exclude list, plus isIOS=false; for example
	 * "?title=A&foo=1" gives {"isIOS":false,"foo":"1"}. With no ad data or banner URL the result
	 * is "{}". A JSONException keeps only the keys already put.
	 */
	public String getExtraParamsJson() {
		JSONObject mobileExtra = new JSONObject();
		final List<String> excludeKeyList = Arrays.asList("icon_url", "title",
				"icon_w", "icon_h", "cover_w", "cover_h", "social_c", "body",
				"r_s", "r_v", "ad_label", "om");
		if (adData != null && adData.getBannerUrl() != null) {
			Uri uri = Uri.parse(adData.getBannerUrl());
			try {
				mobileExtra.put("isIOS", false);
				for (String key : uri.getQueryParameterNames()) {
					if (!excludeKeyList.contains(key)) {
						mobileExtra.put(key, uri.getQueryParameter(key));
					}
				}
			} catch (JSONException e) {
			}
		}
		return mobileExtra.toString();
	}

	public void notifyExposure() {
		if (adViewListener != null) {
			adViewListener.onShow();
		}
	}

	public void notifyDismiss() {
		if (adViewListener != null) {
			adViewListener.onHide();
		}
	}

	/**
	 * Puts the view kept by the fullscreen handler back into the media view, but only when the
	 * media view is empty, and then resumes listening; nothing happens unless adView is a
	 * ViewGroup.
	 */
	public void restoreStoredView() {
		if ((adView != null) && (adView instanceof ViewGroup)) {
			ViewGroup root = (ViewGroup) adView;
			FrameLayout mediaView = findMediaView(root);

			if (mediaView != null) {
				View receivedView = ViewManager.getStoredView();
				if ((mediaView.getChildCount() == 0) && (receivedView != null)) {
					reattachView(receivedView, mediaView);
				}
			}
			setListening(true);
		}
	}

	/**
	 * Children are searched in order and nested groups are searched before later siblings, so the
	 * first VponMediaView found wins. Returns null whenever adView is not a ViewGroup, even when
	 * root is one.
	 */
	public VponMediaView findMediaView(ViewGroup root) {
		VponMediaView result = null;
		if (adView instanceof ViewGroup) {
			for (int i = 0; i < root.getChildCount(); i++) {
				View someView = root.getChildAt(i);
				if (someView instanceof VponMediaView) {
					result = (VponMediaView) someView;
					break;
				}
				if (someView instanceof ViewGroup) {
					result = findMediaView((ViewGroup) someView);
					if (result != null) {
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * A field is set only when its parameter is present and non-empty, so absent keys leave
	 * earlier values in place.
	 */
	public final VponNativeAd.NativeAdData parseNativeAdData(Uri uri) {
		final String title = uri.getQueryParameter("title");
		if ((title != null) && !title.isEmpty()) {
			nativeAdData.setTitle(title);
		}

		final String iconUrl = uri.getQueryParameter("icon_url");
		final String stIconW = uri.getQueryParameter("icon_w");
		final String stIconH = uri.getQueryParameter("icon_h");

		if ((iconUrl != null) && !iconUrl.isEmpty()) {
			// Icon sizes fall back to 128 when missing or not an integer.
			int iconW = 128;
			int iconH = 128;

			if ((stIconW != null) && !stIconW.isEmpty()) {
				try {
					iconW = Integer.parseInt(stIconW);
				} catch (Exception e) {
					iconW = 128;
				}
			}

			if ((stIconH != null) && !stIconH.isEmpty()) {
				try {
					iconH = Integer.parseInt(stIconH);
				} catch (Exception e) {
					iconH = 128;
				}
			}

			nativeAdData.setIcon(iconW, iconH, iconUrl);
		}

		final String coverUrl = uri.getQueryParameter("cover_url");
		final String stCoverW = uri.getQueryParameter("cover_w");
		final String stCoverH = uri.getQueryParameter("cover_h");
		// Cover sizes fall back to 1200x627; for example cover_w=abc with cover_h=500 gives
		// 1200x500.
		int coverW = 1200;
		int coverH = 627;
		if ((coverUrl != null) && !coverUrl.isEmpty()) {
			if ((stCoverW != null) && !stCoverW.isEmpty()) {
				try {
					coverW = Integer.parseInt(stCoverW);
				} catch (Exception e) {
					coverW = 1200;
				}
			}

			if ((stCoverH != null) && !stCoverH.isEmpty()) {
				try {
					coverH = Integer.parseInt(stCoverH);
				} catch (Exception e) {
					coverH = 627;
				}
			}

			nativeAdData.setCoverUrl(coverUrl);
			nativeAdData.setCoverImage(coverW, coverH, coverUrl);
		}

		final String socialContent = uri.getQueryParameter("social_c");
		if ((socialContent != null) && !socialContent.isEmpty()) {
			nativeAdData.setSocialContent(socialContent);
		}

		final String body = uri.getQueryParameter("body");
		if ((body != null) && !body.isEmpty()) {
			nativeAdData.setBody(body);
		}

		final String actionName = uri.getQueryParameter("action_name");
		if ((actionName != null) && !actionName.isEmpty()) {
			nativeAdData.setCallToAction(actionName);
		}

		final String stRS = uri.getQueryParameter("r_s");
		final String stRV = uri.getQueryParameter("r_v");
		// r_v falls back to r_s: r_s=4.5 with no r_v calls setRating(4.5, 4.5). An r_v without r_s
		// is ignored, and an unparsable value is logged and skipped.
		if ((stRS != null) && !stRS.isEmpty()) {
			String stOfficial = stRS;
			if ((stRV != null) && !stRV.isEmpty()) {
				stOfficial = stRV;
			}
			try {
				double rs = Double.parseDouble(stRS);
				double rv = Double.parseDouble(stOfficial);

				nativeAdData.setRating(rv, rs);
			} catch (NumberFormatException e) {
				VponLog.error("VponNativeAdController", "invalid rating : " + e.getMessage());
			}
		}

		final String linkUrl = uri.getQueryParameter("lnk");
		if ((linkUrl != null) && !linkUrl.isEmpty()) {
			this.linkUrl = linkUrl;
		}

		final String thrTrack = uri.getQueryParameter("thr_track");
		if ((thrTrack != null) && !thrTrack.isEmpty()) {
			thirdPartyUrls.add(thrTrack);
		}
		// Only tr0 to tr9 are read, and only values that start with "http" in any case, which
		// admits https; the other sources get no such check and duplicates are kept.
		for (int i = 0; i < 10; i++) {
			String key = "tr" + i;
			String url = uri.getQueryParameter(key);
			if ((url != null) && !url.isEmpty()
					&& url.toLowerCase().startsWith("http")) {
				thirdPartyUrls.add(url);
			}
		}

		final String thrTrackArray = uri.getQueryParameter("thr_track_array");

		if ((thrTrackArray != null) && !thrTrackArray.isEmpty()) {
			// The parameter must be a JSON object with a "urls" array; on malformed JSON, URLs
			// added before the error stay in the list.
			try {
				JSONObject tta = new JSONObject(thrTrackArray);
				JSONArray urls = tta.getJSONArray("urls");
				for (int i = 0; i < urls.length(); i++) {
					thirdPartyUrls.add(urls.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		final String sizeMessage = "thirdPartyTrackingUrls.size : "
				+ thirdPartyUrls.size();
		return nativeAdData;
	}

	/**
	 * An Android view can have only one parent, so it is removed from the old one before addView,
	 * which would otherwise throw.
	 */
	public void reattachView(View receivedView, ViewGroup root) {
		if (receivedView.getParent() != null) {
			ViewParent parent = receivedView.getParent();
			if (parent instanceof ViewGroup) {
				ViewGroup oldParent = (ViewGroup) parent;
				oldParent.removeView(receivedView);
			}
		}
		root.addView(receivedView);
	}

	public void setAdLoadedListener(
			VponNativeAd.OnNativeAdLoadedListener listener) {
		this.adLoadedListener = listener;
	}

	@Override
	public void handleAdReceived(AdConfig config) {
		// Success is reported before any parsing; the data, the link and the tracking URLs are
		// parsed only when a load listener is set, so without one linkUrl and the tracker list
		// stay empty.
		super.handleAdReceived(config);

		adReady = true;
		notifyAdResult((VponAdRequest.VponErrorCode) null);

		if ((adLoadedListener != null) && (config.getBannerUrl() != null)) {
			Uri parsedUrl = Uri.parse(config.getBannerUrl());
			nativeAdData = parseNativeAdData(parsedUrl);
			adLoadedListener.onNativeAdLoaded(nativeAdData);
		}
		if (adView != null) {
			obsReady = true;
			setListening(true);
		} else {
			VponLog.debug("VponNativeAdController",
					"not match condition to check viewability check, adView null");
		}
		if (isAdAttached()) {
			AdViewCallback delegate = getAdDelegate();
            // The session is reset before the current view is registered as an obstruction again.
            delegate.reset();
			if (adView != null) {
				delegate.addObstructView(adView);
                delegate.unmute();
                delegate.markActive();
			}
		}
	}

	/**
	 * Stores the object that later parsing fills in, then continues with the normal response
	 * handling.
	 */
	public void bindAdData(AdRequestParams params, AdController2.AdEvents<ViewabilityCallback> s,
                    VponNativeAd.NativeAdData nativeAd) {
		this.nativeAdData = nativeAd;
		onAdResponse(params, s);
	}

	public void initWebView(AdWebView webview) {
		AdViewCallback.VideoEventListener listener = null;
		// Without an attached session the video bridge gets a null event listener.
		if (isAdAttached()) {
			listener = (AdViewCallback.VideoEventListener) getAdDelegate();
		}
		AbsVideoPlayerListener t = new FullscreenHandler(getContext(), listener,
				new AdClickUrl(adData.getBannerUrl()));
		webview.addVideoBridge(this, t);
	}

	@Override
	public void onClosed() {
		super.onClosed();
	}

	/**
	 * Makes every clickable descendant non-clickable except those tagged MEDIAVIEW_WEBVIEW_CLICK,
	 * VponMediaView or webview, so their touches fall through to the root's listener. Each
	 * VponMediaView also gets the shared listener, and setOnClickListener makes it clickable again
	 * even if it was just disabled.
	 */
	public final void setupClickListeners(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup root = (ViewGroup) view;
			int count = root.getChildCount();
			for (int i = 0; i < count; i++) {
				View someView = root.getChildAt(i);
				if (someView.isClickable()) {
					final String tagMessage = "tag : " + someView.getTag();
					if ((!"MEDIAVIEW_WEBVIEW_CLICK".equals(someView.getTag()))
							&& (!"VponMediaView".equals(someView.getTag()))
							&& (!"webview".equals(someView.getTag()))) {
						someView.setClickable(false);
					}
				}
				if (someView instanceof VponMediaView) {
					someView.setOnClickListener(clickListener);
				}
				if (someView instanceof ViewGroup) {
					setupClickListeners(someView);
				}
			}
		} else {
			VponLog.error("VponNativeAdController", "view is not a viewGroup");
		}
	}

	@Override
	public void handleClick() {
		// Click landing page
		sendEvent("-1", "-1");
		super.handleClick();
		final String linkMessage = "linkUrl : " + linkUrl;
		openUrl(linkUrl);
	}

	@Override
	public void setListening(boolean listening) {
		final String message = "enableVisibilityMonitor:" + listening;
		super.setListening(listening);
		// Forces an immediate global layout dispatch so that layout observers get a first callback
		// without waiting for a real layout pass.
		if (listening && (adView != null) && (layoutListener != null)) {
			adView.getViewTreeObserver().dispatchOnGlobalLayout();
		}
	}

	@Override
	public String getCurrentState() {
		return "na";
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void trackImpression() {
		super.trackImpression();
        // Each URL is sent as an async GET with the web view user agent; a key or TLS setup
        // failure for one URL is logged and the loop goes on. The flag is set even when requests
        // failed, so no retry happens.
        if (!trackersFired) {
			for (String tracker : thirdPartyUrls) {
				try {
					ApiClient.getInstance(
							VponWebView.getUserAgent(contextRef.get())).getAsync(
							tracker,
							new ApiCallbacks.PayloadCallback("ThirdPartyTracking", true));
				} catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
					VponLog.errorWithThrowable("VponNativeAdController", e.getMessage(), e);
				}
			}
			trackersFired = true;
		}
	}

	@Override
	public AdViewCallback getAdDelegate() {
		if (controller == null) {
			// The video flag is fixed at creation and is true when the cover URL contains ".mp4",
			// for example "a.mp4?v=1"; adData must be non-null on the first call.
			controller = new ListAdSession(getContext(),
					adData.getOmRule().getVerificationResources(), (nativeAdData != null) && (nativeAdData.getCoverUrl() != null)
							&& (nativeAdData.getCoverUrl().contains(".mp4")));
		}
		return controller;
	}

	public class FullscreenHandler extends AbsVideoPlayerListener {

		public FullscreenHandler(Context context, AdViewCallback.VideoEventListener first,
                                 AdClickUrl params) {
			super(context, first, params);
		}

		@Override
		public void onPlayerStateChanged(c_2 actionType) {
			if (c_2.FULLSCREEN.equals(actionType)) {
				if (adData == null) {
					VponLog.error("VponNativeAdController",
							"onClick called, but vponAdData null");
					return;
				}
				fullscreen = true;
				if (!(adView instanceof ViewGroup)) {
					VponLog.error("VponNativeAdController",
							"onClick called, but adview not view group");
					return;
				}
				FrameLayout mediaView = findMediaView((ViewGroup) adView);
				if ((mediaView == null)
                        || !(mediaView.getChildAt(0) instanceof AdWebView)) {
					VponLog.error("VponNativeAdController",
							"onClick called, but VponNativeWebView not found");
					return;
				}
				ViewManager.setStoredView(mediaView.getChildAt(0));
				Intent intent = new Intent(NativeAdController.this.getContext(), VponAdActivity.class);
				intent.setFlags(
						Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("k3y_vp0n_controller_", adData.getAdUnitId());
				registerController(adData.getAdUnitId(),
						NativeAdController.this);
				NativeAdController.this.getContext().startActivity(intent);
			} else if (c_2.NORMAL.equals(actionType)) {
				fullscreen = false;
				if (activity != null) {
					activity.finish();
				}
			}
			super.onPlayerStateChanged(actionType);
		}

		@Override
		public void performCallToAction() {
			// A call to action takes the same path as a click on the view.
			NativeAdController.this.handleClick();
		}
	}

	public class ExposureTracker extends ExposureListener {

        /**
         * Buffers reused on every exposure callback.
         */
        public Rect visibleRect2 = new Rect();
        public Rect screenRect2 = new Rect();
        public int[] screenLocation = { 0, 0 };

		public ExposureTracker(View view) {
			super(view);
		}

		@Override
		public String getAdType() {
			return NativeAdController.this.getCurrentState();
		}

        @Override
        public void onExposed() {
            scheduleObsPayload();
        }

        /* Stores the exposure and, while the media view is shown, reports its own exposure to the listener */
		@Override
		public void onExposureChange(double exposure, Rect visibleRect,
                                          Rect adScreenRect, Rect screenRect) {
			final StringBuilder logBuilder = new StringBuilder()
                    .append("onExposureChanged(")
                    .append(exposure).append('/')
                    .append((visibleRect != null)
                            ? visibleRect.toShortString() : "N/A")
                    .append(')');

			// The whole-ad exposure is stored even when no listener is set.
			NativeAdController.this.visiblePercent = exposure;

			if (NativeAdController.this.adViewListener != null) {
				// Reported only when the media view exists, has a non-empty visible rect and is
				// shown.
				if ((getMediaView(NativeAdController.this) != null)
						&& (getMediaView(NativeAdController.this)
								.getGlobalVisibleRect(visibleRect2) && getMediaView(
                        NativeAdController.this).isShown())) {
					final int w = visibleRect2.width();
					final int h = visibleRect2.height();
					getMediaView(NativeAdController.this).getLocationOnScreen(
							screenLocation);
					screenRect2.set(screenLocation[0], screenLocation[1],
                            screenLocation[0]
							+ getMediaView(NativeAdController.this).getWidth(),
                            screenLocation[1]
							+ getMediaView(NativeAdController.this).getHeight());
					Rect empty = new Rect();
					// Fullscreen reports 100. When covered, the coverage computation is used;
					// otherwise the visible area is divided by the full area, so a 400x150 visible
					// part of a 400x300 view gives 60000/120000*100 = 50.
					double ratio = 100;
					if (!isFullscreen(NativeAdController.this)) {
						if (isCovered(
								getMediaView(NativeAdController.this), empty,
                                false)) {
							ratio = computeCoverage(
									getMediaView(NativeAdController.this), empty);
						} else {
							ratio = (double) (w * h)
                                    / (double) (screenRect2.width()
									* screenRect2.height())
                                    * 100;
						}
					}
					StringBuilder msg = new StringBuilder()
                            .append("Media onExposureChanged(").append(ratio)
                            .append('/').append(visibleRect2.toShortString())
                            .append('/').append(screenRect2.toShortString())
                            .append(')');
					// The ad-screen rect is passed as null.
					NativeAdController.this.adViewListener.onLayoutChanged(ratio, visibleRect2, null,
                            screenRect2);
				}
			}
		}

		@Override
		public List<VponObstructView> getObstructViews() {
			// These getters return the controller's own lists, not copies, so changes through
			// either side are shared.
			return NativeAdController.this.obstructViews;
		}

		@Override
		public String getPlacementId() {
			return NativeAdController.this.license;
		}

		@Override
		public List<VponObstructView> getObstructs() {
			return NativeAdController.this.registeredObstructions;
		}

		@Override
		public List<View> getCoveredViews() {
			return NativeAdController.this.registeredViews;
		}
	}
}
