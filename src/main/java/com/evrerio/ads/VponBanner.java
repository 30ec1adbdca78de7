/*
 * Banner ad view that stores its license key and size and hands every VponAd call to an
 * AbsAdnController that AdViewFactory.wrapBanner builds around the view.
 */
package com.evrerio.ads;

import android.content.Context;

import pelvarix.AbsAdnController;
import pelvarix.AdResponseCallback;
import pelvarix.AdViewFactory;

/** A banner ad view: the ad network's page, refreshed while the request asks for it. */
public class VponBanner extends BaseAdView implements VponAd {
    public final AbsAdnController controller;

    public VponBanner(Context context, String licenseKey, VponAdSize adSize) {
        super(context);
        // Both fields are set before wrapBanner receives the view, so they are already in place
        // when it runs.
        this.licenseKey = licenseKey;
        this.adSize = adSize;
        controller = (AbsAdnController) AdViewFactory.wrapBanner(this);
    }

    @Override
    public void loadAd(VponAdRequest adRequest) {
        // Each load gets a new AdResponseCallback bound to this banner's controller.
        controller.onAdResponse(adRequest.requestParams, new AdResponseCallback(controller));
    }

    @Override
    public boolean isReady() {
        return controller.isReady();
    }

    @Override
    public void setAdListener(VponAdListener listener) {
        controller.setAdListener(listener);
    }

    @Override
    public void pause() {
        // Pausing only turns the controller's listening off; resume turns it back on.
        controller.setListening(false);
    }

    @Override
    public void resume() {
        controller.setListening(true);
    }

    @Override
    public void destroy() {
        // Releases the controller; the field stays final and still refers to it.
        controller.release();
    }
}
