/*
 * Static helpers of the draw and pick screens: formatted appends into builders, string and builder
 * joins, an int read from a Cursor column by name, and screen setup passed unchanged to
 * MyTabHostProvider.setupActionBar.
 */
package app.util;

import android.app.Activity;
import android.database.Cursor;

import java.util.Map;

import tw.com.belsato.util.MyTabHostProvider;

/**
 * String, cursor and screen helpers of the draw and pick screens.
 */
public class StrUtil {
    public static void appendFormat(String format, Object[] args, StringBuilder sb, String separator) {
        // String.format uses the default locale, and the separator follows every entry, so format
        // "%d" with args {3} and then {4} and separator "," leaves "3,4,".
        sb.append(String.format(format, args)).append(separator);
    }

    public static String appendFormatToString(String format, Object[] args, StringBuilder sb) {
        // Returns the builder's whole text, including anything it held before this call.
        return sb.append(String.format(format, args)).toString();
    }

    /** Puts the built text under key and hands back a fresh builder for the next entry. */
    public static StringBuilder appendAndPut(StringBuilder sb, Object value, String suffix, Map<String, String> map, String key) {
        // The old builder keeps the appended text; callers go on with the returned empty builder,
        // so each key gets only its own entry.
        map.put(key, sb.append(value).append(suffix).toString());
        return new StringBuilder();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder concatBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilderWith(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static Integer getInteger(Cursor c, String column) {
        // getColumnIndex gives -1 when the cursor has no column of that name.
        return Integer.valueOf(c.getInt(c.getColumnIndex(column)));
    }

    public static String wrapResult(String prefix, String s) {
        return prefix + s;
    }

    public static void setupActionBar(Activity activity, String tag, int layoutId, int tabIndex, Object extra) {
        MyTabHostProvider.setupActionBar(activity, tag, layoutId, tabIndex, extra);
    }
}
