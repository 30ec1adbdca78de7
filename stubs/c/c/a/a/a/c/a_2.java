/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.c;

import c.c.a.a.a.b.l;

import java.util.ArrayList;
import java.util.Collection;

/** The running sessions. */
public final class a_2 {
    public static final a_2 a = new a_2();
    public final Collection<l> sessions = new ArrayList<l>();

    public Collection<l> a() {
        return sessions;
    }
}
