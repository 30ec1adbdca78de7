/*
 * Dialog button handler that sends the user to the system screen for granting this app permission
 * to change system settings, carrying the QR payload along.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import common.util.text.strings.StrUtil;

public class AuthorizeDialogClickListener implements DialogInterface.OnClickListener {
    public final String lottoData;
    public final QrCodeClickListener owner;

    public AuthorizeDialogClickListener(QrCodeClickListener owner, String lottoData) {
        this.owner = owner;
        this.lottoData = lottoData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The data URI is "package:" plus this app's package name, so the settings screen opens
        // for this app.
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse(StrUtil.newBuilder("package:").append(owner.activity.getPackageName()).toString()));
        intent.putExtra("TITLE", owner.activity.getIntent().getExtras().getString("TITLE"));
        intent.putExtra("LOTTODATA", lottoData);
        owner.activity.startActivityForResult(intent, 1);
    }
}
