/*
 * On click, reads the stick data's initMap from the activity and asks the activity to show the
 * stick numbers with the current stick options. For lotto type 638, the current selection is first
 * copied into the stick state.
 */
package app.lotto;

import android.view.View;

import java.util.HashMap;

import tw.com.belsato.FxStickSubActivity;

// 組合柱號碼按鈕監聽處理類
public class StickPickListener implements View.OnClickListener {
    public final FxStickSubActivity activity;

    public StickPickListener(FxStickSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Integer> initMap = null;
        initMap = FxStickSubActivity.getStickData(activity).initMap;

        // 彩種 638 需先帶入目前的選取設定
        if (activity.lottoType == 638) {
            FxStickSubActivity.getStickState(activity).selection = FxStickSubActivity.getSelection(activity);
        }

        FxStickSubActivity.showStickNumbers(activity, initMap, false, FxStickSubActivity.getStickOptions(activity)); //勾選號碼顯示
    }
}
