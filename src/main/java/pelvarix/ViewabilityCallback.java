package pelvarix;

/** The data an AdViewController hands its listeners and events. */
public interface ViewabilityCallback {
}
