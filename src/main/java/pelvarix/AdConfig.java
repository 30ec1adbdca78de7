/*
 * Holds the settings of one ad response, mostly URLs plus refresh, fallback and app-detection
 * options, and derives an exposure rule from the banner URL. setBannerUrl calls
 * parseOmFromBannerUrl, which reads the URL's om query parameter as JSON through parseRule and
 * stores the result as omRule, the rule isVideoType later inspects. The apply methods substitute
 * placeholder tokens in impressionUrl and trackingUrl in place, so each token takes only the value
 * from the first call that sees it.
 */
package pelvarix;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig implements ViewabilityCallback {
    public String adUnitId;
    public int refreshInterval = 0;
    public String bannerUrl;
    public String impressionUrl;
    public String clickUrl;

    //tracking url
    public String trackingUrl;

    public boolean appDetectionSwitch = false;
    public String appDetectionUrl;
    public String appDetectionMeth;
    public ExposureRule omRule = null;
    /**
     * A synchronized wrapper so entries can be added and read from different threads;
     * getAppDetectionBlockList hands out this same list object.
     */
    public List<String> appDetectionBlockList = Collections.synchronizedList(new ArrayList<>());

    public AdViewController.Orientation deliveryMode = AdViewController.Orientation.NONE;
    public boolean fallbackEnabled = false;
    public long responseTimeMs = 0L;

    public List<String> getAppDetectionBlockList(){
        return appDetectionBlockList;
    }

    /**
     * Expects JSON with a string t and an array v whose entries each hold a string array u and,
     * unless t is "d", strings k and p; with t "d", k and p are passed to ExposureTarget as empty
     * strings. Any missing key or wrong type throws JSONException, which is caught so the method
     * returns null rather than a partly built rule, while an empty v array yields a rule with no
     * targets.
     */
    public final ExposureRule parseRule(String encRule) {
        ExposureRule rule = null;

        try {
            JSONObject rootObj = new JSONObject(encRule);

            String t = rootObj.getString("t");

            JSONArray vArray = rootObj.getJSONArray("v");

            int len = vArray.length();

            List<ExposureTarget> eList = new ArrayList();

            for(int i = 0; i < len; ++i) {
                JSONObject each = vArray.getJSONObject(i);
                JSONArray uArray = each.getJSONArray("u");
                List<String> uList = new ArrayList();

                for(int j = 0; j < uArray.length(); ++j) {
                    uList.add(uArray.getString(j));
                }

                boolean isDefaultType = "d".equals(t);
                String k = isDefaultType ? "" : each.getString("k");
                String p = isDefaultType ? "" : each.getString("p");
                eList.add(new ExposureTarget(k, p, uList));
            }

            rule = new ExposureRule(t, eList);
        } catch (JSONException ignored) {
        }

        return rule;
    }

    public void applyCurrentExposure(int value) {
        // String.replace swaps every occurrence of the token, so once it has been replaced later
        // calls find nothing and the first value stays.
        if (this.impressionUrl != null) {
            this.impressionUrl = this.impressionUrl.replace("[current_exposure_percent]", String.valueOf(value));
        }
    }

    public void setResponseTime(long responseTimeMs) {
        this.responseTimeMs = responseTimeMs;
    }
    public void setDeliveryMode(AdViewController.Orientation mode) {
        this.deliveryMode = mode;
    }
    public AdViewController.Orientation getDeliveryMode() {
        return deliveryMode;
    }
    public void setOmRule(ExposureRule omRule) {
        this.omRule = omRule;
    }
    public ExposureRule getOmRule() {
        return omRule;
    }
    public void setAppDetectionSwitch(boolean on) {
        this.appDetectionSwitch = on;
    }
    public boolean isAppDetectionSwitch() {
        return appDetectionSwitch;
    }
    public String getAppDetectionUrl() {
        return appDetectionUrl;
    }

    public void applyMaxExposure(int value) {
        if (this.impressionUrl != null) {
            this.impressionUrl = this.impressionUrl.replace("[max_exposure_percent]", String.valueOf(value));
        }
    }

    public void addAppDetectionBlockList(String abList){
        if(abList != null && !abList.isEmpty()){
            // Splits on semicolons without trimming: "a;;b" adds "a", an empty string and "b",
            // while trailing empty parts are dropped; repeated calls append, duplicates included.
            String[] abListArr = abList.split(";");
            Collections.addAll(this.appDetectionBlockList, abListArr);
        }
    }

    public void setFallbackEnabled(boolean enabled) {
        this.fallbackEnabled = enabled;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        // Reparses omRule on each set; a null or empty URL, or one without an om value, leaves the
        // previous omRule in place, while an om value that fails to parse sets it to null.
        parseOmFromBannerUrl();
    }
    public String getBannerUrl() {
        return bannerUrl;
    }
    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }
    public int getRefreshInterval() {
        return refreshInterval;
    }
    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }
    public String getImpressionUrl() {
        return impressionUrl;
    }
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
    public String getClickUrl() {
        return clickUrl;
    }
    public boolean hasClickUrl() {
        return clickUrl != null && !clickUrl.isEmpty();
    }
    public boolean isImpressionUrlEmpty() {
        return impressionUrl == null || impressionUrl.isEmpty();
    }
    public void setAppDetectionMeth(String appDetectionMeth){
        this.appDetectionMeth = appDetectionMeth;
    }
    public void setAppDetectionUrl(String appDetectionUrl){
        this.appDetectionUrl = appDetectionUrl;
    }
    public void setAdUnitId(String adUnitId){
        this.adUnitId = adUnitId;
    }
    public String getAdUnitId(){
        return this.adUnitId;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public boolean isVideoType() {
        ExposureRule currentRule = getOmRule();
        // A missing rule means not video; only the types "dv" and "v" count as video.
        if (currentRule == null) return false;
        String type = getOmRule().getType();
        return "dv".equals(type) || "v".equals(type);
    }

    public void applyExposureToTracking(int value) {
        if (this.trackingUrl != null) {
            this.trackingUrl = this.trackingUrl.replace("[current_exposure_percent]", String.valueOf(value));
            // Fills [get_resp_time] from responseTimeMs, so setResponseTime must run before this
            // call for a real value to appear, otherwise 0 is written.
            this.trackingUrl = this.trackingUrl.replace("[get_resp_time]",String.valueOf(responseTimeMs));
        }
    }

    public final void parseOmFromBannerUrl() {
        if (this.bannerUrl == null || this.bannerUrl.isEmpty()) return;
        // getQueryParameter returns the decoded om value, which parseRule then reads as JSON.
        Uri uri = Uri.parse(this.bannerUrl);
        String om = uri.getQueryParameter("om");
        if (om != null && !om.isEmpty()) {
            ExposureRule rule = parseRule(om);
            setOmRule(rule);
        }
    }

    @Override
    public String toString() {
        // Leaves out adUnitId, trackingUrl, omRule, deliveryMode, fallbackEnabled and
        // responseTimeMs.
        return "refreshInterval : "+ refreshInterval +"|"
                + "bannerUrl : " + bannerUrl +"|"
                + "impressionUrl : " + impressionUrl +"|"
                + "clickUrl : " + clickUrl +"|"
                + "appDetectionSwitch : " + appDetectionSwitch +"|"
                + "appDetectionUrl : " + appDetectionUrl +"|"
                + "appDetectionMeth : " + appDetectionMeth +"|"
                + "appDetectionBlockList : " + appDetectionBlockList;
    }
}
