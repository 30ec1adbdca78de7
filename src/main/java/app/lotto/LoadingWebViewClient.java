/*
 * Shows a progress dialog while a WebView page in QRCodeActivity loads. onPageStarted replaces any
 * open dialog with a new one and onPageFinished dismisses it. Failures in either step, such as
 * dismissing when no dialog was created, are swallowed so page loading goes on.
 */
package app.lotto;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tw.com.belsato.QRCodeActivity;

public class LoadingWebViewClient extends WebViewClient {
	public final QRCodeActivity activity;
	public ProgressDialog dia=null;

	public LoadingWebViewClient(QRCodeActivity activity) {  
		this.activity = activity;  
		dia=null;
	}  
	
	
	@Override
	public void onPageFinished(WebView view, String url) {
		try {
				dia.dismiss();
		} catch (Exception ignor) {
			ignor.getMessage();
		}
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		try{
			
			// The old dialog is dismissed first so redirects, which start a page again before the
			// last one finishes, do not stack dialogs.
			if (dia != null) dia.dismiss();
			dia = new ProgressDialog(activity);
			dia.getWindow().setBackgroundDrawable(null); 
			dia.setMessage("資料讀取中,若執行太久可以取消~");
			dia.show();

		}catch(Exception x){
			x.getMessage();
		}
		super.onPageStarted(view, url, favicon);
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
	
}
