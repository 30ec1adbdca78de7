package app.lotto;

/**
 * A screen that the data sync task refreshes when it has written its tables.
 */
public interface OnStatusListener extends Refreshable {
}
