/*
 * Exposes native ad-container operations to JavaScript running in a WebView. Each
 * @JavascriptInterface method can be called from page script and does one of three things:
 * forwards to the owning AdViewController, reads device state through singletons such as
 * DeviceInfo and LocationProvider, or launches an Android Intent. Methods that take parameters
 * receive a JSON string and fall back to defaults or skip their work when keys are missing or
 * malformed. Query methods return their results to script as strings, usually serialized JSON,
 * with an empty string on failure. The controller, a weak reference to its context and a
 * storage-permission checker are set once in the constructor and shared by the calls.
 */
package pelvarix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeBridge {

    /**
     * Receives the clicks, close requests, URL opens and config updates that come from script, and
     * supplies the view bounds and context.
     */
    public AdViewController host;
    /**
     * Held weakly so that the bridge alone does not keep the context reachable; each use
     * dereferences it at call time.
     */
    public WeakReference<Context> contextRef;
    /**
     * Queried for a storage permission level; storePicture and supports both treat a level of 2 or
     * more as sufficient.
     */
    public PermissionChecker storageHelper;

    public NativeBridge(AdViewController controller) {
        host = controller;
        contextRef = new WeakReference<>(controller.getContext());
        storageHelper = new PermissionChecker(contextRef.get());
    }

    /**
     * Reports position -1,-1, the same coordinates the JSON form sends when parsing fails, and
     * then signals the click.
     */
    @JavascriptInterface
    public void click() {
        host.sendEvent("-1", "-1");
        host.notifyClick();
    }

    @JavascriptInterface
    public void click(String parameters) {
        // Expects {"position":{"x":..,"y":..}}. A missing position object or coordinate, or
        // malformed JSON, raises JSONException and sends -1,-1 instead.
        try {
            JSONObject jsonObject = new JSONObject(parameters);
            JSONObject position = jsonObject.getJSONObject("position");
            host.sendEvent(position.getString("x"), position.getString("y"));
        } catch (JSONException e) {
            host.sendEvent("-1", "-1");
        }
        // Runs after either branch, so a click is reported even when the coordinates could not be
        // read.
        host.notifyClick();
    }

    @JavascriptInterface
    public void close() {
        host.closeAd();
    }

    @JavascriptInterface
    public void createCalendarEvent(final String parameters) {
        String parametersMessage = "parameters : " + parameters;
        try {

            JSONObject jsonObject = new JSONObject(parameters);

            String jsonMessage = "jsonObject : " + jsonObject.toString();

            // Each key is optional and defaults to an empty string; an empty value is then left
            // out of the intent.
            String description = jsonObject.has("description") ? jsonObject.getString("description") : "";
            String location = jsonObject.has("location") ? jsonObject.getString("location") : "";
            String startDate = jsonObject.has("start") ? jsonObject.getString("start") : "";
            String endDate = jsonObject.has("end") ? jsonObject.getString("end") : "";
            String summary = jsonObject.has("summary") ? jsonObject.getString("summary") : "";
            // the Z pattern does not accept an offset with a colon such as +08:00, so the colon is dropped first
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ") {
                // DateFormat.parse(String) delegates to this two-argument overload, so overriding
                // it applies the colon stripping to both parse calls below. The regex removes only
                // a colon followed by exactly two digits at the very end, so "+05:30" becomes
                // "+0530" while the colons in the time part stay.
                @Override
                public Date parse(String string, ParsePosition position) {
                    string = string.replaceFirst(":(?=[0-9]{2}$)", "");
                    return super.parse(string, position);
                }
            };

            // Start is required: an absent start leaves an empty string, which parse rejects with
            // ParseException, so a warning is logged and no calendar screen opens. End is optional
            // and becomes null when absent.
            Date dStart = sdf.parse(startDate);
            Date dEnd = endDate.isEmpty() ? null : sdf.parse(endDate);

            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            // The "description" key fills the event title, and "summary" fills the event
            // description.
            if (!description.isEmpty()) {
                intent.putExtra(CalendarContract.Events.TITLE, description);
            }
            if (!summary.isEmpty()) {
                intent.putExtra(CalendarContract.Events.DESCRIPTION, summary);
            }
            if (!location.isEmpty()) {
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
            }

            // dStart cannot be null here, because a failed parse throws instead of returning; both
            // times are passed as epoch milliseconds.
            if (dStart != null) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dStart.getTime());

            }
            if (dEnd != null) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dEnd.getTime());
            }

            contextRef.get().startActivity(intent);
        } catch (JSONException ignored) {
        } catch (ParseException e) {
            VponLog.warn("VponNativeBridgeImpl", "[createCalendarEvent] invalid date : " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void enableBackButton(final boolean enabled) {
        String message = "enableBackButton :" + enabled;
        // The script's flag goes straight to the controller's closable state.
        host.setClosable(enabled);
    }

    @JavascriptInterface
    public void expand(final String parameters) {
    }

    @JavascriptInterface
    public String getCurrentAppOrientation() {

        // Only landscape and portrait are mapped; any other configuration value, such as
        // undefined, leaves the "orientation" key out and returns just {"locked":false}.
        int orientation = DeviceInfo.getInstance(contextRef.get()).getDeviceOrientation();
        JSONObject jsonObject = new JSONObject();
        try {
            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    jsonObject.put("orientation", "landscape");
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    jsonObject.put("orientation", "portrait");
                    break;
            }
            jsonObject.put("locked", false);
            return jsonObject.toString();
        } catch (JSONException e) {
            // Only the put calls inside the try can throw here; script then receives an empty
            // string rather than null.
            return "";
        }
    }

    @JavascriptInterface
    public String getCurrentPosition() {
        JSONObject jsonObject = new JSONObject();
        Rect bounds = host.getBounds();
        try {
            // Bounds are in physical pixels. Dividing by the display density converts them to
            // density-independent units, and Math.round gives the nearest int: for example, left
            // 301 px at density 2.0 gives 150.5, reported as x 151.
            float density = DeviceInfo.getInstance(host.getContext()).getDisplayMetrics().density;
            jsonObject.put("x", Math.round(bounds.left / density));
            jsonObject.put("y", Math.round(bounds.top / density));
            jsonObject.put("width", Math.round(bounds.width() / density));
            jsonObject.put("height", Math.round(bounds.height() / density));
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getDefaultPosition() {
        return null;
    }

    @JavascriptInterface
    public String getLocation() {
        Context context = contextRef.get();
        LocationProvider provider = LocationProvider.getInstance(context);
        // Reads only the last cached fix; this method itself does not request a new one.
        Location location = provider.lastKnownLocation();
        if (location != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lat", location.getLatitude());
                jsonObject.put("lon", location.getLongitude());
                jsonObject.put("type", 1);
                jsonObject.put("accuracy", location.getAccuracy());
                // Age of the fix in whole seconds; integer division truncates, so a fix that is
                // 12,900 ms old reports lastfix 12.
                long seconds = (System.currentTimeMillis() - location.getTime()) / 1000;
                jsonObject.put("lastfix", Math.round(seconds));
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returned both when no fix is cached and when building the JSON fails.
        return "";
    }

    @JavascriptInterface
    public String getMaxSize() {
        return null;
    }

    @JavascriptInterface
    public String getScreenSize() {
        DeviceInfo info = DeviceInfo.getInstance(contextRef.get());
        Point point = info.getScreenSize();

        // Returns a javascript: URL string rather than the size data. For a 1080x1920 point it
        // gives
        // "javascript:try{window._internal_android.setScreenSize(1080,1920);}catch(e){console.log(e);}";
        // evaluating it passes the width and height to script, and a failing call is only logged
        // to the console.
        String script = String.format(Locale.TAIWAN, "javascript:" + "try" + "{" + "window._internal_android.setScreenSize" + "(%1$d,%2$d);" + "}" + "catch(e){" + "console.log(e);" + "}", point.x, point.y);

        return script;
    }

    @JavascriptInterface
    public void omEventOccur(String parameters) {

        String parametersMessage = "OM event occur string: " + parameters;

        String eventType = "";
        String sessionID = "";
        try {
            JSONObject jsonObject = new JSONObject(parameters);
            eventType = jsonObject.getString("eventType");
            sessionID = jsonObject.getString("sessionID");

            String eventMessage = "OM event occur : " + eventType + ", SessionID : " + sessionID;

        } catch (JSONException ignored) {
        }

    }

    @JavascriptInterface
    public void open(String parameters) {
        String message = "open(" + parameters + ") invoked!!";
        // The raw parameter string is handed to the controller as the URL, without JSON parsing.
        host.openUrl(parameters);
    }

    @JavascriptInterface
    public void playVideo(String parameters) {
        // The parameter is used directly as the video URI.
        Uri videoUrl = Uri.parse(parameters);
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a context
        // that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(videoUrl, "video/*");
        Context context = contextRef.get();
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void resize() {

    }

    @JavascriptInterface
    public void setInitialProperties(String parameters) {
        String parametersMessage = "setInitialProperties : " + parameters;
        try {
            JSONObject jsonObject = new JSONObject(parameters);
            JSONObject expandProperties = jsonObject.getJSONObject("expandProperties");
            JSONObject orientationProperties = jsonObject.getJSONObject("orientationProperties");

            String _fo = orientationProperties.getString("forceOrientation");
            // Any forceOrientation other than the landscape or portrait enum values, including an
            // unknown string, maps to NONE; the comparison is exact and case-sensitive.
            AdViewController.Orientation fo = AdViewController.Orientation.NONE;
            if (AdViewController.Orientation.LANDSCAPE.getValue().equals(_fo)) {
                fo = AdViewController.Orientation.LANDSCAPE;
            } else if (AdViewController.Orientation.PORTRAIT.getValue().equals(_fo)) {
                fo = AdViewController.Orientation.PORTRAIT;
            }

            // The config is read, modified and written back in that order, so the controller
            // receives the updated object.
            AdConfig mraidConfig = host.getAdConfig();
            mraidConfig.setDeliveryMode(fo);
            mraidConfig.setFallbackEnabled(expandProperties.getBoolean("useCustomClose"));

            host.setAdConfig(mraidConfig);

        } catch (JSONException ignored) {

        }
    }


    @JavascriptInterface
    public void storePicture(String url) {
        int score = storageHelper.getStoragePermissionLevel();
        String scoreMessage = "score(EXTERNAL_STORAGE) : " + score;
        String threadMessage = "MainThread ? " + (Looper.myLooper() == Looper.getMainLooper());
        // A null url gives a null scheme, which fails both comparisons. Null and non-HTTP(S) URLs
        // are therefore rejected with a warning before anything is inserted.
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            VponLog.warn("VponNativeBridgeImpl", "[storePicture] unsupported url scheme");
            return;
        }
        // The same threshold as the STORE_PICTURE case in supports.
        if (score >= 2) {
            ContentValues values = new ContentValues();

            final ContentResolver contentResolver = contextRef.get().getContentResolver();

            // An empty image row is inserted first to obtain a content URI to write into; a null
            // result means nothing was created, and the download is skipped without a log.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                InputStream input = null;
                OutputStream output = null;
                try {
                    // JavascriptInterface methods run on a WebView background thread rather than
                    // the main thread, so this blocking download does not hold up the UI thread.
                    input = new URL(url).openStream();
                    output = contentResolver.openOutputStream(uri);

                    if (input != null && output != null) {
                        // Copies in 512-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] buffer = new byte[512];
                        int bytesRead;
                        while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                            output.write(buffer, 0, bytesRead);
                        }
                    }
                } catch (IOException e) {
                    VponLog.errorWithThrowable("VponNativeBridgeImpl", e.getMessage(), e);
                    // Removes the row inserted above, so a failed download leaves no empty image
                    // entry.
                    contentResolver.delete(uri, null, null);
                } finally {
                    // The output is closed before the input, each in its own try, so a failing
                    // close does not prevent the other.
                    try {
                        if (output != null)
                            output.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (input != null)
                            input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            VponLog.warn("VponNativeBridgeImpl", "[storePicture] not grant with writeExternalStoragePermission");
        }
    }

    @JavascriptInterface
    public String supports(String feature) {
        BridgeFeature bridgeFeature = BridgeFeature.fromString(feature);

        boolean s = false;
        // INLINE_VIDEO and CALENDAR are reported as supported unconditionally; SMS and TEL depend
        // on the SIM being ready; LOCATION needs a cached fix; STORE_PICTURE needs storage level 2
        // or more; any other feature value reports unsupported.
        switch (bridgeFeature) {
            case INLINE_VIDEO:
                s = true;
                break;
            case SMS:
            case TEL:
                NetworkMonitor monitor = NetworkMonitor.getInstance(contextRef.get());
                s = monitor.isSimReady();
                break;
            case LOCATION:
                LocationProvider provider = LocationProvider.getInstance(contextRef.get());
                Location location = provider.lastKnownLocation();
                s = location != null;
                break;
            case CALENDAR:
                s = true;
                break;
            case STORE_PICTURE:
                if (storageHelper.getStoragePermissionLevel() >= 2) {
                    s = true;
                }
                break;
        }
        // Script receives the string "1" or "0" rather than a boolean.
        return s ? "1" : "0";
    }

    @JavascriptInterface
    public void unload() {
    }

}
