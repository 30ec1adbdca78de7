/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b.a;

import c.c.a.a.a.b.l;

/** Media events of one session; the events go out through the session's publisher. */
public final class b_2 {
    public final l a;

    public b_2(l session) {
        this.a = session;
    }

    /** Notes the player volume of the next event; nothing is kept. */
    public void a(float volume) {
    }
}
