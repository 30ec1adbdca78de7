package app.ads.dispatch;

/** Options of the ad dispatcher. */
public class AdOptions {

    /** Told when a dispatcher flag or state changes. */
    public interface Callback {
    }
}
