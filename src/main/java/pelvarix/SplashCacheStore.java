package pelvarix;

import android.content.Context;

/** Where the next splash ad's data waits between launches. */
public class SplashCacheStore {
    private final Context context;

    public SplashCacheStore(Context context) {
        this.context = context;
    }

    public AdDataCache getCache() {
        return new SplashMetaCache(context, "vpon_splash", "splash_ad_data");
    }
}
