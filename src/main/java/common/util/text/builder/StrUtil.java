package common.util.text.builder;

import android.content.Intent;

/**
 * String helpers of the save and check listeners.
 */
public class StrUtil {
    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }

    public static void putTitle(StringBuilder sb, String title, Intent intent, String key) {
        intent.putExtra(key, sb.append(title).toString());
    }
}
