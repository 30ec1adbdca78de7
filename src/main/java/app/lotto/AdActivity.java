package app.lotto;

import com.google.android.gms.ads.AdView;

/**
 * A screen with the ad banner: the banner is shown once its ad has loaded.
 */
public class AdActivity extends LottoMainActivity {
	/** The banner of the last loadAds, resumed with the screen. */
	public AdView exposable;

	public void loadAds() {
		setupAdBanner();
		if (adView != null) {
			adView.setAdListener(new AdLoadListener(this));
		}
		exposable = adView;
	}
}
