/*
 * Static string helpers that join three strings, start builders, and put a builder's text plus a
 * title into an Intent extra.
 */
package app.support.text.util;

import android.content.Intent;

/**
 * String helpers of the check and save listeners.
 */
public class StrUtil {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builderWith(String a, Object value, String b) {
        // For example "No. ", 12 and "." give a builder holding "No. 12.".
        return new StringBuilder(a).append(value).append(b);
    }

    public static void appendToExtra(StringBuilder sb, String title, Intent intent, String key) {
        // title is appended into the caller's builder, so sb keeps it; sb "Draw " and title "649"
        // put "Draw 649" under key.
        intent.putExtra(key, sb.append(title).toString());
    }
}
