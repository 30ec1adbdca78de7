/*
 * Holds one verification vendor's key, parameters and script URL list exactly as given to the
 * constructor, for reading back through getters; no field changes after construction.
 */
package pelvarix;

import java.util.List;

/** One Open Measurement verification vendor: its key, its parameters and its script URLs. */
public class ExposureTarget {
    private final String vendorKey;
    private final String verificationParameters;
    private final List<String> resourceUrls;

    public ExposureTarget(String vendorKey, String verificationParameters, List<String> resourceUrls) {
        this.vendorKey = vendorKey;
        this.verificationParameters = verificationParameters;
        this.resourceUrls = resourceUrls;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }

    public List<String> getResourceUrls() {
        return resourceUrls;
    }

    /**
     * Returns the same list object as getResourceUrls, so both getters always agree.
     */
    public List<String> getJavaScriptResources() {
        return resourceUrls;
    }
}
