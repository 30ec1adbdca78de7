package pelvarix;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Splash images kept in the app's files, one per address. */
public class ImageLoader {
    private final File directory;

    public ImageLoader(Context context) {
        directory = new File(context.getFilesDir(), "vpon_splash_images");
    }

    /** Where the image of that address is kept. */
    public File getCacheFile(String url) {
        return new File(directory, HashUtils.sha1(url));
    }

    /** The kept image's URI, or null when it is not kept. */
    public String getImageUri(String url) {
        File file = getCacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : null;
    }
}
