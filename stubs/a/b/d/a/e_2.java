/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package a.b.d.a;

import c.c.a.a.a.b.l;

/** Argument and state checks. */
public final class e_2 {
    public static void a(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void a(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    /** The session must still be running. */
    public static void b(l session) {
        if (session.h) {
            throw new IllegalStateException("AdSession is finished");
        }
    }
}
