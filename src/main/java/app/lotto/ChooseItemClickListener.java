/*
 * Routes taps in the choice list to the matching screen and passes the tapped title with a fixed
 * suffix as the TITLE extra. Positions 0 to 5 and 7 open their screens directly. Position 6 opens
 * only when the activity's proFlag is set. Otherwise it shows a payment dialog whose buttons use
 * PaymentConfirmListener and CancelDialogListener, each given this listener as host.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.ChooseActivity;
import tw.com.belsato.FxMainActivity;
import tw.com.belsato.FxPkgAllMainActivity;
import tw.com.belsato.FxPkgSureMainActivity;
import tw.com.belsato.FxStickMainActivity;
import tw.com.belsato.FxUserDefineMainActivity;
import tw.com.belsato.R;
import tw.com.belsato.SmartMainActivity;
import tw.com.belsato.StatisAllMainActivity;
import tw.com.belsato.StatisMainActivity;
import tw.com.belsato.SuperMainActivity;

public class ChooseItemClickListener implements AdapterView.OnItemClickListener {
    public final ChooseActivity activity;

    public ChooseItemClickListener(ChooseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // StatisMainActivity is only a starting target: every case that launches replaces it with
        // setClass.
        Intent intent = new Intent(activity, StatisMainActivity.class);
        // This runs before the switch, so the titles array needs an entry for every position the
        // list can report, including unhandled ones.
        intent.putExtra("TITLE", ChooseActivity.getTitles(activity)[position] + "-選號");

        switch (position) {
            case 0:
                intent.setClass(activity, FxMainActivity.class);
                break;
            case 1:
                intent.setClass(activity, FxUserDefineMainActivity.class);
                break;
            case 2:
                intent.setClass(activity, SuperMainActivity.class);
                break;
            case 3:
                intent.setClass(activity, FxPkgAllMainActivity.class);
                break;
            case 4:
                intent.setClass(activity, SmartMainActivity.class);
                break;
            case 5:
                intent.setClass(activity, FxPkgSureMainActivity.class);
                break;
            // This case starts its own activity and returns, so the shared startActivity after the
            // switch never runs here; without pro it only shows the dialog.
            case 6:
                //check if it has pro
                if (!activity.proFlag){

                    //show payment dialog
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.msg_title_payment)
                            .setMessage(R.string.msg_body_payment)
                            .setPositiveButton(R.string.msg_confire_ok, new PaymentConfirmListener(this))
                            .setNegativeButton(R.string.msg_confire_cancel, new CancelDialogListener(this))
                            .show();
                } else {
                    intent.setClass(activity, FxStickMainActivity.class);
                    activity.startActivity(intent);
                }
                return;
            case 7:

                intent.setClass(activity, StatisAllMainActivity.class);
                activity.startActivity(intent);
                return;

            // Unknown positions return without launching anything.
            default:
                return;
        }
        // Only cases 0 to 5 reach this line, through break.
        activity.startActivity(intent);

    }
}
