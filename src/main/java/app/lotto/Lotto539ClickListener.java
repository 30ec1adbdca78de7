package app.lotto;

import android.content.Intent;

import tw.com.belsato.GlobalApplication;

/**
 * Opens the check of a Lotto539 draw.
 */
public class Lotto539ClickListener extends Lotto649ClickListener {
    public Lotto539ClickListener(CheckResultAdapter activity, Intent intent) {
        super(activity, intent);
        type = GlobalApplication.LotteryType.Lotto539;
    }
}
