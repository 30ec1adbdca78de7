/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

import android.view.View;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.UUID;

/** The session itself: its id, configuration, ad view, state and event publisher. */
public class l extends b_2 {
    public final String i = UUID.randomUUID().toString();
    public final c_2 c_4;
    public final d_2 d;
    public WeakReference<View> e = new WeakReference<View>(null);
    public final Publisher f = new Publisher();
    public boolean g;
    public boolean h;

    l(c_2 configuration, d_2 context) {
        this.c_4 = configuration;
        this.d = context;
    }

    /** Sends session events to the verification scripts; here nothing listens. */
    public static class Publisher {
        public c.c.a.a.a.b.a.b_2 c_4;

        public void g() {
        }

        public void a(String event) {
        }

        public void a(String event, JSONObject properties) {
        }
    }

    @Override
    public void a(View view, g_2 purpose, String description) {
        if (!h) {
            a.b.d.a.e_2.a((Object) view, "FriendlyObstruction is null");
        }
    }

    @Override
    public void b() {
        if (!g && !h) {
            g = true;
            c.c.a.a.a.c.a_2.a.sessions.add(this);
        }
    }

    @Override
    public void a() {
        if (!h) {
            h = true;
            e.clear();
            c.c.a.a.a.c.a_2.a.sessions.remove(this);
        }
    }

    /** The registered ad view. */
    public View c() {
        return e.get();
    }

    public void a(View adView) {
        e = new WeakReference<View>(adView);
    }

    /** Whether the session has started. */
    public boolean e() {
        return g;
    }
}
