package pelvarix;

import android.content.Context;

import java.util.List;

/** The measurement session of an ad the app draws itself, verified by the vendors of its media files. */
public class ListAdSession extends AdSession {
    public final List<ExposureTarget> targets;

    public ListAdSession(Context context, List<ExposureTarget> targets, boolean isVideo) {
        super(context, isVideo);
        this.targets = targets;
    }

    /** Starts a new native session for the current ad. */
    @Override
    public void reset() {
        isFinished = false;
        isStarted = false;
        isActive = false;
        isAdViewRegistered = false;
        isImpressionFired = false;
        impressionEvent = null;
        mediaEvents = null;
        sessionFactory.startNativeSession(targets, isVideo);
    }

    /** The session is set up: its ad is live. */
    @Override
    public void markActive() {
        isActive = true;
    }
}
