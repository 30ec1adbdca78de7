/*
 * WebView subclass for ad pages. The constructor applies a fixed set of WebSettings, and runScript
 * hands JavaScript to the main thread. loadUrl remembers the last URL it loaded so that a repeated
 * load gets a time-based query parameter. Network images are blocked by configureSettings and stay
 * blocked, including after clearAll, until setBlockLoadImage(false) is called.
 */
package pelvarix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

public class VponWebView extends WebView {
    private final static String MRAID_INVALID_URL = "about:blank";
    /**
     * Starts as "about:blank", so a first load of that exact URL is treated as a repeat.
     */
    public String lastUrl = MRAID_INVALID_URL;

    /**
     * Falls back to the http.agent system property if the WebView default throws. If both are
     * null, the result is only the SDK suffix.
     */
    @SuppressWarnings("deprecation")
    public static String getUserAgent(Context context) {
        String userAgent = null;

        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        StringBuilder sb = new StringBuilder();

        // Escape characters outside the printable ASCII range.
        if (userAgent != null) {
            final int N = userAgent.length();
            for (int i = 0; i < N; i++) {
                char c = userAgent.charAt(i);
                if (c > 0x1f && c < 0x7f) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
        }

        // Appended with no separating space, straight after the last kept or escaped character.
        sb.append("(Mobile; pelvarix-sdk-a-v5.3.0)");
        return sb.toString();
    }

    /**
     * Posts to the main looper and returns at once, so the script runs later on the UI thread.
     * Before KitKat the script goes through the loadUrl override below, which also updates
     * lastUrl.
     */
    public void runScript(final String script) {

         Handler mainHandler = new Handler(Looper.getMainLooper());

         mainHandler.post(new Runnable() {
             @Override
             public void run() {
                 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                     evaluateJavascript(script,null);
                 }else {
                     loadUrl(script);
                 }

             }
         });

    }

    @SuppressLint("SetJavaScriptEnabled")
    public VponWebView(Context context) {
        super(context);

        configureSettings();
        setContentDescription("VponWebView");
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        
        // An initial scale of 0 leaves the starting zoom to the WebView's default behaviour.
        setInitialScale(0);
        setVerticalScrollBarEnabled(false);

        // Turns on web contents debugging only for debuggable app builds on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }


    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureSettings(){
        setBackgroundColor(Color.TRANSPARENT);
        int apiVersion = Build.VERSION.SDK_INT;
        
        WebSettings settings = this.getSettings();
        
        if(settings!= null){
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

            settings.setGeolocationEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
            // Network images are blocked from the start, so remote images load only after
            // setBlockLoadImage(false).
            settings.setBlockNetworkImage(true);
        }
    }

    public void clearAll() {
        clearCache(true);
        clearHistory();

        // Blocks network images again, undoing any earlier setBlockLoadImage(false).
        setBlockLoadImage(true);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        String message = "loadUrl(" + url + ") invoked!!";
        // Reloading the same URL gets a cache-busting query parameter.
        if (lastUrl.equals(url)) {

            // lastUrl is not updated in this branch, so every later load of the same URL also gets
            // a fresh parameter. For example, loading "page.html" twice sends "page.html" and then
            // "page.html?_dynamic=<current millis>".
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("_dynamic", String.valueOf(System.currentTimeMillis()));

            super.loadUrl(builder.toString());
        } else {
            super.loadUrl(url);
            lastUrl = url;
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void setBlockLoadImage(boolean blockLoad) {
        WebSettings settings = this.getSettings();
        if(settings !=null){
            settings.setBlockNetworkImage(blockLoad);
        }
    }

}
