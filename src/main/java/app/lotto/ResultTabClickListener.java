/*
 * On click, refreshes the result grids of a FxUserDefineResultActivity from its result data, with
 * the work chosen by the activity's lottery type read through static accessors. Lotto649, Lotto539
 * and Lotto740 refill and re-attach only the first grid's adapter, Lotto638 does so for both
 * grids, and every other type leaves the grids unchanged.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.FxUserDefineResultActivity;
import tw.com.belsato.GlobalApplication;

public class ResultTabClickListener implements View.OnClickListener

            {

                public ResultTabClickListener(FxUserDefineResultActivity activity)
                {
                    this.activity = activity;
                }

                @Override
                public void onClick(View arg0)
                {
                    // The type is read again for each comparison, so it can be fetched up to four
                    // times per click before a branch is chosen.
                    if(FxUserDefineResultActivity.getLotteryType(activity).equals(GlobalApplication.LotteryType.Lotto649) || FxUserDefineResultActivity.getLotteryType(activity).equals(GlobalApplication.LotteryType.Lotto539) || FxUserDefineResultActivity.getLotteryType(activity).equals(GlobalApplication.LotteryType.Lotto740))
                    {
                        FxUserDefineResultActivity.getFirstAdapter(activity).setData(FxUserDefineResultActivity.getResultData(activity));
                        FxUserDefineResultActivity.getFirstGridView(activity).setAdapter(FxUserDefineResultActivity.getFirstAdapter(activity));
                        return;
                    }
                    // Both adapters get the same result data; calling setAdapter again makes each
                    // grid rebuild its views from the new data.
                    if(FxUserDefineResultActivity.getLotteryType(activity).equals(GlobalApplication.LotteryType.Lotto638))
                    {
                        FxUserDefineResultActivity.getFirstAdapter(activity).setData(FxUserDefineResultActivity.getResultData(activity));
                        FxUserDefineResultActivity.getSecondAdapter(activity).setData(FxUserDefineResultActivity.getResultData(activity));
                        FxUserDefineResultActivity.getFirstGridView(activity).setAdapter(FxUserDefineResultActivity.getFirstAdapter(activity));
                        FxUserDefineResultActivity.getSecondGridView(activity).setAdapter(FxUserDefineResultActivity.getSecondAdapter(activity));
                        return;
                    }
                } 
    /**
     * Set once in the constructor and read on every click.
     */
    public final FxUserDefineResultActivity activity;
}
