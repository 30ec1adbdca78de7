/*
 * Static helpers that read an int column from a Cursor by name and build strings by joining or
 * appending values.
 */
package app.common.util.text;

import android.database.Cursor;

/**
 * String and cursor helpers of the data layer.
 */
public class StrUtil {
    public static Integer column(Cursor c, String name) {
        // The index is looked up by name on every call; getColumnIndex gives -1 when the cursor
        // has no such column.
        return Integer.valueOf(c.getInt(c.getColumnIndex(name)));
    }

    public static String appendAll(StringBuilder sb, Object value, String tail) {
        // Appends into the caller's builder, so sb keeps the added text afterwards; for example sb
        // "a", value 5 and tail ")" give "a5)".
        return sb.append(value).append(tail).toString();
    }

    public static String concat(String head, Object value, String tail) {
        return head + value + tail;
    }

    public static String mix(String prefix, String body) {
        return prefix + body;
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
