/*
 * Runnable that starts the marquee's scroll animation on its text view; the caller decides when it
 * runs.
 */
package app.lotto;

import tw.com.belsato.MarqueeViewSingle;

public class MarqueeStartRunnable implements Runnable {
    public final MarqueeViewSingle marquee;

    public MarqueeStartRunnable(MarqueeViewSingle marquee) {
        this.marquee = marquee;
    }

    @Override
    public void run() {
        MarqueeViewSingle.getTextView(marquee).startAnimation(MarqueeViewSingle.getScrollAnimation(marquee));
    }
}
