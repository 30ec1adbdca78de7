package pelvarix;

import android.content.Context;

/** Gives the loader of the splash images kept on the device. */
public class ImageCacheFactory {
    private final Context context;

    public ImageCacheFactory(Context context) {
        this.context = context;
    }

    public ImageLoader getLoader() {
        return new ImageLoader(context);
    }
}
