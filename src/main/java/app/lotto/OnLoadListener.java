package app.lotto;

/**
 * A screen that takes location updates.
 */
public interface OnLoadListener extends LocationUpdateListener {
}
