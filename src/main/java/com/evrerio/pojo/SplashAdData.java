/*
 * Carries one splash ad's image, click, landing page, impression, expiry, countdown and caching
 * settings as a serializable bean with a getter and setter per field. VponSplashAd gets one back
 * from SplashMetaCache.load and reads its image URL and expire time to decide whether the cached
 * ad can be shown.
 */
package com.evrerio.pojo;

import common.util.text.helper.StrUtil;

import java.io.Serializable;

public class SplashAdData implements Serializable{
    /**
     * Defaults to an empty string rather than null, so getImageUrl returns a non-null value until
     * it is set.
     */
    public String imageUrl = "";
    public String clickUrl;
    public String clickAction = "0";
    /**
     * Milliseconds, compared with System.currentTimeMillis in VponSplashAd.checkCache. The default
     * Long.MAX_VALUE never counts as expired, and a null stored here would fail on unboxing in
     * that comparison.
     */
    public Long expireTime = Long.MAX_VALUE;
    /**
     * Defaults to 3, the same number of seconds as VponSplashAd's default timeout.
     */
    public int countDownSecond = 3;
    public boolean allowCache = false;
    public String landingPageUrl;
    /** The impression address of the ad, sent when it shows, also from the cache. */
    public String impressionUrl;

    public String getClickAction() {
        return clickAction;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public boolean isAllowCache() {
        return allowCache;
    }

    public void setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    @Override
    public String toString(){
        // Uses short labels, for example "u:" for imageUrl and "Imp_u:" for impressionUrl;
        // landingPageUrl is left out.
        return StrUtil.newBuilder("PelvarixSplashAdData@[")
                .append("u: ").append(imageUrl)
                .append(", ").append("clk_u: ").append(clickUrl)
                .append(", ").append("clk_a: ").append(clickAction)
                .append(", ").append("ex: ").append(expireTime)
                .append(", ").append("cd: ").append(countDownSecond)
                .append(", ").append("ca: ").append(allowCache)
                .append(", ").append("Imp_u: ").append(impressionUrl)
                .toString();
    }
}
