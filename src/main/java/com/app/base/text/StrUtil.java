package com.app.base.text;

import android.content.Intent;

/**
 * String helpers of the menu item listeners.
 */
public class StrUtil {
    public static void appendAndPut(StringBuilder sb, String title, Intent intent, String key) {
        intent.putExtra(key, sb.append(title).toString());
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
