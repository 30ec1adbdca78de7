package pelvarix;

/** The device features an ad page may ask the bridge about. */
public enum BridgeFeature {
    INLINE_VIDEO("inlineVideo"),
    SMS("sms"),
    TEL("tel"),
    LOCATION("location"),
    CALENDAR("calendar"),
    STORE_PICTURE("storePicture"),
    UNKNOWN("");

    public final String name;

    BridgeFeature(String name) {
        this.name = name;
    }

    /** The feature of that name; UNKNOWN for any other. */
    public static BridgeFeature fromString(String name) {
        for (BridgeFeature feature : values()) {
            if (feature.name.equals(name)) {
                return feature;
            }
        }
        return UNKNOWN;
    }
}
