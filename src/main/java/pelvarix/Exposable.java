package pelvarix;

import android.graphics.Rect;

/** Told how much of an ad is on screen each time its exposure is measured. */
public interface Exposable {
    void onExposureChange(double exposurePercent, Rect visibleRect, Rect overlapRect, Rect screenRect);
}
