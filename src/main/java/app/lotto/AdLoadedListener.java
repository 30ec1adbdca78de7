/*
 * Makes the host activity's banner view visible once the ad finishes loading, which is the only
 * thing onAdLoaded does.
 */
package app.lotto;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdLoadedListener extends AdListener{
	public final MainActivity3 host;
	
	public AdLoadedListener(final MainActivity3 host){
		this.host=host;
	}
	
	@Override
	public synchronized void onAdLoaded() {
		host.adView.setVisibility(View.VISIBLE);
	}
}
