/*
 * Loads a web page for the ticket data in the LOTTODATA extra and makes the screen as bright as
 * possible while it is shown. The member page is chosen when the saved user ID is non-empty, and
 * the general page otherwise. On API 23+ with write-settings permission, the system brightness is
 * raised, restored in onPause and raised again in onResume. Without that permission only this
 * window's brightness is set.
 */
package tw.com.belsato;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebView;

import app.lotto.LoadingWebViewClient;
import app.lotto.LottoMainActivity;

/**
 * Shows the QR code page of the chosen tickets (LOTTODATA) for the betting machine to scan,
 * the members' page for members, with the screen at full brightness.
 */
public class QRCodeActivity extends LottoMainActivity {
	public WebView webView;
	/**
	 * A value of -1 means the system brightness was not touched, so onResume and onPause leave the
	 * setting alone.
	 */
	private int savedBrightness = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		setTitle(getIntent().getStringExtra("TITLE"));

		if (Build.VERSION.SDK_INT >= 23 && Settings.System.canWrite(this)) {
			savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
			// 255 is the top of the 0-255 SCREEN_BRIGHTNESS range.
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// 1f is full brightness for this window only, and it ends with the window.
			params.screenBrightness = 1f;
			getWindow().setAttributes(params);
		}

		boolean member = !settings.loadUserBalls(this).userId.equals("");
		String url = (member ? GlobalApplication.vipQrCodeUrl : GlobalApplication.qrCodeUrl)
				+ "?data=" + Uri.encode(getIntent().getStringExtra("LOTTODATA"));
		webView = (WebView) findViewById(R.id.qrWebView);
		webView.setWebViewClient(new LoadingWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies full brightness on return, because onPause put the saved value back.
		if (savedBrightness >= 0 && Settings.System.canWrite(this)) {
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		}
	}

	@Override
	public void onPause() {
		if (savedBrightness >= 0 && Settings.System.canWrite(this)) {
			// Restores the user's brightness before the activity leaves the foreground.
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, savedBrightness);
		}
		super.onPause();
	}
}
