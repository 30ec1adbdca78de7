package pelvarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.pojo.VponObstructView;

import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * What every ad controller shares: its placement, the device information it sends, the app's
 * listener, the ad's host view and how much of it shows, and the registry through which the
 * full-screen activity finds a controller.
 */
public abstract class AbsAdController<T> implements AdController2<T> {

    /** The scheme of the ad requests. */
    public static String DefaultScheme = "https";

    /** Controllers handed to the full-screen activity, by the key of its intent extra. */
    public static final HashMap<String, AdController2> controllers = new HashMap<String, AdController2>();

    public static void registerController(String key, AdController2 controller) {
        synchronized (controllers) {
            controllers.put(key, controller);
        }
    }

    /** Takes the controller out of the registry: each key is handed on once. */
    public static AdController2 removeController(String key) {
        synchronized (controllers) {
            return controllers.remove(key);
        }
    }

    public WeakReference<Context> contextRef;
    public String license;
    public VponAdListener adListener;
    public boolean adReady = false;
    public String adRequestId;
    public DeviceInfo appInfo;
    public NetworkMonitor networkInfo;
    public LocationProvider screenInfo;
    public Object socket;
    public View adView;
    public Activity activity;
    public ExposureListener layoutListener;
    public List<VponObstructView> obstructViews = new ArrayList<VponObstructView>();
    public List<View> registeredViews = new ArrayList<View>();
    public List<VponObstructView> registeredObstructions = new ArrayList<VponObstructView>();
    public double visiblePercent = 0;

    public AbsAdController(Context context, String license) {
        this.contextRef = new WeakReference<Context>(context);
        this.license = license;
        this.appInfo = DeviceInfo.getInstance(context);
        this.networkInfo = NetworkMonitor.getInstance(context);
        this.screenInfo = LocationProvider.getInstance(context);
    }

    public abstract AdViewCallback getAdDelegate();

    /** Whether the ad has something the measurement session can follow. */
    public abstract boolean isAdAttached();

    public abstract void setAdResponse(T response);

    public abstract T getAdResponse();

    public abstract void onAdResponse(AdRequestParams params, AdController2.AdEvents<T> callback);

    /** Requests the address; the reply goes to the callback, which is also retrofit's Callback. */
    @SuppressWarnings("unchecked")
    public void fetchUrl(String url, AdController2.AdEvents<T> settings) {
        try {
            ApiClient client = ApiClient.getInstance(VponWebView.getUserAgent(contextRef.get()));
            client.getAsync(url, (Callback<ResponseBody>) settings);
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            notifyAdResult(VponAdRequest.VponErrorCode.INTERNAL_ERROR);
        }
    }

    /**
     * The caller's targeting, as every ad request sends it: the request's location (else the
     * device's last fix), age, gender and keywords.
     */
    public void putTargeting(HashMap<String, String> params, AdRequestParams l) {
        Location location = l != null && l.getLocation() != null ? l.getLocation() : screenInfo.lastKnownLocation();
        if (location != null) {
            params.put("loc_prec", String.valueOf(Math.round(location.getAccuracy())));
            params.put("loc", location.getLatitude() + "," + location.getLongitude());
            // Age in milliseconds is capped at Integer.MAX_VALUE, 2,147,483,647 ms or about 24.8
            // days.
            if ((System.currentTimeMillis() - location.getTime()) > Integer.MAX_VALUE) {
                params.put("loc_age", String.valueOf(Integer.MAX_VALUE));
            } else {
                params.put("loc_age", String.valueOf(System.currentTimeMillis() - location.getTime()));
            }
        }

        if (l != null) {
            // An age of 0 is treated as not set.
            if (l.getAge() != 0) {
                params.put("age", String.valueOf(l.getAge()));
            }
            params.put("gender", l.getGender().name());

            // Keywords are joined with "_" in set iteration order, so {"a","b"} gives "a_b". An
            // empty set leaves kw out.
            int i = 0;
            Set<String> keywords = l.getKeywords();
            StringBuilder keyboardStr = new StringBuilder();
            for (String str : keywords) {
                keyboardStr.append(str);
                if (i != (keywords.size() - 1))
                    keyboardStr.append("_");
                i = i + 1;
            }
            if (!(keyboardStr.toString().isEmpty())) {
                params.put("kw", keyboardStr.toString());
            }
        }
    }

    /** Opens the address outside the app. */
    public final void startView(String url) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public abstract void onError(VponAdRequest.VponErrorCode code);

    public abstract void onPresented();

    public abstract void onResume();

    public abstract void onDestroy();

    @Override
    public Context getContext() {
        return contextRef.get();
    }

    @Override
    public void setAdListener(VponAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isReady() {
        return adReady;
    }

    /** Forgets the last ad before a new request. */
    public void reset() {
        adReady = false;
        visiblePercent = 0;
    }

    /** Tells the app's listener: loaded when the code is null, failed with the code's number otherwise. */
    public void notifyAdResult(VponAdRequest.VponErrorCode code) {
        if (adListener == null) {
            return;
        }
        if (code == null) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(code.getErrorCode());
        }
    }

    /** The view that hosts the ad. */
    public Object socket() {
        return socket;
    }

    public void setSocket(Object socket) {
        this.socket = socket;
        if (socket instanceof View) {
            setAdView((View) socket);
        }
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    /** Starts or stops following how much of the view that the listener measures shows. */
    public void setListening(boolean listening) {
        if (layoutListener == null || layoutListener.adView == null) {
            return;
        }
        ViewTreeObserver observer = layoutListener.adView.getViewTreeObserver();
        if (listening) {
            observer.addOnGlobalLayoutListener(layoutListener);
            observer.addOnScrollChangedListener(layoutListener);
        } else {
            observer.removeOnGlobalLayoutListener(layoutListener);
            observer.removeOnScrollChangedListener(layoutListener);
            layoutListener.stop();
        }
    }

    /** The ad first showed: its impression is counted on the main thread. */
    public void scheduleObsPayload() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                checkImpression();
            }
        });
    }

    /** Counts the impression with the measurement session. */
    public void checkImpression() {
        if (isAdAttached()) {
            getAdDelegate().pause();
        }
    }

    public void release() {
        setListening(false);
        adReady = false;
    }
}
