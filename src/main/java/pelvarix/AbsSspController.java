package pelvarix;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.evrerio.ads.VponAdRequest;
import com.evrerio.view.VponVideoView;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * Base controller for SSP ad requests
 */
public abstract class AbsSspController extends AbsAdController<VastAd> implements AdRequestManager {

    /** The SSP's host; with DefaultScheme, a setting that can point the SDK at another server. */
    public static String DefaultDomain = "api-ssp.adnetwork.example";

    public AbsSspController(Context context, String license) {
        super(context, license);
        controllerCreateTime = System.currentTimeMillis();
    }

    /**
     * Static and shared by all controllers. Each new controller overwrites the creation time, and
     * the count grows with every received ad.
     */
    public static long controllerCreateTime = 0;
    public static int adLoadCount = 0;

    public VponVideoView videoView = null;

    public void onAdReceived(VastAd parsedSource) {
        VponLog.error("AbsSspController", "onReceived--> " + parsedSource.getAdId());
        // The count is read before the increment. With creation time 1000 and two earlier ads, the
        // stamp is "1000-2".
        parsedSource.setAdSystem(String.valueOf(AbsSspController.controllerCreateTime) +
                "-" + String.valueOf(AbsSspController.adLoadCount));
        this.setAdResponse(parsedSource);
        AbsSspController.adLoadCount++;
        adReady = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void setAdResponse(VastAd ad) {
        adResponse = ad;
    }

    @Override
    public void onClickThroughAction() {
        // The ad's description holds its ClickThrough address. adResponse must already be set.
        startView(adResponse.getAdDescription());
    }

    @Override
    public VastAd getAdResponse() {
        return adResponse;
    }

    /**
     * Reset and the request id happen on the caller's thread, while the URI is built and sent on a
     * new thread. Nothing is sent, and no result is reported, unless settings also implements
     * retrofit's Callback. Client setup failures become INTERNAL_ERROR.
     */
    @Override
    public void onAdResponse(AdRequestParams l, AdController2.AdEvents<VastAd> settings) {
        VponLog.error("AbsSspController", "###doAdRequest invoked!!");
        reset();
        adRequestId = l.getRequestId();
        try {
            final ApiClient client = ApiClient.getInstance(VponWebView.getUserAgent(contextRef.get()));
            final AdController2.AdEvents<VastAd> fs = settings;
            final AdRequestParams ll = l;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (fs instanceof Callback) {
                        Uri uri = buildAdUri(buildRequestParams(ll));
                        String msg = ">>>>> uri : " + uri.toString();
                        client.getAsync(uri.toString(), (Callback<ResponseBody>) fs);
                    }
                }
            }).start();
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            notifyAdResult(VponAdRequest.VponErrorCode.INTERNAL_ERROR);
        }
    }

    /**
     * null values are left out. HashMap iteration means query parameter order is not fixed.
     */
    public final Uri buildAdUri(HashMap<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(DefaultScheme)
                .authority(DefaultDomain)
                .appendPath("mob");

        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build();
    }

    public HashMap<String, String> buildRequestParams(AdRequestParams l) {
        HashMap<String, String> params = new HashMap<>();

        params.put("id", license);
        params.put("ua", VponWebView.getUserAgent(contextRef.get()));

        params.put("format", "json");
        params.put("language", appInfo.getLanguage());
        params.put("st", "mobile_app");
        // "adnet-sdk-a-" has 12 characters; substring(0, 11) drops the trailing hyphen, giving
        // "adnet-sdk-a".
        params.put("sdk", "adnet-sdk-a-".substring(0, 11));
        params.put("sdkv", "v5.3.0-20210805");
        params.put("os", "Android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("orientation", appInfo.getScreenOrientation());
        params.put("devmake", Build.MANUFACTURER);
        params.put("devmodel", Build.MODEL);
        params.put("devtime", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("devtz", TimeZone.getDefault().getID());

        params.put("connection_type", networkInfo.getNetName());
        params.put("nis", String.valueOf(networkInfo.getNetworkType()));
        // MCC and MNC come from the SIM operator, not the serving network.
        params.put("mcc", networkInfo.getMcc("_vpon_operator_sim"));
        params.put("mnc", networkInfo.getMnc("_vpon_operator_sim"));
        params.put("appid", appInfo.getPackageName());
        String androidId = appInfo.getAndroidId();
        if (androidId != null) {
            params.put("udid", androidId);
            params.put("md5udid", appInfo.getAndroidIdMd5());
            params.put("sha1udid", appInfo.getAndroidIdSha1());
        }

        params.put("carrier", networkInfo.getNetworkOperatorName());
        String id = appInfo.getAdvertisingId();
        if (id != null) {
            params.put("aaid", id);
            params.put("rdid", id);
            params.put("rdidtype", "aaid");
        }

        WifiInfo wifiInfo = networkInfo.getConnectionInfo();
        if (wifiInfo != null) {
            // WifiInfo returns the SSID in quotes, for example "\"Home\"", which becomes Home.
            params.put("wifi_ssid", wifiInfo.getSSID().replaceAll("\"",""));
            params.put("wifi_bssid", wifiInfo.getBSSID());
            params.put("wifi_level", String.valueOf(WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4)));
            params.put("wif_raw_level", String.valueOf(wifiInfo.getRssi()));
        }

        params.put("mac", appInfo.getCompactMacAddress());

        DisplayMetrics metrics = appInfo.getDisplayMetrics();
        params.put("pxratio", String.valueOf(metrics.density));
        params.put("s_w", String.valueOf(metrics.widthPixels));
        params.put("s_h", String.valueOf(metrics.heightPixels));

        putTargeting(params, l);

        return params;
    }

    @Override
    public void onError(VponAdRequest.VponErrorCode code) {
        notifyAdResult(code);
    }

    @Override
    public void onPresented() {
        // The ad delegate is paused only on the first presentation.
        if (!presentedOnce) {
            if (isAdAttached()) {
                getAdDelegate().pause();
            }
            presentedOnce = true;
        }
    }

    @Override
    public boolean isAdAttached() {
        // Attached means the response has at least one media file.
        return (adResponse != null && adResponse.getMediaFiles() != null &&
                adResponse.getMediaFiles().size() > 0);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    public VastAd adResponse = null;

    public boolean presentedOnce = false;

}
