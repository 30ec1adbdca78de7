/*
 * Shows the random-pick screen's ad view only once an ad has loaded, so no empty ad area appears
 * before then.
 */
package app.lotto;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import tw.com.belsato.RandomActivity;

public class RandomAdListener extends AdListener {
    public final RandomActivity activity;

    public RandomAdListener(RandomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        RandomActivity.getAdView(activity).setVisibility(View.VISIBLE);
    }
}
