package pelvarix;

/** An advertising id and whether the user limits ad tracking. */
public class AdInfo {
    private final String id;
    private final boolean limitAdTrackingEnabled;

    public AdInfo(String id, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }
}
