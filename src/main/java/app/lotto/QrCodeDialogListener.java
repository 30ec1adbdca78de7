/*
 * Dialog button handler that opens QRCodeActivity with the caller's TITLE and the prepared
 * payload, without requesting write-settings permission first.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;

import tw.com.belsato.QRCodeActivity;

public class QrCodeDialogListener implements DialogInterface.OnClickListener {
    public final String lottoData;
    public final QrCodeClickListener owner;

    public QrCodeDialogListener(QrCodeClickListener owner, String lottoData) {
        this.owner = owner;
        this.lottoData = lottoData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The extras match those set by the direct path in QrCodeClickListener, so QRCodeActivity
        // sees the same input either way.
        owner.activity.startActivity(new Intent(owner.activity, QRCodeActivity.class).putExtra("TITLE", owner.activity.getIntent().getExtras().getString("TITLE")).putExtra("LOTTODATA", lottoData));
    }
}
