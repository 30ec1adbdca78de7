/*
 * Click handler that opens the check screen for the Lotto638 game, using the intent and context
 * held by a CheckResultAdapter.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.GlobalApplication;

public class Lotto638ClickListener implements View.OnClickListener {

        public final CheckResultAdapter activity;
        public final Intent intent;

        public Lotto638ClickListener(CheckResultAdapter activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;

        }

        @Override
        public void onClick(View v) {
            // 設定彩種後進入對獎畫面
            intent.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto638);
            // The extra is written into the shared intent object, so it overwrites any earlier
            // LOTTO_TYPE on that same intent.
            activity.context.startActivity(intent);
        }
    }
