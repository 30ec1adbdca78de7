/*
 * Confirm handler for the payment dialog that opens VIPEnableActivity from the host listener's
 * activity with PAY_TYPE set to "PRO"; the dialog and button arguments are unused.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.belsato.VIPEnableActivity;

public class PaymentConfirmListener implements DialogInterface.OnClickListener{
    public final ChooseItemClickListener host;
    public PaymentConfirmListener(ChooseItemClickListener host){
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent it = new Intent(host.activity
                , VIPEnableActivity.class);
        it.putExtra("PAY_TYPE", "PRO");
        host.activity.startActivity(it);
    }
}
