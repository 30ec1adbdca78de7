/*
 * Video-capable chrome client for the news web view. The constructor passes the views to the base
 * class and does not keep the activity. Progress updates are overridden to do nothing.
 */
package app.lotto;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import tw.com.belsato.NewsResultActivity;
import tw.com.belsato.util.VideoEnabledWebChromeClient;
import tw.com.belsato.util.VideoEnabledWebView;

public class NewsVideoChromeClient extends VideoEnabledWebChromeClient 
{
	public NewsVideoChromeClient(NewsResultActivity activity, View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) 
	{
		super(activityNonVideoView, activityVideoView, loadingView, webView);
	}	

	@Override
	public void onProgressChanged(WebView view, int progress) 
	{
	}
}
