package app.lotto;

import android.content.Intent;

import tw.com.belsato.GlobalApplication;

/**
 * Opens the check of a Lotto222 draw.
 */
public class Lotto222ClickListener extends Lotto649ClickListener {
    public Lotto222ClickListener(CheckResultAdapter activity, Intent intent) {
        super(activity, intent);
        type = GlobalApplication.LotteryType.Lotto222;
    }
}
