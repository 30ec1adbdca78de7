/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

/** Session configuration: creative and impression types, and who owns impressions and media events. */
public final class c_2 {
    public final f_2 creativeType;
    public final h_2 impressionType;
    public final i impressionOwner;
    public final i mediaEventsOwner;
    public final boolean isolateVerificationScripts;

    private c_2(f_2 creativeType, h_2 impressionType, i impressionOwner, i mediaEventsOwner, boolean isolate) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner == null ? i.NONE : mediaEventsOwner;
        this.isolateVerificationScripts = isolate;
    }

    public static c_2 a(f_2 creativeType, h_2 impressionType, i impressionOwner, i mediaEventsOwner, boolean isolate) {
        a.b.d.a.e_2.a(creativeType, "CreativeType is null");
        a.b.d.a.e_2.a(impressionOwner, "Impression owner is null");
        return new c_2(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolate);
    }

    /** The app reports impressions itself. */
    public boolean a() {
        return impressionOwner == i.NATIVE;
    }

    /** The app reports media events itself. */
    public boolean b() {
        return mediaEventsOwner == i.NATIVE;
    }
}
