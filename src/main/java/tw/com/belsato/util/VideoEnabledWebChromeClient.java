/*
 * Moves a page's full-screen video into the given container. onShowCustomView stores the video
 * view and its callback, hides the non-video view and shows the container. onHideCustomView undoes
 * that, tells the callback and clears both fields. A non-null videoView is the one full-screen
 * flag, read by isVideoFullscreen, by the web view and by onBackPressed.
 */
package tw.com.belsato.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen video in the video layout and hides the page meanwhile; the loading
 * view shows until the video view is added.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
	public final View activityNonVideoView;
	public final ViewGroup activityVideoView;
	public final View loadingView;
	public final VideoEnabledWebView webView;
	public View videoView;
	public CustomViewCallback videoViewCallback;

	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
			VideoEnabledWebView webView) {
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
		this.loadingView = loadingView;
		this.webView = webView;
		if (webView != null) {
			// Gives the web view a link back here so its isVideoFullscreen can ask this client;
			// the constructor does not call setWebChromeClient.
			webView.videoChromeClient = this;
		}
	}

	public boolean isVideoFullscreen() {
		return videoView != null;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		videoView = view;
		videoViewCallback = callback;
		activityNonVideoView.setVisibility(View.INVISIBLE);
		activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activityVideoView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHideCustomView() {
		// Returns early when no video is shown, so a second hide, or Back with no video, does
		// nothing and the callback is not told twice.
		if (videoView == null) {
			return;
		}
		activityVideoView.removeView(videoView);
		activityVideoView.setVisibility(View.INVISIBLE);
		activityNonVideoView.setVisibility(View.VISIBLE);
		if (videoViewCallback != null) {
			videoViewCallback.onCustomViewHidden();
		}
		videoView = null;
		videoViewCallback = null;
	}

	@Override
	public View getVideoLoadingProgressView() {
		return loadingView;
	}

	/** Leaves full screen on Back; false when there was nothing to leave. */
	public boolean onBackPressed() {
		if (isVideoFullscreen()) {
			onHideCustomView();
			return true;
		}
		return false;
	}
}
