/*
 * Supplies three web resources for ad rendering, each cached in SharedPreferences with a timestamp
 * and refreshed in the background at most once per day. A getter checks the timestamp, and if it
 * is stale it starts a thread running JsFetchTask or HtmlFetchTask. The task downloads the body
 * and stores it with a new timestamp only when the body is non-empty. The getter then returns the
 * cached copy if there is one, and otherwise a bundled asset, or a synchronous download for the
 * MRAID script. The two JS resources share key names but live in different preference files.
 */
package pelvarix;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ResourceLoader {

    /**
     * Every getter and both fetch tasks dereference this directly.
     */
    public WeakReference<Context> contextRef;
    
    public ResourceLoader(Context context){
        contextRef = new WeakReference<Context>(context);
    }

    // Cached resources are refreshed at most once a day.
    public final boolean isJsStale(SharedPreferences _prefs) {
        // A missing timestamp reads as 0, so a resource that was never fetched is always stale.
        // The window is 86,400,000 ms: a check stamped at time t stays fresh until t + 86,399,999
        // and becomes stale at t + 86,400,000.
        long lastTimeMark = _prefs.getLong("_vpon_JS_last_check_time", 0);
        String message = "js-lastTimeMark : " + lastTimeMark;
        return System.currentTimeMillis() - lastTimeMark >= 24 * 60 * 60 * 1000L;
    }

    /**
     * Declared as an inner class so it can reach the enclosing loader's context. Timestamp and
     * body are written together in one apply, so the stored time only advances after a non-empty
     * download. An IOException leaves both unchanged, and the next stale check starts the download
     * again.
     */
    public class JsFetchTask implements Runnable {
        public SharedPreferences _prefs;
        public String _url;

        public JsFetchTask(SharedPreferences prefs,String url){
            _prefs = prefs;
            _url = url;
        }

        @Override
        public void run() {

            try {
                String body = AdUtils2.fetchAdBody(contextRef.get(),_url);
                String message = "bodyResponse.body.string : "+body;
                if(!body.isEmpty()){
                    _prefs.edit().
                                    putLong("_vpon_JS_last_check_time",System.currentTimeMillis()).
                                    putString("_vpon_Js",body).
                                    apply();
                }
            } catch (IOException e) {
                //nothing
            }
        }
    }

    /**
     * Applies the same daily rule as isJsStale, but reads the native video HTML timestamp key.
     */
    public final boolean isNativeVideoHtmlStale(SharedPreferences _prefs){
        long lastTimeMark = _prefs.getLong("_vpon_native_video_html_last_check_time", 0);
        String message = "native-video-html-lastTimeMark : " + lastTimeMark;
        return System.currentTimeMillis() - lastTimeMark >= 24 * 60 * 60 * 1000L;
    }

    /**
     * Mirrors JsFetchTask but stores under the native video HTML keys, so the two tasks can share
     * one preference file without overwriting each other.
     */
    public class HtmlFetchTask implements Runnable {
        public SharedPreferences _prefs;
        public String _url;

        public HtmlFetchTask(SharedPreferences prefs,String url){
            _prefs = prefs;
            _url = url;
        }

        @Override
        public void run() {

            try {
                String body = AdUtils2.fetchAdBody(contextRef.get(),_url);
                String message = "bodyResponse.body.string : "+body;
                if(!body.isEmpty()){
                    _prefs.edit().
                                    putLong("_vpon_native_video_html_last_check_time",System.currentTimeMillis()).
                                    putString("_vpon_native_video_html",body).
                                    apply();
                }
            } catch (IOException e) {
                //nothing
            }
        }
    }

    /**
     * When the cache is stale, the background thread only fills the cache for later calls. This
     * call itself falls through to a blocking download of the undated URL and can throw
     * IOException from it.
     */
    public String getMraidJs() throws IOException {

        String serviceJs = "";

        SharedPreferences prefs = contextRef.get().getSharedPreferences("_vp0n_mraid",Context.MODE_PRIVATE);

        boolean needUpdate  = isJsStale(prefs);

        if(needUpdate) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.TAIWAN);
            // The yyyyMMdd stamp makes the background fetch URL differ from one day to the next.
            String TodayDate = dateFormat.format(Calendar.getInstance().getTime());

            Thread fetchThread = new Thread(new JsFetchTask(prefs,"https://m.adsdk.example/sdk/ad-a-mraid3.js?"+TodayDate));
            fetchThread.start();
        } else{
            VponLog.warn("ResourcesHelper","getMraidJsResource.doesn't need update this time");
            long lastTimeMark = prefs.getLong("_vpon_JS_last_check_time", 0);
            String lastTimeMessage = "getMraidJsResource.lastTimeMark : " + lastTimeMark;

            serviceJs = prefs.getString("_vpon_Js","");
            String serviceJsMessage = "getMraidJsResource.serviceJs : " + serviceJs;

            // The cache counts as usable only with both a non-zero timestamp and a non-empty
            // script; otherwise the method falls through to the synchronous download below.
            if(lastTimeMark != 0 && !serviceJs.isEmpty()){
                return serviceJs;
            }
        }

        return AdUtils2.fetchAdBody(contextRef.get(),"https://m.adsdk.example/sdk/ad-a-mraid3.js");
    }

    public String getNativeVideoHtml(){

        String htmlResource = "";

        // Shares its preference file with getOpenMeasurementJs; the two methods use distinct keys
        // inside it.
        SharedPreferences prefs = contextRef.get().getSharedPreferences("_vpon_0pen_measurement",Context.MODE_PRIVATE);

        boolean needUpdate  = isNativeVideoHtmlStale(prefs);

        if(needUpdate) {

            HtmlFetchTask fetchTaskInstance = new HtmlFetchTask(prefs,"https://m.adsdk.example/tpl/nativead-video-tpl-v2.html");
            Thread fetchThread = new Thread(fetchTaskInstance);
            fetchThread.start();
        } else {
            VponLog.warn("ResourcesHelper","getNativeVideoHtmlResource.doesn't need update this time");
        }

        // Read right after the fetch thread starts, so this call sees the previous cache rather
        // than the download just begun.
        long lastTimeMark = prefs.getLong("_vpon_native_video_html_last_check_time", 0);
        String lastTimeMessage = "getNativeVideoHtmlResource.lastTimeMark : " + lastTimeMark;
        htmlResource = prefs.getString("_vpon_native_video_html","");
        String htmlMessage = "getNativeVideoHtmlResource.htmlResource : " + htmlResource;
        if(lastTimeMark != 0 && !htmlResource.isEmpty()){
            return htmlResource;
        }

     return AdUtils2.readAsset(contextRef.get(),"vpon_native_video.html");
    }

    public String getOpenMeasurementJs(){

        String serviceJs = "";

        SharedPreferences prefs = contextRef.get().getSharedPreferences("_vpon_0pen_measurement",Context.MODE_PRIVATE);

        // Reads the JS timestamp key inside the open measurement preference file, so its freshness
        // is tracked separately from the MRAID script's file.
        boolean needUpdate  = isJsStale(prefs);

        if(needUpdate) {

            JsFetchTask fetchTaskInstance = new JsFetchTask(prefs,"https://m.adserve.example/om/omsdk-latest.js");
            Thread fetchThread = new Thread(fetchTaskInstance);
            fetchThread.start();
        } else {
            VponLog.warn("ResourcesHelper","getOpenMeasurementServiceResource.doesn't need update this time");
        }

        long lastTimeMark = prefs.getLong("_vpon_JS_last_check_time", 0);
        String lastTimeMessage = "getOpenMeasurementServiceResource.lastTimeMark : " + lastTimeMark;
        serviceJs = prefs.getString("_vpon_Js","");
        String serviceJsMessage = "getOpenMeasurementServiceResource.serviceJs : " + serviceJs;
        if(lastTimeMark != 0  && !serviceJs.isEmpty()){
            return serviceJs;
        } else {
            return AdUtils2.readAsset(contextRef.get(),"vpon_omsdk-v1.js");
        }
    }
}
