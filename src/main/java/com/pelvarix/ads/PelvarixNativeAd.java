package com.pelvarix.ads;

/** A native ad of the older SDK's API, filled from a VponNativeAd's data. */
public class PelvarixNativeAd implements PelvarixAd {
    public String body;
    public String socialContent;
    public String title;
    public String callToAction;
    public String coverUrl;
    public int coverWidth;
    public int coverHeight;
    public String iconUrl;
    public int iconWidth;
    public int iconHeight;
    public double ratingScale;
    public double ratingValue;

    /** Sets the body. */
    public void a(String body) {
        this.body = body;
    }

    /** Sets the social content. */
    public void b(String socialContent) {
        this.socialContent = socialContent;
    }

    /** Sets the title. */
    public void c(String title) {
        this.title = title;
    }

    /** Sets the call to action. */
    public void d(String callToAction) {
        this.callToAction = callToAction;
    }

    /** Sets the cover image. */
    public void a(String url, int width, int height) {
        coverUrl = url;
        coverWidth = width;
        coverHeight = height;
    }

    /** Sets the icon. */
    public void b(String url, int width, int height) {
        iconUrl = url;
        iconWidth = width;
        iconHeight = height;
    }

    /** Sets the rating. */
    public void a(double scale, double value) {
        ratingScale = scale;
        ratingValue = value;
    }
}
