/*
 * Clears the stick selection by setting the activity's parcel to null and rebuilding its views
 * through setupViewOf with true.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.FxStickActivity;

public class StickClearListener implements View.OnClickListener {
   public final FxStickActivity activity;

   public StickClearListener(FxStickActivity intent) {
      this.activity = intent;
   }

   @Override
   public void onClick(View v) {
      FxStickActivity.setStickParcel(activity, null);
      FxStickActivity.setupViewOf(activity, true);
   }

}
