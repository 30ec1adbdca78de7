package com.pelvarix.ads;

/** What an app of the older SDK's API hears about its ad. */
public interface PelvarixAdListener {
    void onPelvarixReceiveAd(PelvarixAd ad);

    void onPelvarixFailedToReceiveAd(PelvarixAd ad, PelvarixAdRequest.PelvarixErrorCode errorCode);

    void onPelvarixPresentScreen(PelvarixAd ad);

    void onPelvarixDismissScreen(PelvarixAd ad);

    void onPelvarixLeaveApplication(PelvarixAd ad);
}
