package pelvarix;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/** Gives the device's advertising id, fetched when stale and cached in the preferences. */
public abstract class AdIdProviderBase {
    public WeakReference<Context> contextRef;
    public SharedPreferences sharedPreferences;

    public abstract String fetchAdvertisingId();

    public abstract boolean needsRefresh();

    public abstract boolean hasCachedAdId();

    public abstract String getCtid();

    public abstract AdInfo getAdInfo();
}
