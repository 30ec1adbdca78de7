/*
 * Supplies the Google advertising ID and the limit-ad-tracking flag, and caches both in a private
 * SharedPreferences file along with the time of the last check. getAdInfo first resolves the ID,
 * taking it from the cache when a value is stored and was checked within 24 hours. Otherwise it
 * runs AdIdUpdateTask on a new thread and blocks until that thread ends. The task writes its
 * results into the same preferences, which isLimitAdTracking then reads. getCtid creates a random
 * client id once and keeps it in the same file.
 */
package pelvarix;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Helper for fetching Google Advertising ID with GMS SDK
 *
 */
public class AdvertisingIdFetcher extends AdIdProviderBase {

    public class AdIdUpdateTask implements Runnable{

        /**
         * Written by the worker thread and read by fetchAdvertisingId only after join has
         * returned.
         */
        public volatile String adId;

        public String getAdId() {
            return adId;
        }

        @Override
        public void run() {
            String s = "getAdidThread.sp is null ? " +
                    (sharedPreferences==null);
            try {
                // The reflective check lets the task end with a null ID when the Play Services ads
                // library is not on the classpath.
                Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            } catch (ClassNotFoundException e) {
                e.getMessage();
                return;
            }

            // Stops if the weakly held context was collected. The main-looper check only matters
            // when run is invoked directly, since a thread started by fetchAdvertisingId has no
            // looper.
            if (contextRef == null || contextRef.get() == null ||
                    (Looper.myLooper() == Looper.getMainLooper())) {
                // Should not run on main thread!!
                return;
            }


            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextRef.get());
                adId = adInfo.getId();
                String str = ">>>> getAdidThread.adid : " + adId;
                boolean isTrack = adInfo.isLimitAdTrackingEnabled();
                String log = ">>>> getAdidThread.isLimitTracking ? " + isTrack;
                // The timestamp is saved only together with a non-null ID, so a failed lookup
                // leaves needsRefresh true for the next call.
                if (sharedPreferences!=null && adId != null) {

                    sharedPreferences.edit()
                            .putString("_vpon_advertisingId", adId)
                            .putBoolean("_vpon_limit_ad_tracking", isTrack)
                            .putLong("_vpon_last_check_time", System.currentTimeMillis())
                            .apply();
                } else {
                    String msg = "SP == null :" + (sharedPreferences == null) +
                            " adId ==" + (adId == null);
                }
            }catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException e){
                VponLog.error("UpdateAdIdRunnable", e.toString());
            }
        }
    }

    public AdvertisingIdFetcher(Context context) {
        // The context is dereferenced at once, so a null context fails here.
        contextRef = new WeakReference<>(context);
        sharedPreferences = contextRef.get().getSharedPreferences("_vpon_advertisingId", Context.MODE_PRIVATE);
    }

    /**
     * Runs the lookup on a new thread and waits for it to finish.
     */
    @Override
    public String fetchAdvertisingId() {
        AdIdUpdateTask task = new AdIdUpdateTask();
        Thread newTh = new Thread(task);
        newTh.start();


        try {
            // join blocks the caller until the lookup ends; an interrupt while waiting returns
            // null, which resolveAdvertisingId turns into "".
            newTh.join();
        } catch (InterruptedException e) {
            return null;
        }

        return task.getAdId();
    }

    @Override
    public boolean needsRefresh() {
        boolean needRefreshOfSP = false;

        if (sharedPreferences!=null){
            // A missing timestamp defaults to 0, so the age is huge and a refresh is due. For
            // example, a check made 25 hours ago gives 90,000,000 ms, which is at least
            // 86,400,000, so the result is true.
            long lastTimeMark =
                    sharedPreferences.getLong(
                            "_vpon_last_check_time", 0);
            String str = "getAdidThread.lastTimeMark : " + lastTimeMark;
            // get ad id once every 24 hours
            needRefreshOfSP =
                    (System.currentTimeMillis() - lastTimeMark)
                            >= (3600 * 1000 * 24);

        }
        else
        {
            needRefreshOfSP = true;
        }

        return needRefreshOfSP;

    }

    /**
     * check whether something of ad id is already cached in share preferences
     */
    @Override
    public boolean hasCachedAdId() {

        if (sharedPreferences != null) {
            String adId = sharedPreferences.getString(
                    "_vpon_advertisingId",
                    "");

            // A stored empty string counts the same as no cached ID.
            return !"".equals(adId);
        }
        return false;
    }

    @Override
    public String getCtid() {
        String ctid =
                sharedPreferences.getString("_vpon_ctid", null);
        if (ctid == null) {
            // The id has the form "v1_" plus a random UUID, a dot and the current millis; it is
            // saved so later calls return the same value.
            ctid = new StringBuilder("v1_").append(UUID.randomUUID()).append(".")
                    .append(System.currentTimeMillis())
                    .toString();

            sharedPreferences.edit()
                    .putString("_vpon_ctid", ctid)
                    .apply();
        }

        return ctid;
    }

    @Override
    public AdInfo getAdInfo() {
        // The ID is resolved first because a refresh there stores a new limit-tracking flag, which
        // the next line then reads.
        String id = resolveAdvertisingId();
        boolean limitAdTrackingEnabled = isLimitAdTracking();
        return new AdInfo(id, limitAdTrackingEnabled);
    }

    public String resolveAdvertisingId() {
        String adId = "";

        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (ClassNotFoundException e) {
            String msg = e.getMessage();
            return adId;
        }

        // The cache is used only when an ID is stored and is under 24 hours old; otherwise the
        // calling thread blocks on a fresh lookup.
        if (hasCachedAdId() && !needsRefresh()) {
            adId = getCachedAdId();
        } else {
            adId = fetchAdvertisingId();
        }

        // A null from a failed, interrupted or skipped lookup becomes "", so callers never get
        // null.
        adId = adId == null ? "" : adId;
        String s = "google ad id : " + adId;
        return adId;
    }

    public final String getCachedAdId() {
        return sharedPreferences == null ? null : sharedPreferences.getString(
                "_vpon_advertisingId",
                "");

    }

    public final boolean isLimitAdTracking() {

        // Without preferences or a stored flag, limit-ad-tracking is reported as on.
        boolean isLimitAdTrackingEnabled = true;

        if (sharedPreferences != null) {
            isLimitAdTrackingEnabled =
                    sharedPreferences.getBoolean("_vpon_limit_ad_tracking",
                            isLimitAdTrackingEnabled);
        }
        return isLimitAdTrackingEnabled;
    }
}
