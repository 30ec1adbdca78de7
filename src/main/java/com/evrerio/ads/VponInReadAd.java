/*
 * Wraps an InReadController in an ad view and forwards each VponAd call to it: loading, readiness,
 * listener setup, pause, resume and release. The controller receives this view when it is built,
 * and it is released on destroy or asked for release when the view leaves the window.
 */
package com.evrerio.ads;

import android.content.Context;

import common.util.text.helper.StrUtil;

import pelvarix.AdRequestManager;
import pelvarix.AdResponseHandler;
import pelvarix.InReadController;

public class VponInReadAd extends BaseAdView implements VponAd
{
    public AdRequestManager adController;
    
    public VponInReadAd(Context context, String licenseKey) {
        super(context);
        this.licenseKey = licenseKey;
        this.adSize = VponAdSize.IN_READ;
        // The inherited licenseKey and adSize fields are set before the controller is created with
        // this view.
        adController = new InReadController(this);
        setContentDescription("VponInReadAd");
    }
    
    @Override
    public void destroy()
    {
        this.adController.release();
    }

    @Override
    public VponAdSize getAdSize() {
        return adSize;
    }

    @Override
    public String getLicenseKey() {
        return licenseKey;
    }
    
    @Override
    public boolean isReady()
    {
        return adController.isReady();
    }

    @Override
    public void loadAd(VponAdRequest adRequest)
    {
        // The response handler is given the same controller that makes the request.
        adController.onAdResponse(adRequest.requestParams, new AdResponseHandler(adController));
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        StrUtil.newBuilder("onDetachedFromWindow(").append(hashCode()).append(") invoked!!").toString();
        // Detaching only asks the controller for release, while destroy calls release directly.
        adController.requestRelease();
    }

    @Override
    public void pause()
    {
        adController.onPause();
    }

    @Override
    public void resume()
    {
        adController.onResume();
    }

    @Override
    public void setAdListener(VponAdListener listener)
    {
        adController.setAdListener(listener);
    }
    
}
