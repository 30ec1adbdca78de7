package pelvarix;

import android.webkit.WebChromeClient;

/** The chrome client of the SDK's ad web views. */
public class WebChromeClientImpl extends WebChromeClient {
}
