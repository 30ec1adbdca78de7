/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

import android.view.View;

/** An ad session: created from a configuration and a context, started, then finished. */
public abstract class b_2 {
    public static b_2 a(c_2 configuration, d_2 context) {
        a.b.d.a.e_2.a(configuration, "AdSessionConfiguration is null");
        a.b.d.a.e_2.a(context, "AdSessionContext is null");
        return new l(configuration, context);
    }

    /** Adds a friendly obstruction. */
    public abstract void a(View view, g_2 purpose, String description);

    /** Starts the session. */
    public abstract void b();

    /** Finishes the session. */
    public abstract void a();
}
