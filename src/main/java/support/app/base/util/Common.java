/*
 * Static helpers that forward a debug line to Android's Log.d and pass action-bar setup, with the
 * same arguments, straight to MyTabHostProvider.
 */
package support.app.base.util;

import android.app.Activity;
import android.util.Log;

import tw.com.belsato.util.MyTabHostProvider;

/**
 * Log and screen helpers.
 */
public class Common {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void setupActionBar(Activity activity, String tag, int layoutId, int tabIndex, Object extra) {
        MyTabHostProvider.setupActionBar(activity, tag, layoutId, tabIndex, extra);
    }
}
