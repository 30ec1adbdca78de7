/*
 * Handles a click in the payment dialog that SmartButtonListener opens: whatever button index
 * arrives, it starts VIPEnableActivity from that listener's activity with PAY_TYPE set to PRO.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.belsato.VIPEnableActivity;

public class VipEnableClickListener implements DialogInterface.OnClickListener {

    public final SmartButtonListener parent;

    public VipEnableClickListener(SmartButtonListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(parent.activity, VIPEnableActivity.class);
        i.putExtra("PAY_TYPE", "PRO");
        parent.activity.startActivity(i);
    }
}
