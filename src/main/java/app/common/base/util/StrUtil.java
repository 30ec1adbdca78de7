/*
 * Static helpers: concat joins two strings with Java's + operator, and setupActionBar passes all
 * five of its arguments unchanged to MyTabHostProvider.setupActionBar.
 */
package app.common.base.util;

import android.app.Activity;

import tw.com.belsato.util.MyTabHostProvider;

/**
 * Text and screen helpers.
 */
public class StrUtil {
    public static String concat(String a, String b) {
        // A null argument becomes the text "null" here rather than throwing.
        return a + b;
    }

    public static void setupActionBar(Activity activity, String tag, int layoutId, int tabIndex, Object extra) {
        MyTabHostProvider.setupActionBar(activity, tag, layoutId, tabIndex, extra);
    }
}
