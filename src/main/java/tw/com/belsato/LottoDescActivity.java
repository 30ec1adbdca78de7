/*
 * Shows the bundled asset page index.html in a JavaScript-enabled WebView under the shared action
 * bar, with an ad banner and the TITLE extra as the window title.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.webkit.WebView;

import app.lotto.LottoMainActivity;

import core.app.base.util.StrUtil;

public class LottoDescActivity extends LottoMainActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requires a TITLE extra; if getExtras() returns null, this line throws.
		String str = getIntent().getExtras().getString("TITLE");
		
		StrUtil.setupActionBar(this, "其他", R.layout.actionbar_webview, 4, null);

		onFlagChanged(LottoDescActivity.class.getName(), false);
		
		WebView view = (WebView) findViewById(R.id.webView);
		view.getSettings().setJavaScriptEnabled(true);
		view.loadUrl("file:///android_asset/index.html");

		setupAdBanner();
		
		this.setTitle(str);
	}
		
}
