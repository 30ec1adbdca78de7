package com.evrerio.ads;

/** An ad an app loads and shows. */
public interface VponAd {
    void loadAd(VponAdRequest adRequest);

    boolean isReady();

    void setAdListener(VponAdListener listener);

    void pause();

    void resume();

    void destroy();
}
