package pelvarix;

import android.content.Context;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads an image and reports the result to an {@link ImageLoadListener}.
 *
 */
public class ImageLoadTask extends AbstractVponDownloadTask {

    public enum ImageSource {
        ONLINE,
        LOCAL;
    }

    public final ImageLoadListener listener;
    public ImageSource source;
    public String imageUrl;


    /**
     * Callback for the result of the task.
     */
    public interface ImageLoadListener {
        /**
         * Called when the download succeeded and both location and source are set.
         *
         * @param location
         *            The location of the image.
         * @param source
         *            Specify the source of image ({@link ImageSource#ONLINE} or
         *            {@link ImageSource#LOCAL}).
         */
        void onImageReady(String location, ImageSource source);

        /**
         * Called when the download succeeded but the location or the source
         * was not set.
         */
        void onMissingUrl();

        /**
         * Called when the download failed.
         */
        void onDownloadFailed();
    }

    /**
     * Create a new task for downloading ad content.
     *
     * @param callback
     *            Contain the actions to perform when the task has finished. If
     *            <code>callback</code> is <code>null</code>, nothing would be
     *            done.
     * @param configSvc
     *            The {@link DownloadConfig} passed to the base task.
     */
    public ImageLoadTask(Context context, ImageLoadListener callback, DownloadConfig configSvc) {
        super(context, configSvc);
        this.listener = callback;
    }

    @Override
    public InputStream openStream(Object... args) throws IOException,
            NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        // args[0] must be the URL string. A null result is turned into an IOException so the
        // failure surfaces as an exception.
        final String url = (String) args[0];
        ResponseBody response = super.fetchResult(url);
        if (response == null) {
            throw new IOException("Obtained null response from image url: " + url);
        }

        return response.byteStream();
    }

    @Override
    public void onPostExecute(Boolean success) {

        // Success alone is not enough: both source and imageUrl must be set by the time the task
        // finishes, or onMissingUrl is called instead. With a null listener the result is dropped.
        if (success) {
            if (listener != null) {
                if (source != null && imageUrl != null) {
                    listener.onImageReady(imageUrl, source);
                } else {
                    listener.onMissingUrl();
                }
            }
        } else {
            if (listener != null) {
                listener.onDownloadFailed();
            }
        }
    }

    /**
     * Specify the expected source type.
     *
     * @param source
     *            Either {@link ImageSource#ONLINE} or
     *            {@link ImageSource#LOCAL}.
     */
    public void setSource(ImageSource source) {
        // Must be set before the task finishes for onImageReady to be called.
        this.source = source;
    }

    /**
     * Specify the image source location.
     *
     * @see #setSource(ImageSource)
     */
    public void setImageUrl(String imageUrl) {
        // Must be set before the task finishes. A null URL leads to onMissingUrl even when the
        // download succeeds.
        this.imageUrl = imageUrl;
    }
}
