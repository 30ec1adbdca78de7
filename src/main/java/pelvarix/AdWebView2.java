/*
 * Makes a WebView that pushes ad state from native code into the page's JavaScript. The
 * constructor installs the web and chrome clients and exposes a NativeBridge to page scripts. Each
 * AdSettingsListener callback builds a javascript: URL that calls a function on
 * window._internal_android. Every such call is wrapped in try/catch, so a missing page function
 * only logs to the console. All of these URLs go through runScript, which drops them while the
 * controller reports the ad as not visible, so calls made while hidden are lost and not queued.
 */
package pelvarix;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.location.Location;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link VponWebView} with advertisement utilities. This class wraps {@link
 * WebViewClient} and {@link WebChromeClient} for utilities, it also binding to
 * 'window._vpon_android' in JavaScript.
 */
@SuppressLint("ViewConstructor")
public final class AdWebView2 extends VponWebView implements AdViewController.AdSettingsListener
{
  /**
   * Read by runScript on every call to decide whether a script may run; it is assigned in the
   * constructor before any listener callback can reach it.
   */
  public AdViewController controller;

  /**
   * Creates. wraps {@link WebViewClient} and {@link WebChromeClient} for
   * utilities, it also binding to 'window._vpon_android' in JavaScript.
   *
   * @param controller the {@link AdViewController} for ad display and
   *                   placement settings
   */
  @SuppressLint("JavascriptInterface")
  public AdWebView2(final AdViewController controller)
  {
    // Built on the application context, so later getContext() calls (such as the DeviceInfo lookup
    // for density) see that context rather than the controller's.
    super(controller.getContext().getApplicationContext());
    this.controller = controller;

    // The WebViewClientImpl gets the same controller, so page navigation handling shares the
    // controller's settings.
    this.setWebViewClient(new WebViewClientImpl(controller));
    WebChromeClient wcc = new WebChromeClientImpl();
    this.setWebChromeClient(wcc);

    // The bridge object is registered under the given JavaScript name, so page scripts can call
    // into its exposed methods with the controller in reach.
    NativeBridge nativebridge = new NativeBridge(controller);
    this.addJavascriptInterface(nativebridge, "_vpon_android");

  } //end constructor



  /**
   * Reports exposure to the page in density-independent units. With density 2.0 and a visible rect
   * of left 100 and width 321, x becomes 50 and width becomes Math.round(160.5) = 161. The
   * lastVisibleRect parameter is not used.
   */
  @Override
  public void onPositionChanged(final double exposurePercent, final Rect visibleRect,
                                final Rect lastVisibleRect, final Rect screenRect)
  {

    String logTag = "fireExposureChangeEvent(" + exposurePercent+ "/" + visibleRect.toShortString() + ") invoked!!";

    JSONObject positionJo = new JSONObject();
    JSONObject screenJo = new JSONObject();
    try
    {

      // Every rect value is divided by this density, so the page gets dp values that do not depend
      // on the screen's pixel density.
      final float density = DeviceInfo.getInstance(this.getContext()).getDisplayMetrics().density;

      positionJo.put("x", Math.round(visibleRect.left / density));
      positionJo.put("y", Math.round(visibleRect.top / density));
      positionJo.put("width", Math.round(visibleRect.width() / density));
      positionJo.put("height", Math.round(visibleRect.height() / density));

      screenJo.put("x", Math.round(screenRect.left / density));
      screenJo.put("y", Math.round(screenRect.top / density));
      screenJo.put("width", Math.round(screenRect.width() / density));
      screenJo.put("height", Math.round(screenRect.height() / density));

      // Positional arguments fill the call's parameters. The third is given null, so String.format
      // writes the text null, and the page receives percent, position object, null, screen object.
      final String jsv = "%1$s,%2$s,%3$s,%4$s";
      final String toReplace = String.format(jsv, String.valueOf(exposurePercent),
                                     positionJo.toString(), null, screenJo.toString());
      // The JSON strings are inserted as object literals, not quoted strings, so the page function
      // receives real objects.
      final String javaScriptString = "javascript:try{_internal_android.onExposureChange(" + toReplace
      +");console.log(\"exposure change\");}catch(e){console.log(e);}";
      logTag = "fireExposureChangeEvent javaScriptString : " + javaScriptString;
      this.runScript(javaScriptString);

    } //end try
    catch (final JSONException e)
    {
      /* ignore */
    }


  } //end method

  @Override
  public void onSizeChanged(final int w, final int h)
  {
    // Sends the new width and height as two integer arguments to setScreenSize.
    final String script = "window._internal_android.setScreenSize" + "(%1$d,%2$d)";

    final String javaScriptFormat = "javascript:try{" + script + ";}catch(e){console.log(e);}";
    // The locale is passed explicitly, so the %d output does not depend on the device's default
    // locale.
    final String s = String.format(Locale.TAIWAN, javaScriptFormat, w, h);

    runScript(s);
  } //end method onSizeChanged


