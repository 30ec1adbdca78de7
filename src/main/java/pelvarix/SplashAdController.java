package pelvarix;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponSplashAd;
import com.evrerio.pojo.SplashAdData;

import java.io.File;

/**
 * The splash ad: an image shown in the app's container for its countdown. The ad network's reply
 * gives the image as its banner address, whose query carries the splash's own fields (cd
 * countdown seconds, ex expiry in ms, ca may be kept for the next launch, clk_a click action,
 * lnk landing page). An ad that is not on screen within the timeout gives EXCEED_ENDURANCE.
 */
public class SplashAdController extends AbsAdnController {
    public int timeoutSeconds;
    public VponSplashAd.SplashAdListener splashAdListener;
    public SplashAdData splashData;
    public boolean cacheShown = false;
    public boolean displayed = false;
    public boolean timedOut = false;
    public int countDownSecond = new SplashAdData().getCountDownSecond();
    private String shownLandingPageUrl;

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!displayed) {
                timedOut = true;
                notifyAdResult(VponAdRequest.VponErrorCode.EXCEED_ENDURANCE);
                allowDismiss();
            }
        }
    };

    /** The public splash ad this controller shows, told when its ad is displayed. */
    public VponSplashAd owner;

    public SplashAdController(Context context, String license, ViewGroup container, int timeoutSeconds) {
        super(context, license);
        attachContainer(container);
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setSplashAdListener(VponSplashAd.SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    @Override
    public String getAdTypeCode() {
        return "sp";
    }

    /** How long the shown ad stays before the app may leave it. */
    public int getCountDownSecond2() {
        return countDownSecond;
    }

    /** Shows the ad kept from the last launch, for its own countdown, and sends its impression. */
    public void displayCachedAd(String imageUrl) {
        SplashAdData cached = new SplashCacheStore(getContext()).getCache().load();
        adData = new AdConfig();
        adData.setImpressionUrl(cached.getImpressionUrl());
        adData.setClickUrl(cached.getClickUrl());
        shownLandingPageUrl = cached.getLandingPageUrl();
        display(new ImageLoader(getContext()).getImageUri(imageUrl), cached.getCountDownSecond());
    }

    /**
     * Requests the next ad into data. With a kept ad already shown, the new one is only kept for
     * the next launch.
     */
    public void startSplashAd(AdRequestParams params, AdController2.AdEvents<ViewabilityCallback> callback,
                              SplashAdData data, boolean cacheReady) {
        splashData = data;
        cacheShown = cacheReady;
        if (!cacheReady) {
            handler.postDelayed(timeoutTask, timeoutSeconds * 1000L);
        }
        onAdResponse(params, callback);
    }

    @Override
    public void handleAdReceived(AdConfig config) {
        super.handleAdReceived(config);
        Uri uri = Uri.parse(config.getBannerUrl());
        splashData.setImageUrl(config.getBannerUrl());
        splashData.setClickUrl(config.getClickUrl());
        splashData.setImpressionUrl(config.getImpressionUrl());
        splashData.setLandingPageUrl(uri.getQueryParameter("lnk"));
        if (uri.getQueryParameter("clk_a") != null) {
            splashData.setClickAction(uri.getQueryParameter("clk_a"));
        }
        if (uri.getQueryParameter("cd") != null) {
            splashData.setCountDownSecond(Integer.parseInt(uri.getQueryParameter("cd")));
        }
        if (uri.getQueryParameter("ex") != null) {
            splashData.setExpireTime(Long.parseLong(uri.getQueryParameter("ex")));
        }
        splashData.setAllowCache("1".equals(uri.getQueryParameter("ca")));
        adReady = true;

        File image = new ImageLoader(getContext()).getCacheFile(config.getBannerUrl());
        ImageLoadTask task = new ImageLoadTask(getContext(), new ImageLoadTask.ImageLoadListener() {
            @Override
            public void onImageReady(String location, ImageLoadTask.ImageSource source) {
                if (splashData.isAllowCache()) {
                    new SplashCacheStore(getContext()).getCache().save(splashData);
                }
                notifyAdResult(null);
                if (!cacheShown && !timedOut) {
                    shownLandingPageUrl = splashData.getLandingPageUrl();
                    display(location, splashData.getCountDownSecond());
                }
            }

            @Override
            public void onMissingUrl() {
                onRequestError(VponAdRequest.VponErrorCode.INTERNAL_ERROR);
            }

            @Override
            public void onDownloadFailed() {
                onRequestError(VponAdRequest.VponErrorCode.NETWORK_ERROR);
            }
        }, new DownloadConfig(image));
        task.setSource(ImageLoadTask.ImageSource.ONLINE);
        task.setImageUrl(Uri.fromFile(image).toString());
        task.execute(config.getBannerUrl());
    }

    @Override
    public void onRequestError(VponAdRequest.VponErrorCode code) {
        super.onRequestError(code);
        if (!displayed && !cacheShown) {
            handler.removeCallbacks(timeoutTask);
            allowDismiss();
        }
    }

    /** Puts the image in the container and starts its countdown. */
    public final void display(String imageUri, int seconds) {
        handler.removeCallbacks(timeoutTask);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(imageUri).getPath()));
        // A kept ad's click is reported to its own address, even after the next ad's reply.
        final AdConfig shownAd = adData;
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownAd.hasClickUrl()) {
                    send(shownAd.getClickUrl());
                }
                openUrl(shownLandingPageUrl);
            }
        });
        container.removeAllViews();
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        displayed = true;
        if (owner != null) {
            owner.displayed = true;
        }
        countDownSecond = seconds;
        if (splashAdListener != null) {
            splashAdListener.onSplashAdDisplayed();
        }
        trackImpression();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                allowDismiss();
            }
        }, seconds * 1000L);
    }

    public final void allowDismiss() {
        if (splashAdListener != null) {
            splashAdListener.onSplashAllowToDismiss();
        }
    }

    @Override
    public AdViewCallback getAdDelegate() {
        return null;
    }
}
