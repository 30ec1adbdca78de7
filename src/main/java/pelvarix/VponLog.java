/*
 * Thin wrappers over android.util.Log that tag every message "ADSDK" and format it as
 * "[::className::]  data". The error, warn and info variants write to the log; the verbose and
 * debug variants discard their input and return 0.
 */
package pelvarix;

import android.util.Log;

public class VponLog {

    // Verbose logging is disabled.
    public static int verboseWithThrowable(String className, String data, Throwable throwable) {
        return 0;
    }

    // Verbose logging is disabled.
    public static int verbose(String className, String data) {
        return 0;
    }

    /**
     * Returns whatever Log.e returns. For className "Foo" and data "bar", the logged text is
     * "[::Foo::]  bar", with two spaces before the data.
     */
    public static int error(String className, String data) {
        return Log.e("ADSDK", "[::" + className + "::]  " + data);
    }

    public static int warn(String className, String data) {
        return Log.w("ADSDK", "[::" + className + "::]  " + data);
    }

    public static int info(String className, String data) {
        return Log.i("ADSDK", "[::" + className + "::]  " + data);
    }

    public static int errorWithThrowable(String className, String data, Throwable throwable) {
        return Log.e("ADSDK", "[::" + className + "::]  " + data, throwable);
    }

    public static int warnWithThrowable(String className, String data, Throwable throwable) {
        return Log.w("ADSDK", "[::" + className + "::]  " + data, throwable);
    }

    // Debug logging is disabled.
    public static int debug(String className, String data) {
        return 0;
    }

}
