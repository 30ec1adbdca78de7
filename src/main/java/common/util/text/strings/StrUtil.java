package common.util.text.strings;

/**
 * String helpers of the QR code and authorisation listeners.
 */
public class StrUtil {
    public static String formatInto(String format, Object[] args, StringBuilder sb) {
        return sb.append(String.format(format, args)).toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
