/*
 * Click handler that fills the activity's result list from getLotto539Results and relabels the
 * three type buttons, bracketing the third label to mark it active.
 */
package app.lotto;

import android.view.View;
import android.widget.Button;

import tw.com.belsato.LottoNumberActivity;
import tw.com.belsato.R;

public class LottoTypeSwitchAltListener implements View.OnClickListener{

    public final LottoNumberActivity activity;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;

    public LottoTypeSwitchAltListener(LottoNumberActivity activity,
                                      Button firstButton,
                                      Button secondButton,
                                      Button thirdButton){
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }
    @Override
    public void onClick(View v) {
        // Column keys and view ids are given in matching order: period_no with c1, draw_date with
        // c2 and lotto_number with c3.
        String [] header3 = { "period_no",
                "draw_date",
                "lotto_number" };

        // A new adapter is built on every click and replaces whatever the list held before.
        TextSizeAdapter adapter = new TextSizeAdapter(
                activity, LottoNumberActivity.getLotto539Results(activity), R.layout.row2,
                header3, new int[] { R.id.c1, R.id.c2, R.id.c3 });
        activity.resultList.setAdapter(adapter);
        // The labels match those in LottoTypeSwitchListener, except that the brackets sit on the
        // third button instead of the second.
        firstButton.setText("威力彩");
        secondButton.setText("大樂透");
        thirdButton.setText("[今彩539]");
    }
}
