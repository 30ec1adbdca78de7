/*
 * Checks and submits the activity's number combinations. More than 2,000 shows a limit dialog and
 * stops. Otherwise each combination is turned into a space-separated string, and all are passed to
 * FxStickResult as a String array along with the game type, the title name and the incoming TITLE
 * extra.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import tw.com.belsato.FxStickActivity;
import tw.com.belsato.FxStickResult;
import tw.com.belsato.R;

public class StickSubmitListener implements View.OnClickListener {
   public final FxStickActivity activity;

   public StickSubmitListener(FxStickActivity intent) {
      this.activity = intent;
   }

   @Override
   public void onClick(View v) {
      if (this.activity.combinations.size() > 2_000) {
         new AlertDialog.Builder(this.activity)
               .setMessage(String.format(this.activity.getString(R.string.msg_fail_package_stick_max_limit), "2000"))
               .setIcon(R.drawable.fx01icon)
               .setTitle(this.activity.getString(R.string.msg_title_info))
               .setPositiveButton(this.activity.getString(R.string.msg_confire_ok), null)
               .show();
         return;
      }

      String letto = "";

      int iC = 0;
      for (String combination : this.activity.combinations) {
         // Example: "[3, 12, 1]" loses commas and brackets to become "3 12 1", then splits into
         // "3", "12" and "1".
         String[] t = combination
               .replace(",", "")
               .replace("[", "")
               .replace("]", "")
               .split(" ");
         // The sort compares Strings, so "1", "12", "3" is the result for the example above. For
         // game 638 only the first six entries are sorted and later ones keep their place.
         Arrays.sort(
               t, 0, FxStickActivity.getLottoType(this.activity) == 638 ? 6 : t.length);
         String lotto_ele = "";
         for (String ele : t) {
            lotto_ele = lotto_ele + ele + " ";
         }
         lotto_ele = lotto_ele.trim();
         // Combinations are joined with ','; commas inside each were removed above, so splitting
         // on ',' gives one entry per combination.
         if (iC > 0) {
            letto = letto + ",";
         }
         letto = letto + lotto_ele;
         iC = iC + 1;
      }

      String lotto = "" + letto;

      Intent intent = new Intent(this.activity, FxStickResult.class);
      intent.putExtra("INPUT", letto.split(","));
      intent.putExtra("Lotto_Type_Id", FxStickActivity.getLottoType(this.activity));
      intent.putExtra("selectName", FxStickActivity.getLottoTitle(this.activity));
      intent.putExtra("TITLE", this.activity.getIntent().getExtras().getString("TITLE"));

      this.activity.startActivity(intent);
   }

}
