/*
 * Click handler that shows the HTML help text from the raw resource userdefineball_desc, using the
 * helper that the owning result activity supplies.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.FxResultActivity;
import tw.com.belsato.R;

public class HelpClickListener implements View.OnClickListener {
    public final FxResultActivity activity;

    public HelpClickListener(FxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FxResultActivity.getHelper(activity)
                .showHtmlMessage(activity, R.raw.userdefineball_desc);
    }

}
