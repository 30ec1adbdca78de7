/*
 * Keeps a MarqueeViewSingle's animation looping: each time it ends, fitTextView runs on the text
 * view and, unless the marquee is stopped, a restart is posted.
 */
package app.lotto;

import android.view.animation.Animation;

import tw.com.belsato.MarqueeViewSingle;

public class MarqueeAnimationListener2 implements Animation.AnimationListener {
	public final MarqueeViewSingle view;

	public MarqueeAnimationListener2(MarqueeViewSingle marqueeViewSingle) {
		view = marqueeViewSingle;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MarqueeViewSingle.fitTextView(view, MarqueeViewSingle.getTextView(view));

		// The stop check comes after the refit, so a stopped marquee still gets its final fit.
		if (MarqueeViewSingle.isStopped(view)) {
			return;
		}

		MarqueeViewSingle.postStartAnimation(view);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
