package pelvarix;

import android.content.Context;

import com.evrerio.ads.VponAdListener;

/** An ad controller that reports its ad's life to the app's listener. */
public interface AdController2<T> {

    /** Receives the parsed reply of one request, typed by the controller's data. */
    interface AdEvents<T> {
    }

    Context getContext();

    void setAdListener(VponAdListener adListener);
}
