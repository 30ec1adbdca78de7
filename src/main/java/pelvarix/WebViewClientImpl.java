package pelvarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrerio.ads.VponAdRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Tracks each page load with a 3-second timer that reports the page timed out. The timer is
 * disarmed by an https onPageFinished or by an error on the ad URL. Requests for mraid.js are
 * served from the bundled script.
 */
public final class WebViewClientImpl extends WebViewClient {
    public AdViewController adController;
    public boolean pendingLoad = true;
    public AdViewController.WebViewListener viewListener;
    public boolean adCallbackSent = false;
    private int loadGeneration = 0;

    public WebViewClientImpl(AdViewController controller) {
        adController = controller;
        viewListener = controller.getWebViewCallback();
    }

    /**
     * Matches on the last path segment only, so any URL ending in "mraid.js" gets the local script
     * and marks the controller expanded. null lets WebView load everything else normally.
     */
    public final WebResourceResponse interceptResource(String url) {
        String msg = ">>>>>>> shouldInterceptRequest " + url;
        if ("mraid.js".equals(url)) {
            adController.setExpanded(true);

            try {
                return new WebResourceResponse("text/html", "UTF-8", loadMraidScript());
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Copies the script through a 1 KB buffer into a fresh stream. Both streams are closed in
     * finally, with close errors ignored. An IOException is logged and rethrown, and
     * interceptResource turns it into null.
     */
    public final ByteArrayInputStream loadMraidScript() throws IOException {
        ByteArrayInputStream script = null;
        ByteArrayOutputStream inputBuffer = new ByteArrayOutputStream();

        try {
            WeakReference<Context> contextRef = new WeakReference<>(adController.getContext());
            ResourceLoader loader = new ResourceLoader(contextRef.get());
            script = new ByteArrayInputStream(loader.getMraidJs().getBytes());
            int read;
            int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            while (script != null && (read = script.read(buffer)) > -1) {
                inputBuffer.write(buffer, 0, read);
            }
            inputBuffer.flush();
            return new ByteArrayInputStream(inputBuffer.toByteArray());
        } catch (IOException e) {
            VponLog.errorWithThrowable("VponWebViewClient", e.getMessage(), e);
            throw e;
        } finally {
            try {
                inputBuffer.close();
            } catch (IOException ignore) {
            }
            if (script != null) {
                try {
                    script.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        String msg = "onLoadResource(" + url + ")";
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String msg = "onPageFinished(" + url + ") invoked!!";

        super.onPageFinished(view, url);

        if (adController.getAdConfig() == null) {
            return;
        }

        if (adController.getAdConfig().getBannerUrl() == null) {
            return;
        }

        if (view.getUrl() == null) {
            return;
        }
        if (url == null) {
            return;
        }
        // Only URLs containing "https" end the pending state. A plain http finish leaves
        // pendingLoad true, so the timer still reports a timeout. The loaded callback fires only
        // for the ad response URL, and only if the timer has not fired yet.
        if (url.contains("https")) {
            pendingLoad = false;
            if (adController.getAdConfig().getBannerUrl().equals(url) && !this.adCallbackSent) {
                viewListener.onPageLoaded(view);
            }
        }
    }

    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon) {
        String msg = "onPageStarted(" + url + ") invoked!!";

        super.onPageStarted(view, url, favicon);

        // about:blank skips the loaded callback but still re-arms the flags and the timer.
        if (!"about:blank".equals(url)) {
            viewListener.onPageStarted(view);
        }
        pendingLoad = true;
        adCallbackSent = false;

        final WebView webView = view;
        final int generation = ++loadGeneration;
        // Earlier timers are not cancelled. Each one checks pendingLoad as it stands when it
        // fires, and only if its load is still the latest.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingLoad && generation == loadGeneration) {
                    viewListener.onPageTimedOut(webView);
                    adCallbackSent = true;
                }
            }
        }, 3 * 1000);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Both overloads are gated by API level so each request is handled once: this form on
        // Lollipop and later, the String form below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (request.getUrl() == null) {
                return super.shouldInterceptRequest(view, request);
            }

            if (request.getUrl().getLastPathSegment() == null) {
                return super.shouldInterceptRequest(view, request);
            }
            return this.interceptResource(request.getUrl().getLastPathSegment());
        } else {
            return null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                WebResourceResponse r = this.interceptResource(uri.getLastPathSegment());
                if (r != null) {
                    return r;
                }
            }
            return super.shouldInterceptRequest(view, url);
        } else {
            return null;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        String msg = "onReceivedError:" + description;
        if (adController.getAdConfig() == null) {
            return;
        }
        // Errors for other URLs, such as sub-resources, are ignored. Clearing pendingLoad keeps
        // the timer from also reporting a timeout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (adController.getAdConfig().getBannerUrl().equals(failingUrl)) {
                pendingLoad = false;
                adController.onAdError(VponAdRequest.VponErrorCode.NETWORK_ERROR);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        String msg = "onReceivedError:" + error;
        if (adController.getAdConfig() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (adController.getAdConfig().getBannerUrl().toString().equals(request.getUrl().toString())) {
                pendingLoad = false;
                adController.onAdError(VponAdRequest.VponErrorCode.NETWORK_ERROR);
            }
        }
    }

}