  /**
   * This is the single gate for every script in this class. While controller.isVisible() is false,
   * the script is thrown away with no retry.
   */
  @Override
  public void runScript(final String script)
  {
    if (controller.isVisible())
    {
      super.runScript(script);
    }

  } //end method

  /**
   * Sends the environment values as one object. serialId goes out as appId and uid as ifa. The
   * boolean isLAT is turned into the string "1" or "0", not a JSON boolean.
   */
  @Override
  public void onEvent(final String sdkVersion, final String serialId,
                      final String uid, final boolean isLAT)
  {
    final JSONObject mraidJo = new JSONObject();
    try
    {
      mraidJo.put("sdkVersion", sdkVersion);
      mraidJo.put("appId", serialId);
      mraidJo.put("ifa", uid);
      mraidJo.put("limitAdTracking", isLAT ? "1" : "0");

      final String qq = "javascript:try{window._internal_android.setMraidEnvFromNative(%1$s);}catch(e){console.log(e);}";
      final String s0 = String.format(qq, mraidJo.toString());
      
      // The object's JSON text becomes the call's argument, so setMraidEnvFromNative receives an
      // object literal.
      final String s = String.format("javascript:try{window._internal_android.setMraidEnvFromNative(%1$s);}catch(e){console.log(e);}", mraidJo.toString());
      this.runScript(s);

    }
    catch (final JSONException e)
    {
      /* ignore */
    }

  } //end method

  /**
   * The shown notice is sent to the page as noticeExpand.
   */
  @Override
  public void onShown()
  {
    runScript("javascript:try{window._internal_android.noticeExpand();}" +
              "catch(e){console.log(e);}");
  }

  /**
   * The closed notice runs onDeviceReady in the page.
   */
  @Override
  public void onClosed()
  {
    this.runScript("javascript:try{window._internal_android.onDeviceReady();" +
                   "console.log(\"1\");}catch(e){console.log(e);}");
  }

  /**
   * The error callback runs onImpression in the page.
   */
  @Override
  public void onError()
  {
    this.runScript("javascript:try{window._internal_android.onImpression();" +
                   "console.log(\"onImpression\");}catch(e){console.log(e);}");
  }

  @Override
  public void loadUrl(final String url,
          final Map<String, String> additionalHttpHeaders)
  {
    super.loadUrl(url, additionalHttpHeaders);
  }

  /**
   * getSettings() is null-checked before use. Only network image loads are toggled; the page
   * itself keeps loading.
   */
  @Override
  public void setBlockLoadImage(final boolean block)
  {
    final WebSettings settings = this.getSettings();
    if (settings != null)
    {
      settings.setBlockNetworkImage(block);
    }

  } //end method setBlockLoadImage

  /**
   * Set 'window._internal_android.setLocation' in JavaScript with data from
   * {@link android.location.Location}.
   *
   * @param location the data from Android components maintain by OS
   */
  @Override
  public void setLocation(final Location location)
  {
    // A null location sends nothing, so the page keeps whatever location it had before.
    if (location != null)
    {
      final JSONObject sdfLocationObj = new JSONObject();
      try
      {
        sdfLocationObj.put("lat", location.getLatitude());
        sdfLocationObj.put("lon", location.getLongitude());
        sdfLocationObj.put("type", 1);
        sdfLocationObj.put("accuracy", location.getAccuracy());
        // Integer division truncates to whole seconds. A fix taken 12,345 ms ago gives lastfix 12,
        // and a fix time ahead of the clock gives a negative value.
        final long passedSecond =
          ((System.currentTimeMillis() - location.getTime()) / 1000L);
        sdfLocationObj.put("lastfix", Math.round(passedSecond));

        final String format =
          "javascript:try{window._internal_android.setLocation(%1$s);}" +
          "catch(e){console.log(e);}";

        final String script = String.format(format, sdfLocationObj.toString());
        this.runScript(script);
      }
      catch (JSONException e)
      {
        /* ignore */
      }

    } //end if

  } //end method setLocation


  /**
   * The string goes into the call unquoted. It must therefore already be a valid JavaScript
   * expression, such as true or a quoted literal, or the try/catch only logs an error.
   */
  @Override
  public void setPlacementType(final String isInterstitial)
  {
    final String format =
      "javascript:try{" +
      "window._internal_android.setPlacementType(%1$s);" +
      "}catch(e){console.log(e);}";
    final String s = String.format(format, isInterstitial);
    runScript(s);

  } //end method setPlacementType

  @Override
  public void setVideoType(final int videoType)
  {
    final String format =
      "javascript:try{window._internal_android.isVideoAd(%1$d);}" +
      "catch(e){console.log(e);}";

    // The int is formatted with a fixed locale so the digits do not vary with the device's default
    // locale.
    final String s = String.format(Locale.TAIWAN, format, videoType);
    runScript(s);

  } //end method setVideoType

} //end class AdWebView2
