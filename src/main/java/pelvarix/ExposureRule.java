package pelvarix;

import java.util.List;

/** The "om" rule of an ad: its type ("d", "v", "dv"...) and the vendors that verify it. */
public class ExposureRule {
    private final String type;
    private final List<ExposureTarget> verificationResources;

    public ExposureRule(String type, List<ExposureTarget> verificationResources) {
        this.type = type;
        this.verificationResources = verificationResources;
    }

    public String getType() {
        return type;
    }

    public List<ExposureTarget> getVerificationResources() {
        return verificationResources;
    }
}
