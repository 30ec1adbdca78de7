/*
 * Turns the ad network's HTTP reply into the controller's result. onResponse parses the JSON body
 * into an AdConfig and passes it on through setAdConfig. An empty body, a status other than "ok",
 * a parse error or a failed call each go to onAdError with a matching code.
 */
package pelvarix;

import com.evrerio.ads.VponAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the ad network's reply, a JSON object named after AdConfig's fields
 * ({"status":"ok","ad_unit_id":..,"refresh_interval":..,"banner_url":..,"impression_url":..,
 * "click_url":..,"tracking_url":..}), and hands the controller its config, or the error.
 */
public class AdResponseCallback implements AdViewController.MediaListener, Callback<ResponseBody> {
    public final AdViewController controller;

    public AdResponseCallback(AdViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() == null) {
            controller.onAdError(VponAdRequest.VponErrorCode.NETWORK_ERROR);
            return;
        }
        try {
            JSONObject reply = new JSONObject(response.body().string());
            // A missing status reads as "", so it also counts as no fill.
            if (!"ok".equals(reply.optString("status"))) {
                controller.onAdError(VponAdRequest.VponErrorCode.NO_FILL);
                return;
            }
            AdConfig config = new AdConfig();
            config.setAdUnitId(reply.optString("ad_unit_id", null));
            config.setRefreshInterval(reply.optInt("refresh_interval"));
            // Only banner_url is required: getString throws JSONException when it is absent, which
            // gives INTERNAL_ERROR. The other keys default to null, and refresh_interval defaults
            // to 0.
            config.setBannerUrl(reply.getString("banner_url"));
            config.setImpressionUrl(reply.optString("impression_url", null));
            config.setClickUrl(reply.optString("click_url", null));
            config.setTrackingUrl(reply.optString("tracking_url", null));
            // The response time is the gap in milliseconds between sending the request and
            // receiving the reply, so sent at 1000 and received at 1250 gives 250.
            config.setResponseTime(response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
            controller.setAdConfig(config);
        } catch (IOException | JSONException e) {
            controller.onAdError(VponAdRequest.VponErrorCode.INTERNAL_ERROR);
        } finally {
            // The body is closed on every path after the null check, including the error paths.
            response.body().close();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        controller.onAdError(VponAdRequest.VponErrorCode.NETWORK_ERROR);
    }
}
