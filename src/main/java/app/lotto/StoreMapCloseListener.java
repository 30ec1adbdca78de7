/*
 * Dialog button handler that closes the store map screen by finishing its activity.
 */
package app.lotto;

import android.content.DialogInterface;

import tw.com.belsato.StoreMap;

public class StoreMapCloseListener implements DialogInterface.OnClickListener {
    public final StoreMap map;

    public StoreMapCloseListener(StoreMap map) {
        this.map = map;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        map.finish();
    }
}
