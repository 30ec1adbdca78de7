/*
 * Click handler on FxStickResult that opens CheckUserBallsResultActivity, passing on the incoming
 * title and a LOTTO_TYPE chosen from the game name currently selected on that screen.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.CheckUserBallsResultActivity;
import tw.com.belsato.FxStickResult;
import tw.com.belsato.GlobalApplication;

public class LottoTypeClickListener implements View.OnClickListener {
    public final FxStickResult stick;

    public LottoTypeClickListener(FxStickResult result) {
        stick = result;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("TITLE", stick.getIntent().getExtras().getString("TITLE"));
        // The four known game names map to Lotto649, Lotto539, Lotto638 and Lotto740; any other
        // name leaves LOTTO_TYPE unset, yet the activity is still started.
        if (FxStickResult.getSelectName(stick).equals("大樂透")) {
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto649);
        } else if (FxStickResult.getSelectName(stick).equals("今彩539")) {
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto539);
        } else if (FxStickResult.getSelectName(stick).equals("威力彩")) {
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto638);
        } else if (FxStickResult.getSelectName(stick).equals("大福彩")) {
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto740);
        }
        intent.setClass(stick, CheckUserBallsResultActivity.class);
        stick.startActivity(intent);
    }
}
