/*
 * Makes the ad banner visible once its ad has loaded, by showing the owning LottoMainActivity's
 * adView from the load callback.
 */
package app.lotto;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdVisibilityListener extends AdListener {
    public final LottoMainActivity owner;

    public AdVisibilityListener(LottoMainActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public synchronized void onAdLoaded() {
        owner.adView.setVisibility(View.VISIBLE);
    }

}
