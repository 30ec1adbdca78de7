/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

/** Ad events of one session: the impression. */
public final class a_2 {
    public final l session;

    private a_2(l session) {
        this.session = session;
    }

    public static a_2 a(b_2 adSession) {
        l session = (l) adSession;
        a.b.d.a.e_2.a(session, "AdSession is null");
        if (session.h) {
            throw new IllegalStateException("AdSession is finished");
        }
        return new a_2(session);
    }

    /** The impression occurred. */
    public void a() {
        a.b.d.a.e_2.b(session);
    }
}
