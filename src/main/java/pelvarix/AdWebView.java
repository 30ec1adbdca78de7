/*
 * Sets up a web view for ad content and drives the page's video script from native layout and
 * visibility events. Native code calls into the page by running javascript: URLs that call methods
 * on the page's _internal_video object. Each call is wrapped in try/catch, so a missing object
 * only logs to the console. The page calls back through a VideoJsBridge registered under the name
 * _vpon_android.
 */
package pelvarix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public final class AdWebView extends VponWebView implements AdViewController.SizeListener
{
    @SuppressLint({ "JavascriptInterface" })
    public AdWebView(final Context context) {
        super(context);
        this.configureSettings();
        this.setContentDescription("VponWebView");
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.setInitialScale(0);
        this.setVerticalScrollBarEnabled(false);
        // Remote WebView debugging is turned on only on API 19 and later, and only when the host
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= 19 && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
    
    public void addVideoBridge(final AdViewController videoPlayer, final AdActionHandler adActionHandler) {
        // An object added with addJavascriptInterface only appears to the page's script after the
        // page next loads, so this should run before the ad content is loaded.
        this.addJavascriptInterface((Object)new VideoJsBridge(videoPlayer, adActionHandler), "_vpon_android");
    }
    
    @Override
    public void onHide() {
        this.runScript("javascript:try{_internal_video.enterFullscreen();}catch(e){console.log(e);}");
    }
    
    @Override
    public void onLayoutChanged(final double exposure, final Rect rect, final Rect rect2, final Rect rect3) {
        final String logMessage = "fireExposureChangeEvent(" + exposure + "/" + rect.toShortString() + ") invoked!!";
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        try {
            // Pixel rects are divided by the screen density and rounded. For example, a rect with
            // left 300 px on a density 2.0 screen is sent as x 150.
            final float density = DeviceInfo.getInstance(this.getContext()).getDisplayMetrics().density;
            jsonObject.put("x", (Object)Math.round(rect.left / density));
            jsonObject.put("y", (Object)Math.round(rect.top / density));
            jsonObject.put("width", (Object)Math.round(rect.width() / density));
            jsonObject.put("height", (Object)Math.round(rect.height() / density));
            jsonObject2.put("x", (Object)Math.round(rect3.left / density));
            jsonObject2.put("y", (Object)Math.round(rect3.top / density));
            jsonObject2.put("width", (Object)Math.round(rect3.width() / density));
            jsonObject2.put("height", (Object)Math.round(rect3.height() / density));
            // The third script argument becomes the JavaScript literal null, because String.format
            // renders a null argument as the text null. If the JSON building throws, no script is
            // run at all.
            final String format = String.format("javascript:try{_internal_video.onExposureChange(%1$s,%2$s,%3$s,%4$s);}catch(e){console.log(e);}", String.valueOf(exposure), jsonObject.toString(), null, jsonObject2.toString());
            final String scriptLogMessage = "fireExposureChangeEvent javaScriptString : " + format;
            this.runScript(format);
        }
        catch (JSONException ex) {}
    }
    
    @Override
    public void onShow() {
        this.runScript("javascript:try{_internal_video.backBtnClk();}catch(e){console.log(e);}");
    }
}
