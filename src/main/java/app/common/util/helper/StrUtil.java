/*
 * Static helpers that join two strings, start a StringBuilder from a string, and pass screen setup
 * unchanged to MyTabHostProvider.setupActionBar.
 */
package app.common.util.helper;

import android.app.Activity;

import tw.com.belsato.util.MyTabHostProvider;

/**
 * Text and screen helpers of the stick (立柱) screens.
 */
public class StrUtil {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String s) {
        // Unlike concat, a null s throws NullPointerException here instead of becoming "null".
        return new StringBuilder(s);
    }

    public static void setupActionBar(Activity activity, String tag, int layoutId, int tabIndex, Object extra) {
        MyTabHostProvider.setupActionBar(activity, tag, layoutId, tabIndex, extra);
    }
}
