/*
 * Full-screen activity for an ad. onCreate looks up the controller named by the intent's
 * "k3y_vp0n_controller_" extra, finishes at once unless it is an AbsAdController, and then sets
 * itself as that controller's activity. It shows the in-read controller's video view, the
 * interstitial's container, or the view held in ViewManager, depending on the controller type. For
 * in-read ads, orientation changes re-fit the video panel, and Back is handed to the controller
 * according to its type.
 */
package com.evrerio.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evrerio.view.VponVideoView;

import pelvarix.AbsAdController;
import pelvarix.AbsAdnController;
import pelvarix.AdController2;
import pelvarix.AdViewFactory;
import pelvarix.InReadController;
import pelvarix.InterstitialController;
import pelvarix.NativeAdController;

/**
 * Shows an ad full screen: the controller named by the intent's key hands it the in-read video,
 * the interstitial's page or the native ad's media.
 */
public class VponAdActivity extends Activity {
    /**
     * Kept so the configuration and Back handlers can branch on its type.
     */
    public AdController2 controller;
    /**
     * Set only for in-read controllers, and read only when the controller is in-read.
     */
    public VponVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = AdViewFactory.createAdByKey(getIntent().getStringExtra("k3y_vp0n_controller_"));
        // instanceof is false for null, so a missing or unknown key also finishes the activity.
        if (!(controller instanceof AbsAdController)) {
            finish();
            return;
        }
        ((AbsAdController) controller).activity = this;
        if (controller instanceof InReadController) {
            videoView = AdViewFactory.getVideoView(controller);
            // The panel is fitted to the orientation at creation; onConfigurationChanged repeats
            // this when the orientation changes.
            setContentView(videoView);
            ((InReadController) controller).adjustFullScreenVideoPanelByDirection(videoView, getResources().getConfiguration().orientation);
        } else if (controller instanceof InterstitialController) {
            setContentView(AbsAdnController.detach(((InterstitialController) controller).container));
        } else {
            // Any other AbsAdController takes the view stored through ViewManager.setStoredView,
            // which must be set before this activity starts.
            setContentView(AbsAdnController.detach(ViewManager.getStoredView()));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller instanceof InReadController) {
            ((InReadController) controller).adjustFullScreenVideoPanelByDirection(videoView, newConfig.orientation);
        }
    }

    /** Back leaves full screen through the controller, which hands the ad back to the app's view. */
    @Override
    public void onBackPressed() {
        // For in-read and interstitial ads, super.onBackPressed is not called, so Back does not
        // finish the activity here; closeFullScreen or release is called instead.
        if (controller instanceof InReadController) {
            ((InReadController) controller).closeFullScreen();
        } else if (controller instanceof InterstitialController) {
            ((InterstitialController) controller).release();
        } else {
            super.onBackPressed();
            // A native controller is released only after the default Back handling has run.
            if (controller instanceof NativeAdController) {
                AdViewFactory.releaseNative(controller);
            }
        }
    }
}
