package tw.com.belsato.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView whose page videos can go full screen through VideoEnabledWebChromeClient.
 */
public class VideoEnabledWebView extends WebView {
	public VideoEnabledWebChromeClient videoChromeClient;

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isVideoFullscreen() {
		return videoChromeClient != null && videoChromeClient.isVideoFullscreen();
	}
}
