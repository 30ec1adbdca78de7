package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener (not served here). */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
