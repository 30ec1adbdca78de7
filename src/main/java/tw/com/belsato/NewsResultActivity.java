/*
 * Displays one web page, whose address arrives as the "url" intent extra, in a full-screen WebView
 * that can hand embedded video over to a separate layout. onCreate hides the title and status bar,
 * sets up the WebView with JavaScript, zoom and no caching, attaches NewsVideoChromeClient with
 * the normal and video layouts, and then loads the page. On a load error the page is replaced by a
 * bundled empty HTML file. Back steps through the page history before closing, and the ad view and
 * WebView follow the activity's resume and destroy.
 */
package tw.com.belsato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.lotto.AdActivity;
import app.lotto.NewsVideoChromeClient;
import app.lotto.LottoRepository;

import common.util.Util;

import tw.com.belsato.util.VideoEnabledWebChromeClient;
import tw.com.belsato.util.VideoEnabledWebView;

public class NewsResultActivity extends AdActivity {
	public WebView webWindow;
	public String url;
	LottoRepository dataStores = new LottoRepository();
	public VideoEnabledWebView webView;
	public VideoEnabledWebChromeClient webChromeClient;

	public static WebView getWebWindow(NewsResultActivity activity) {
		return activity.webWindow;
	}

	@Override
	public void onBackPressed() {
		// Back first walks the page history; only when there is no earlier page does the activity
		// close.
		if (webWindow.canGoBack()) {
			this.webWindow.goBack();
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features are requested before super.onCreate and the action bar setup because
		// Android refuses requestWindowFeature once content has been added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		super.onCreate(savedInstanceState);
		Util.setupActionBar(this, "首頁", R.layout.actionbar_webview_v2,0,null);
		
		this.onFlagChanged(NewsResultActivity.class.getName(),false);
		Intent i = this.getIntent();
		// The launching intent must carry extras with a "url" string; with no extras at all,
		// getExtras() returns null and this line throws.
		url = i.getExtras().getString("url");
		// The layout's webView must be a VideoEnabledWebView, since the chrome client below needs
		// that type; otherwise the cast fails.
		webWindow = (VideoEnabledWebView) this.findViewById(R.id.webView);
		
		WebSettings webSettings = webWindow.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webWindow.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
		webWindow.setScrollbarFadingEnabled(false);
    	webWindow.getSettings().setBuiltInZoomControls(true);
    	webWindow.getSettings().setPluginState( WebSettings.PluginState.ON );
        webWindow.getSettings().setSupportZoom(true);
        webWindow.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webWindow.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        final View screenView = (View) findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.video_loading_progress, null);

        // screenView holds the ordinary content, videoLayout receives full-screen video, and
        // loadingView is shown while a video loads.
        webChromeClient = new NewsVideoChromeClient(this,screenView, videoLayout, loadingView, (VideoEnabledWebView) webWindow);
        webWindow.setWebChromeClient(webChromeClient);
        webWindow.loadUrl(url);
        webWindow.setWebViewClient(
		        new ErrorFallbackClient()
		);
		
		setTitle("樂透資訊");
        
		this.loadAds();
		
        analytics.setCurrentScreen(this, "樂透資訊", null);
	}

    class ErrorFallbackClient extends WebViewClient {
    	
    	@Override
    	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
    		super.onReceivedError(view, errorCode, description, failingUrl);
    		// The fallback loads through the activity's webWindow, the only WebView this client is
    		// set on, so it replaces the page that failed.
    		NewsResultActivity.getWebWindow(NewsResultActivity.this).loadUrl("file:///android_asset/html/empty.html");
    	}
    
    }
	
	@Override
	public void onResume() {
		// Ads are reloaded and resumed only once an ad view exists.
		if (adView != null) {
			this.loadAds();
			adView.resume();
		}
		if (webWindow != null) {
			webWindow.onResume();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webWindow is assigned in onCreate, so this teardown relies on onCreate having reached
		// that point.
		webWindow.destroy();
	}

}
