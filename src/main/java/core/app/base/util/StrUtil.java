/*
 * Joins a base address and a file name into the caller's builder, starts text builders, and hands
 * action-bar setup to MyTabHostProvider.
 */
package core.app.base.util;

import android.app.Activity;

import tw.com.belsato.util.MyTabHostProvider;

/**
 * URL, text and screen helpers.
 */
public class StrUtil {
    /**
     * The pieces are appended with nothing between them, so base "a/" and file "b" give "a/b".
     */
    public static String buildUrl(StringBuilder sb, String base, String file) {
        return sb.append(base).append(file).toString();
    }

    public static StringBuilder textBuilder(String s) {
        return new StringBuilder(s);
    }

    public static void setupActionBar(Activity activity, String tag, int layoutId, int tabIndex, Object extra) {
        MyTabHostProvider.setupActionBar(activity, tag, layoutId, tabIndex, extra);
    }
}
