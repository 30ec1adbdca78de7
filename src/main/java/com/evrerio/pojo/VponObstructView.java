package com.evrerio.pojo;

import android.view.View;

import com.evrerio.ads.VponAdRequest.FriendlyObstructionPurpose;

/** A view laid over an ad on purpose (a close button, video controls), with why it is there. */
public class VponObstructView {
    private final View obstructView;
    private final FriendlyObstructionPurpose purpose;
    private final String description;

    public VponObstructView(View obstructView, FriendlyObstructionPurpose purpose, String description) {
        this.obstructView = obstructView;
        this.purpose = purpose;
        this.description = description;
    }

    public View getObstructView() {
        return obstructView;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return purpose;
    }

    public String getDescription() {
        return description;
    }
}
