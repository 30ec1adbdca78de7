/*
 * Dialog button handler that opens VIPEnableActivity with PAY_TYPE set to "PRO", using the
 * activity held by its SmartPickListener owner.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.belsato.VIPEnableActivity;

public class VipDialogListener implements DialogInterface.OnClickListener {
    public final SmartPickListener owner;

    public VipDialogListener(SmartPickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity, VIPEnableActivity.class);
        intent.putExtra("PAY_TYPE", "PRO");
        owner.activity.startActivity(intent);
    }
}
