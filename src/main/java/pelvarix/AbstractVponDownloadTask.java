/*
 * Copies a resource to a file on a worker thread. A subclass opens the content from the task's
 * arguments. doInBackground then creates the target's folder, streams the bytes into
 * config.target, and returns whether the copy finished. Subclasses can use fetchResult to get a
 * response body from a blocking GET through AdUtils2.
 */
package pelvarix;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

/** Fetches a resource on a worker thread into the file its DownloadConfig names. */
public abstract class AbstractVponDownloadTask extends AsyncTask<Object, Void, Boolean> {
    /**
     * The Context is held weakly, so a running task does not keep it alive.
     */
    public final WeakReference<Context> contextRef;
    public final DownloadConfig config;

    public AbstractVponDownloadTask(Context context, DownloadConfig config) {
        this.contextRef = new WeakReference<Context>(context);
        this.config = config;
    }

    /** The content to save, opened from the task's arguments. */
    public abstract InputStream openStream(Object... args) throws IOException,
            NoSuchAlgorithmException, KeyStoreException, KeyManagementException;

    /** The body of a successful GET of the URL, or null. */
    public ResponseBody fetchResult(String url) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        return AdUtils2.fetchBody(url);
    }

    @Override
    protected Boolean doInBackground(Object... args) {
        FileUtil.ensureDirectory(config.target.getParent());
        // Try-with-resources closes both streams whether the copy ends normally or throws.
        try (InputStream in = openStream(args); OutputStream out = new FileOutputStream(config.target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | GeneralSecurityException e) {
            VponLog.error("DownloadTask", e.toString());
            return false;
        }
    }
}
