/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a;

import android.content.Context;

/** The SDK entry: activation. */
public final class a_2 {
    public static final a_2 a = new a_2();
    public boolean activated;

    public void a(Context context) {
        activated = context != null;
    }
}
