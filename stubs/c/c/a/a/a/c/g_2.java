/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.c;

/** The device volume reported with media events; the stand-in reports full volume. */
public final class g_2 {
    private static final g_2 INSTANCE = new g_2();
    public float b = 1.0f;

    public static g_2 a() {
        return INSTANCE;
    }
}
