package pelvarix;

import android.content.Context;
import android.webkit.WebView;

/** The measurement session of an ad shown in a web page. */
public class WebViewAdSession extends AdSession {
    public final WebView webView;

    public WebViewAdSession(Context context, WebView webView, boolean isVideo) {
        super(context, isVideo);
        this.webView = webView;
    }

    /** Starts the HTML session of the page. */
    @Override
    public void reset() {
        sessionFactory.startHtmlSession(webView, isVideo);
    }

    /** The session is set up: its ad is live. */
    @Override
    public void markActive() {
        isActive = true;
    }
}
