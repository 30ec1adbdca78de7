/*
 * Shows the host activity's ad view only once an ad has finished loading, so no empty ad space
 * appears.
 */
package app.lotto;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Kept on the host so the callback can reach its adView field.
 */
public class AdLoadListener extends AdListener {
    public final AdActivity host;
    public AdLoadListener(AdActivity host) {
        this.host = host;
    }

    @Override
    public synchronized void onAdLoaded() {
        // 廣告載入後才顯示
        host.adView.setVisibility(View.VISIBLE);

    }
}
