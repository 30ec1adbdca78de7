/*
 * Shows a full-screen splash ad, using an unexpired ad cached on disk before a fresh one is
 * requested. The constructor first checks the cache and sets cacheValid and cacheReady, then
 * builds a SplashAdController that holds a back-reference to this object. loadAd moves to the main
 * thread, shows and deletes the cached ad when it is valid, and then always starts a new splash
 * request, passing cacheReady along.
 */
package com.evrerio.ads;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.evrerio.pojo.SplashAdData;

import pelvarix.AdResponseCallback;
import pelvarix.AdController2;
import pelvarix.AdViewController;
import pelvarix.ImageCacheFactory;
import pelvarix.ImageLoader;
import pelvarix.SplashAdController;
import pelvarix.AdViewFactory;
import pelvarix.SplashCacheStore;
import pelvarix.SplashMetaCache;
import pelvarix.VponLog;

public class VponSplashAd implements VponAd{
    public Context context;
    public AdController2 splashAd;
    public boolean cacheReady = false;
    public boolean cacheValid = false;
    public boolean displayed = false;
    /**
     * Timeout in seconds for the controller; the constructor always passes the default of 3,
     * because only setEndurableSecond changes it.
     */
    public int endurableSecond = 3;

    public VponSplashAd(Context context,String adKey,ViewGroup container){
        this.context = context;
        checkCache();
        // checkCache runs first, so both flags are set before the controller exists and before
        // loadAd reads them.
        splashAd = new SplashAdController(context,adKey,container,endurableSecond);
        ((SplashAdController) splashAd).owner = this;
    }

    /**
     * Keeps this field and the controller's timeout in step.
     */
    public void setEndurableSecond(int value){
        endurableSecond = value;
        ((SplashAdController)splashAd).setTimeoutSeconds(value);
    }

    public void setSplashAdListener(SplashAdListener listener){
        ((SplashAdController)splashAd).setSplashAdListener(listener);
    }

    /**
     * Both flags become true only when the metadata file exists, its image URL resolves to a local
     * URI and the expire time is still ahead. An expired entry is deleted and leaves the flags
     * false, while an unresolved image only logs a warning. The default expire time of
     * Long.MAX_VALUE never counts as expired.
     */
    public final void checkCache(){
        SplashMetaCache cacheFile = (SplashMetaCache) new SplashCacheStore(context).getCache();
        ImageLoader imageLoader = (ImageLoader) new ImageCacheFactory(context).getLoader();

        // check there is cache or not
        if(cacheFile.exists2()){
            SplashAdData adData = cacheFile.load();

            if(imageLoader.getImageUri(adData.getImageUrl()) != null){
                // check dead line is expired or not
                boolean isExpired = System.currentTimeMillis() > adData.getExpireTime();

                if(isExpired){
                    if(!cacheFile.delete2()){
                        VponLog.error("VponSplashAd", "[splash-cache] ad expired but delete fail");
                    }
                }else{
                    this.cacheValid = true;
                    this.cacheReady = true;
                }
            }else{
                VponLog.warn("VponSplashAd", "[splash-cache] metaData file exists but imageUri == null, so no cache");
            }
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Returns -1 until displayed is true, and otherwise the value AdViewFactory.getAdStatus gives
     * for the controller.
     */
    public int getExhibitionSecond(){
        if(displayed){
            return AdViewFactory.getAdStatus(splashAd);
        }else{
            return -1;
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void loadAd(VponAdRequest vponAdRequest) {
        final VponAdRequest request = vponAdRequest;

        final Context ctx = context;
        // This task is posted to the main looper below, so both the cached display and the new
        // request run on the main thread.
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // as cache is valid, display the cached ad
                if (cacheValid) {
                    SplashAdData dataCache = null;
                    SplashMetaCache cacheFile = (SplashMetaCache) new SplashCacheStore(context).getCache();
                    dataCache = cacheFile.load();
                    ((SplashAdController) splashAd).displayCachedAd(dataCache.getImageUrl());

                    // Deleting after display means a cached ad is shown at most once; a failed
                    // delete is only logged.
                    if (!cacheFile.delete2()) {
                        VponLog.error("VponSplashAd", "[splash-cache] ad has displayed but delete fail");
                    }
                }

                // A new request is made even after a cached ad was shown, with a fresh
                // SplashAdData and the cacheReady flag.
                SplashAdData adData = new SplashAdData();
                ((SplashAdController) splashAd).startSplashAd(request.requestParams, new AdResponseCallback((AdViewController) splashAd), adData, cacheReady);
            }
        };

        // The background thread does nothing but post the task. If posting throws, the exception
        // is logged and the task does not run.
        Thread newThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Handler handler = new Handler(ctx.getMainLooper());
                    handler.post(task);
                }
                catch(Exception e){
                    VponLog.errorWithThrowable("VponSplashAd", "go back main thread throw Exception", e);
                }
            }
        });

        newThread.start();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setAdListener(VponAdListener vponAdListener) {
        splashAd.setAdListener(vponAdListener);
    }

    public interface SplashAdListener{
        public void onSplashAllowToDismiss();
        public void onSplashAdDisplayed();
    }
}
