/*
 * Hex-encodes the SHA-1 digest of a string's bytes in the platform default charset, giving 40
 * lowercase hex characters, or an empty string when the input is null or SHA-1 is unavailable.
 */
package pelvarix;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 統一的雜湊工具：提供 SHA-1 字串雜湊
 */
public class HashUtils {

    private final static String LOG_TAG = "Utils";

    public static String sha1(String value) {
        String sha1 = "";
        try {
            // New SHA1 instance.
            MessageDigest mdSHA1 = MessageDigest.getInstance("SHA-1");

            // Update message.
            mdSHA1.update(value.getBytes());

            // SHA1 hash buffer.
            byte[] hashBuff = mdSHA1.digest();

            // SHA1 String buffer.
            StringBuffer hashString = new StringBuffer();

            // Get SHA1 hash string.
            for (byte aHashBuff : hashBuff) {
                // OR-ing with 0x100 forces three hex digits so that substring(1) keeps a
                // zero-padded pair: the byte 0x0A becomes "10a", then "0a".
                String hashNum = Integer.toHexString(0xFF & aHashBuff | 0x100);
                hashString.append(hashNum.substring(1));
            }
            // Get SHA1 hash string.
            sha1 = hashString.toString();
        } catch (NoSuchAlgorithmException ex) {
            Log.e(LOG_TAG, "sha1 throw NoSuchAlgorithmException", ex);
        } catch (NullPointerException ex) {
            Log.e(LOG_TAG, "sha1 throw NullPointerException", ex);
        }
        return sha1;
    }
}
