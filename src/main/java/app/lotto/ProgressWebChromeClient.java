/*
 * Shows WebView load progress for InvoiceActivity in its title bar and progress indicator, and
 * restores the intent's TITLE once loading reaches 100.
 */
package app.lotto;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import tw.com.belsato.InvoiceActivity;

public class ProgressWebChromeClient extends WebChromeClient {
    public final InvoiceActivity activity;
    public final Intent intent;

    public ProgressWebChromeClient(InvoiceActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        String str = Integer.toString(newProgress);
        InvoiceActivity invoiceActivity = activity;
        invoiceActivity.setTitle(String.format("資料載入中....(%s %s)", str, "%"));
        // Window progress runs from 0 to 10000, so 45 percent is passed as 4500.
        activity.setProgress(newProgress * 100);
        if (newProgress == 100) {
            activity.setTitle(intent.getExtras().getString("TITLE"));
        }
    }
}
