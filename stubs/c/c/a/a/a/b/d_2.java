/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

import android.webkit.WebView;

import java.util.List;

/** What a session measures: an HTML ad in its web view, or a native ad with its verification scripts. */
public final class d_2 {
    public final j partner;
    public final WebView webView;
    public final String omJs;
    public final List<k> verificationResources;
    public final String contentUrl;
    public final String customReferenceData;
    public final e_2 contextType;

    public d_2(j partner, WebView webView, String omJs, List<k> verificationResources,
               String contentUrl, String customReferenceData, e_2 contextType) {
        this.partner = partner;
        this.webView = webView;
        this.omJs = omJs;
        this.verificationResources = verificationResources;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
        this.contextType = contextType;
    }
}
