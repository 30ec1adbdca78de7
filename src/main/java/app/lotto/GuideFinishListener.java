/*
 * Closes the guide screen on a tap and opens MainActivity. When GlobalApplication.ignoreGuide is
 * set, the intent carries no flags; otherwise NEW_TASK, CLEAR_TASK and CLEAR_TOP start
 * MainActivity as the root of a fresh task.
 */
package app.lotto;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import tw.com.belsato.GlobalApplication;
import tw.com.belsato.GuideActivity;
import tw.com.belsato.MainActivity;

public class GuideFinishListener implements View.OnClickListener {
   public final GuideActivity activity;

   public GuideFinishListener(GuideActivity guideActivity) {
      activity = guideActivity;
   }

   @Override
   public void onClick(View v) {
      // finish() only schedules the close, so the activity can still start the next one below.
      activity.finish();

      Intent intent;
      if (GlobalApplication.ignoreGuide) {
         intent = new Intent(activity, MainActivity.class);
      } else {
         if (Build.VERSION.SDK_INT > 15) {
            intent = new Intent(activity, MainActivity.class);
         } else {
            intent = new Intent(activity, MainActivity.class);
         }

         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }
      activity.startActivity(intent);
   }

}
