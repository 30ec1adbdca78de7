/*
 * Keeps a MarqueeViewSingle scrolling. When an animation starts, it widens the marquee's text
 * view. When one ends, it starts the restart animation on that view unless the marquee reports it
 * is stopped. The scroll therefore repeats until the marquee is stopped.
 */
package app.lotto;

import android.view.animation.Animation;

import tw.com.belsato.MarqueeViewSingle;

public class MarqueeAnimationListener implements Animation.AnimationListener {
    public final MarqueeViewSingle marquee;

    public MarqueeAnimationListener(MarqueeViewSingle marquee) {
        this.marquee = marquee;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        MarqueeViewSingle.widenTextView(marquee, MarqueeViewSingle.getTextView(marquee));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This check is the only exit from the restart loop.
        if (MarqueeViewSingle.isStopped(marquee)) {
            return;
        }
        MarqueeViewSingle.getTextView(marquee).startAnimation(MarqueeViewSingle.getRestartAnimation(marquee));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
