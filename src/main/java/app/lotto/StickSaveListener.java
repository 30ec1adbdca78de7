/*
 * Save handler that copies FxStickSubActivity's current ball selection into a StickParcel and then
 * reapplies it to the screen through applyBalls.
 */
package app.lotto;

import android.view.View;

import java.util.HashMap;

import tw.com.belsato.FxStickSubActivity;
import tw.com.belsato.util.StickParcel;

public class StickSaveListener implements View.OnClickListener {
    public final FxStickSubActivity activity;
    public final StickParcel parcel;

    public StickSaveListener(FxStickSubActivity activity, StickParcel parcel) {
        this.activity = activity;
        this.parcel = parcel;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Integer> tmpBalls = FxStickSubActivity.getStickState(activity).currBalls;
        // Game type 638 also has a second zone, so its self-choose flag and zone2 selection are
        // saved only for that game.
        if (activity.gameType == 638) {
            parcel.setButtonZone2SelfChoose(FxStickSubActivity.getSelfChooseFlag(activity));
            parcel.setZone2Selected(FxStickSubActivity.getZone2Data(activity).zone2Selected);
        }
        parcel.setCurrBalls(tmpBalls);
        FxStickSubActivity.applyBalls(activity, tmpBalls, true, FxStickSubActivity.getSelfChooseFlag(activity));
    }
}
