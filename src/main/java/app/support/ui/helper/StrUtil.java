package app.support.ui.helper;

import android.app.Activity;

import tw.com.belsato.util.MyTabHostProvider;

/**
 * Screen helper: the content view under the bottom tab bar.
 */
public class StrUtil {
    public static void setupActionBar(Activity activity, String tag, int layoutId, int tabIndex, Object extra) {
        MyTabHostProvider.setupActionBar(activity, tag, layoutId, tabIndex, extra);
    }
}
