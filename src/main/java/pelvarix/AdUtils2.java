package pelvarix;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Helpers the SDK shares: what kind of document an ad reply holds, a blocking fetch of a text
 * resource, and reading a bundled asset.
 */
public final class AdUtils2 {

    /** 1 for JSON, 2 for XML, -99 for no reply at all, 0 for anything else. */
    public static int detectDataType(String body) {
        if (body == null) {
            return -99;
        }
        String text = body.trim();
        if (text.startsWith("{")) {
            return 1;
        }
        return text.startsWith("<") ? 2 : 0;
    }

    /** The body of a successful GET of the URL, or null; it blocks until the reply arrives. */
    public static ResponseBody fetchBody(String url) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        Response<ResponseBody> response = ApiClient.getInstance(url).getSync(url);
        return response == null || !response.isSuccessful() ? null : response.body();
    }

    /** Blocks until the body arrives; an unanswered or failed request throws IOException. */
    public static String fetchAdBody(Context context, String url) throws IOException {
        ResponseBody body;
        try {
            body = fetchBody(url);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        if (body == null) {
            throw new IOException("no body from " + url);
        }
        return body.string();
    }

    /** The asset's text, or "" when the app does not bundle it. */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
