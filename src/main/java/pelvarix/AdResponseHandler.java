/*
 * Turns the reply to an ad request into an outcome for the AdRequestManager. onResponse reads the
 * body, parses it as JSON or XML depending on the detected type, and then follows a wrapper URL,
 * reports a loaded ad, or reports an error code. Every parse passes currentAd to VastParser.parse2
 * and keeps what it returns. loadWrapper fetches each wrapper with this same handler as the
 * callback, so every reply in a chain builds on one shared ad object. A chain stops once five URLs
 * are tracked.
 */
package pelvarix;

import com.evrerio.ads.VponAdRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseHandler implements AdRequestManager.AdRequestCallback, Callback<ResponseBody> {

    public AdRequestManager adRequestListener;

    public VastAd currentAd = new VastAd();

    public AdResponseHandler(AdRequestManager adRequestListener) {
        this.adRequestListener = adRequestListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        // A null body is reported as a network error before anything is read.
        if (response.body() == null) {
            notifyError(VponAdRequest.VponErrorCode.NETWORK_ERROR);
            return;
        }

        try {
            String responseStr = response.body().string();
            String str = "responseStr : " + responseStr;
            VastAd pojo = null;
            // Only types 1 and 2 are parsed, and -99 ends with INTERNAL_ERROR; any other value
            // leaves pojo null, which is reported below as NO_FILL.
            int docType = AdUtils2.detectDataType(responseStr);
            String log = "docType : " + docType;
            switch (docType) {
                case 1:
                    pojo = parseJsonAd(responseStr);
                    break;
                case 2:
                    pojo = parseAdDocument(responseStr);
                    break;
                case -99:
                    notifyError(VponAdRequest.VponErrorCode.INTERNAL_ERROR);
                    return;
            }

            // Order matters. A title not yet tracked, with say 3 tracked URLs, leads to another
            // fetch. At 5 or more, the ad is stored and NO_FILL is reported. A title that is
            // already tracked skips the fetch, so a repeating chain ends at the companion check.
            if(pojo==null){
                this.notifyError(VponAdRequest.VponErrorCode.NO_FILL);
            } else if (pojo.getAdTitle()!=null &&
                    pojo.hasTrackedUrl(pojo.getAdTitle()) == false &&
                    pojo.trackedUrlCount() < 5) {
                loadWrapper(pojo);
            }else if(pojo.trackedUrlCount() >= 5){
                adRequestListener.setAdResponse(pojo);
                this.notifyError(VponAdRequest.VponErrorCode.NO_FILL);
            }else if (pojo.getCompanion() != null) {
                notifyAdLoaded(pojo);
            } else {
                // No MediaFile to play.
                this.notifyError(VponAdRequest.VponErrorCode.NO_FILL);
            }

        } catch (IOException | JSONException e) {
            notifyError(VponAdRequest.VponErrorCode.INTERNAL_ERROR);
        } finally {
            // The body is non-null here because the null case returned above, and this finally
            // also runs after the early return for -99.
            response.body().close();
        }
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        VponLog.error("SspAdCallback", new StringBuilder("onFailure(")
                .append(t.getMessage())
                .append(")")
                .toString());
        notifyError(VponAdRequest.VponErrorCode.NETWORK_ERROR);
    }

    public void notifyError(VponAdRequest.VponErrorCode error) {
        adRequestListener.onError(error);
    }

    public void notifyAdLoaded(VastAd pojo) {
        adRequestListener.onAdReceived(pojo);
    }

    public final VastAd parseAdDocument(String xml) throws IOException {

        currentAd = new VastParser(xml).parse2(currentAd);
        return currentAd;
    }

    public void loadWrapper(VastAd pojo) {

        // The URL is recorded before the fetch, so if a later reply names it again, hasTrackedUrl
        // is true and it is not fetched twice; passing this routes that reply back to onResponse.
        currentAd.addTrackedUrl(pojo.getAdTitle());
        adRequestListener.fetchUrl(pojo.getAdTitle(), this);
    }

    public final VastAd parseJsonAd(String json) throws JSONException, IOException {
        JSONObject jsonObject = new JSONObject(json);
        // Both keys are required; a missing one throws JSONException, which onResponse reports as
        // INTERNAL_ERROR. A status other than "ok" returns null, which becomes NO_FILL, while "ok"
        // with an empty ads array returns currentAd unchanged.
        String status = jsonObject.getString("status");
        String msg = jsonObject.getString("errorMessage");

        if ("ok".equals(status)) {
            JSONArray adArray = jsonObject.getJSONArray("ads");
            if (adArray.length() > 0) {
                JSONObject adJson = adArray.getJSONObject(0);
                String content = adJson.getString("content");
                currentAd = new VastParser(content).parse2(currentAd);
            }

            return currentAd;
        }

        return null;
    }
}
