/*
 * Builds strings for its callers: joins parts, starts builders, appends String.format output
 * followed by a suffix, and puts an appended title into an Intent extra. The methods that take a
 * StringBuilder write into the caller's builder, so the builder keeps what was appended.
 */
package common.util.text.helper;

import android.content.Intent;

/**
 * String helpers of the pick menus, the member data task and the ad SDK.
 */
public class StrUtil {
    /**
     * Parts are joined in order with no separator, so ("a", "b") gives "ab", and no parts give "".
     */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** Appends the formatted values, then the suffix. */
    public static void appendFormatted(String format, Object[] args, StringBuilder sb, String suffix) {
        sb.append(String.format(format, args)).append(suffix);
    }

    public static String appendFormattedToString(String format, Object[] args, StringBuilder sb, String suffix) {
        appendFormatted(format, args, sb, suffix);
        return sb.toString();
    }

    public static void appendAndPutExtra(StringBuilder sb, String title, Intent intent, String key) {
        intent.putExtra(key, sb.append(title).toString());
    }
}
