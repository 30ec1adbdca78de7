/*
 * Failure callback for the store map; a reported exception is consumed with no action.
 */
package app.lotto;

import com.google.android.gms.tasks.OnFailureListener;

import tw.com.belsato.StoreMap;

public class StoreMapFailureListener implements OnFailureListener {
    public StoreMapFailureListener(StoreMap map) {
    }

    @Override
    public void onFailure(Exception e) {
    }
}
