package pelvarix;

import android.content.Context;

import java.lang.ref.WeakReference;

/** What the device-information helpers share: their context and the permission checks. */
public abstract class BaseDeviceInfo {
    public WeakReference<Context> contextRef;
    public PermissionChecker permissionChecker;

    /** The SDK level the app targets; 0 when the context is gone. */
    public final int getTargetSdkVersion() {
        Context context = contextRef == null ? null : contextRef.get();
        return context == null ? 0 : context.getApplicationInfo().targetSdkVersion;
    }
}
