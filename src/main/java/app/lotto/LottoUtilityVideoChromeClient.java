/*
 * A video-capable chrome client for LottoUtilityV2's web view. It passes the views through to
 * VideoEnabledWebChromeClient.
 */
package app.lotto;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import tw.com.belsato.LottoUtilityV2;
import tw.com.belsato.util.VideoEnabledWebChromeClient;
import tw.com.belsato.util.VideoEnabledWebView;

public class LottoUtilityVideoChromeClient extends VideoEnabledWebChromeClient {

    /**
     * The owner parameter is accepted but not kept.
     */
    public LottoUtilityVideoChromeClient(LottoUtilityV2 owner, View nonVideoView,
                                  ViewGroup videoView, View loadingView, VideoEnabledWebView webView) {
        super(nonVideoView, videoView, loadingView, webView);
    }

    /**
     * Page-load progress is dropped here, because the superclass method is not called.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

}
