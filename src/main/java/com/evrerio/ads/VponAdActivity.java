package com.evrerio.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evrerio.view.VponVideoView;

import pelvarix.AbsAdController;
import pelvarix.AdController2;
import pelvarix.InReadController;

/** Shows an ad full screen: the controller named by the intent's key hands it its view. */
public class VponAdActivity extends Activity {
    public AdController2 controller;
    public VponVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = AbsAdController.removeController(getIntent().getStringExtra("k3y_vp0n_controller_"));
        if (!(controller instanceof InReadController)) {
            finish();
            return;
        }
        InReadController inRead = (InReadController) controller;
        inRead.activity = this;
        videoView = inRead.createFullScreenView();
        setContentView(videoView);
        inRead.adjustFullScreenVideoPanelByDirection(videoView, getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller instanceof InReadController) {
            ((InReadController) controller).adjustFullScreenVideoPanelByDirection(videoView, newConfig.orientation);
        }
    }

    /** Back leaves full screen through the controller, which hands the video back to the inline view. */
    @Override
    public void onBackPressed() {
        if (controller instanceof InReadController) {
            ((InReadController) controller).closeFullScreen();
        } else {
            super.onBackPressed();
        }
    }
}
