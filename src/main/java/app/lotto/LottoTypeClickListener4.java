/*
 * Opens the result-check screen for the lottery type tapped in a list, passing the user's numbers
 * along in the title. Positions 0, 1 and 2 map to Lotto649, Lotto638 and Lotto539; the chosen enum
 * goes in LOTTO_TYPE, and the game's name from the activity's lottoNames map goes in TITLE.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.CheckUserBallsMainActivity;
import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.GlobalApplication;

//樂透類型 選單
public class LottoTypeClickListener4 implements AdapterView.OnItemClickListener {
   /**
    * Appended after a '-' to the game name. Example: name N with "01 02 03" gives TITLE "N-01 02
    * 03".
    */
   public final String ctnStr; // 正規化顯示號碼
   public final CheckUserBallsMainActivity activity;

   public LottoTypeClickListener4(CheckUserBallsMainActivity intent, String userBallStr) {
      activity = intent;
      ctnStr = userBallStr;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      String.valueOf(position);

      Intent intentResult = new Intent(activity, CheckUserBallsResultActivity.class);
      GlobalApplication.LotteryType lType;
      switch (position) {
         case 0:
            lType = GlobalApplication.LotteryType.Lotto649;
            intentResult.putExtra("TITLE",
                  activity.lottoNames.get(GlobalApplication.LotteryType.Lotto649) + "-" + ctnStr);
            break;
         case 1:
            lType = GlobalApplication.LotteryType.Lotto638;
            intentResult.putExtra("TITLE",
                  activity.lottoNames.get(GlobalApplication.LotteryType.Lotto638) + "-" + ctnStr);
            break;
         case 2:
            lType = GlobalApplication.LotteryType.Lotto539;
            intentResult.putExtra("TITLE",
                  activity.lottoNames.get(GlobalApplication.LotteryType.Lotto539) + "-" + ctnStr);
            break;
         // Any other position returns without starting an activity.
         default:
            return;
      }
      // Enum constants are Serializable, so the type travels through putExtra(String,
      // Serializable).
      intentResult.putExtra("LOTTO_TYPE", lType);
      activity.startActivity(intentResult);
   }

}
