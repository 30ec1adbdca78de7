package app.lotto;

import android.content.Intent;

import tw.com.belsato.GlobalApplication;

/**
 * Opens the check of a Lotto740 draw.
 */
public class Lotto740ClickListener extends Lotto649ClickListener {
    public Lotto740ClickListener(CheckResultAdapter activity, Intent intent) {
        super(activity, intent);
        type = GlobalApplication.LotteryType.Lotto740;
    }
}
