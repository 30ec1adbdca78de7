/*
 * Hosts a full-screen web page whose address arrives as the "url" intent extra, with JavaScript,
 * zoom and plugins turned on and caching turned off. onCreate gives the WebView a video-capable
 * chrome client, starts loading the page and then attaches ErrorFallbackClient, which swaps a
 * failed load for a bundled blank page. Back steps through page history before leaving the
 * activity. onDestroy detaches and destroys the WebView.
 */
package tw.com.belsato;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.base.util.StrUtil;
import app.lotto.AdActivity;
import app.lotto.LottoRepository;
import app.lotto.LottoUtilityVideoChromeClient;

import tw.com.belsato.util.VideoEnabledWebChromeClient;
import tw.com.belsato.util.VideoEnabledWebView;

public class LottoUtilityV2 extends AdActivity{
	public WebView webView;
	public VideoEnabledWebView videoWebView;
	public String url;
	public VideoEnabledWebChromeClient chromeClient;
	public LottoUtilityV2() {
		new LottoRepository();
	}
	@Override
	public void onBackPressed() {
		// The WebView's own history is used first; only when it has no earlier page does the
		// default back handling run.
		if(webView.canGoBack()) {
			webView.goBack();
		}
		else {
			super.onBackPressed();
		}
	}	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so the no-title and
		// fullscreen requests come ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "首頁", R.layout.actionbar_webview_v2, 4,null);
		onFlagChanged(LottoUtilityV2.class.getName(), false);
		// getExtras() returns null when the starting intent carried no extras, so callers must
		// always supply the "url" extra.
		url=getIntent().getExtras().getString("url");
		// The layout's webView must be a VideoEnabledWebView or this cast fails; the chrome client
		// below relies on the same cast.
		webView=(VideoEnabledWebView)findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		View nonVideoLayout = findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup)findViewById(R.id.videoLayout);

		View loadingView = getLayoutInflater().inflate(R.layout.video_loading_progress, null);

		chromeClient = new LottoUtilityVideoChromeClient(this, nonVideoLayout, videoLayout, loadingView, (VideoEnabledWebView) webView);
		webView.setWebChromeClient(chromeClient);		
        
        webView.loadUrl(url);
        webView.setWebViewClient(new ErrorFallbackClient());
        this.setTitle("樂透資訊");
		loadAds();		
    }
	@Override
	public void onDestroy() {
		// The null check covers an onCreate that stopped before webView was assigned; the view is
		// removed from its parent before destroy().
		if(webView!=null){
			ViewGroup parent = (ViewGroup) webView.getParent();
			if(parent != null)
				parent.removeView(webView);

			webView.removeAllViews();

			webView.destroy();
		}
		super.onDestroy();
	}
    /**
     * Lets the inner error client reach the outer activity's WebView.
     */
    public static WebView getWebView(LottoUtilityV2 lottoUtilityV2) {
		return lottoUtilityV2.webView;
	}
	@Override
    public void onResume(){
		// Ads are reloaded and resumed only when exposable exists.
		if(exposable!=null){
			loadAds();
			exposable.resume();
		}
		if(webView!=null)
			webView.onResume();
        super.onResume();
    }
	// Shows a local empty page when loading fails
	class ErrorFallbackClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
            // This client is only ever set on webView, so the outer WebView and the view argument
            // are the same object here.
            LottoUtilityV2.getWebView(LottoUtilityV2.this).loadUrl("file:///android_asset/html/empty.html");
		}
	}
}
