/*
 * Click handler that stores a lottery type in a shared intent and starts it from the adapter's
 * context to open the check screen.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.GlobalApplication;

/**
 * 點選號碼進行對獎事件
 *
 *
 */
public class Lotto649ClickListener implements View.OnClickListener {

    public final CheckResultAdapter activity;
    public final Intent intent;
    /** The game the check opens for. */
    public GlobalApplication.LotteryType type = GlobalApplication.LotteryType.Lotto649;

    public Lotto649ClickListener(CheckResultAdapter activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;

    }

    @Override
    public void onClick(View v) {
        // 設定彩種後進入對獎畫面
        intent.putExtra("LOTTO_TYPE", type);
        activity.context.startActivity(intent);
    }
}
