/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.e;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helper: puts a value, ignoring what JSON refuses. */
public final class a_2 {
    public static void a(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException | NullPointerException ignored) {
        }
    }
}
