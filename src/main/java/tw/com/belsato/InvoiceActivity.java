/*
 * Shows a web page in a WebView inside the app's tab layout, with an ad banner. The page address
 * and window title come from the url and TITLE extras, so both must be present.
 * ProgressWebChromeClient receives the same intent. The lifecycle methods pause, resume and
 * destroy the banner along with the activity.
 */
package tw.com.belsato;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.lotto.ProgressWebChromeClient;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;

import tw.com.belsato.util.MyTabHostProvider;
import tw.com.belsato.util.TabView;

public class InvoiceActivity extends LottoMainActivity {
	
	public WebView webView;
	private LottoRepository helper = new LottoRepository();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is rendered through the tab host before findViewById, so webView is looked up
		// in the content this sets.
		TabView tabView = new MyTabHostProvider(this).getTabHost("首頁");
		tabView.setCurrentView(R.layout.actionbar_webview);
		setContentView(tabView.render(3));
	        
        Intent intent = getIntent();
	        
        webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebChromeClient(new ProgressWebChromeClient(this, intent ));
		// Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		Uri uri = Uri.parse(intent.getExtras().getString("url"));
		webView.loadUrl(uri.toString()); 
		
		setupAdBanner();
		
		this.setTitle(intent.getExtras().getString("TITLE"));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) adView.destroy();	 
	}

	@Override 
	public void onPause() { 
		super.onPause(); 
		if (adView != null) adView.pause();	 
	} 

	@Override 
	public void onResume() { 
		super.onResume(); 	
		if (adView != null) adView.resume();
	} 
	
}
