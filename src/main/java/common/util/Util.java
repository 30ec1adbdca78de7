package common.util;

import android.app.Activity;

import tw.com.belsato.util.MyTabHostProvider;

/**
 * Text and screen helpers of the settings and news screens.
 */
public class Util {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static void setupActionBar(Activity activity, String tag, int layoutId, int tabIndex, Object extra) {
        MyTabHostProvider.setupActionBar(activity, tag, layoutId, tabIndex, extra);
    }
}
