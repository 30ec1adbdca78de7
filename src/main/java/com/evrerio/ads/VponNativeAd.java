/*
 * A native ad whose controller is made by AdViewFactory from the "_vpon_ctrl_native" key and the
 * license key. The app sets a loaded listener, registers its own view and calls loadAd. Each load
 * passes a new NativeAdData, which AdViewFactory.loadNativeAd receives together with the listener
 * wiring. NativeAdData carries the texts, images and rating through setters, and its Image and
 * Rating parts can only be created inside this package.
 */
package com.evrerio.ads;

import android.content.Context;
import android.view.View;

import pelvarix.AbsAdnController;
import pelvarix.AdResponseCallback;
import pelvarix.AdViewFactory;

/** A native ad: its texts and images come as data, and the app lays them out in its own view. */
public class VponNativeAd {
    /**
     * Every method of this class works through this single controller.
     */
    public final AbsAdnController controller;

    public VponNativeAd(Context context, String licenseKey) {
        // The cast fails if the factory returns some other controller type for this key.
        controller = (AbsAdnController) AdViewFactory.createControllerByKey("_vpon_ctrl_native", context, licenseKey);
    }

    public void setOnNativeAdLoadedListener(OnNativeAdLoadedListener listener) {
        // The listener is attached to the controller, so it must be set before loadAd to hear that
        // load.
        AdViewFactory.setNativeLoadListener(controller, listener);
    }

    /** The app's view that shows the ad: its clicks and exposure are the ad's. */
    public void registerView(View view) {
        // The view is handed to the controller, which then treats that view's clicks and exposure
        // as the ad's.
        controller.setAdView(view);
    }

    public void loadAd(VponAdRequest adRequest) {
        // A fresh NativeAdData and AdResponseCallback go into each load, so data from an earlier
        // load is not reused.
        AdViewFactory.loadNativeAd(controller, adRequest.requestParams, new AdResponseCallback(controller), new NativeAdData());
    }

    public void setAdListener(VponAdListener listener) {
        controller.setAdListener(listener);
    }

    public void destroy() {
        // Releases the controller; this object should not be loaded again afterwards.
        controller.release();
    }

    /**
     * Called with the data of a loaded ad.
     */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAdData data);
    }

    /** What the app shows of a native ad. */
    public static class NativeAdData {
        /**
         * Every field starts null and stays null until its setter is called, so readers must check
         * for null.
         */
        private String title;
        private String body;
        private String socialContent;
        private String callToAction;
        private String coverUrl;
        private Image icon;
        private Image coverImage;
        private Rating rating;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getSocialContent() {
            return socialContent;
        }

        public void setSocialContent(String socialContent) {
            this.socialContent = socialContent;
        }

        public String getCallToAction() {
            return callToAction;
        }

        public void setCallToAction(String callToAction) {
            this.callToAction = callToAction;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public Image getIcon() {
            return icon;
        }

        /**
         * The arguments come as width, height, url, but Image takes url first; for example (64,
         * 64, u) stores url u with width 64 and height 64.
         */
        public void setIcon(int width, int height, String url) {
            icon = new Image(url, width, height);
        }

        public Image getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(int width, int height, String url) {
            // Same order as setIcon: width and height first, then url.
            coverImage = new Image(url, width, height);
        }

        public Rating getRating() {
            return rating;
        }

        public void setRating(double value, double scale) {
            // Arguments are value then scale; for example (4.5, 5) means 4.5 out of 5.
            rating = new Rating(value, scale);
        }

        /**
         * Immutable once created; its constructor is package-private, so only code in
         * com.evrerio.ads can make one.
         */
        public static class Image {
            private final String url;
            private final int width;
            private final int height;

            Image(String url, int width, int height) {
                this.url = url;
                this.width = width;
                this.height = height;
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        /**
         * Immutable value and scale, created only through setRating or inside this package.
         */
        public static class Rating {
            private final double value;
            private final double scale;

            Rating(double value, double scale) {
                this.value = value;
                this.scale = scale;
            }

            public double getValue() {
                return value;
            }

            public double getScale() {
                return scale;
            }
        }
    }
}
