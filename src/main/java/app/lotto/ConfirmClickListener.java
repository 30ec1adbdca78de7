package app.lotto;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog點選後執行背景工作
 */
public class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    public final View view;
    public final VerifyDialogClickListener owner;

    public ConfirmClickListener(VerifyDialogClickListener owner, View anchor) {
        this.owner = owner;
        view = anchor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes first. Then a new ValidateTask is built on each click, as an inner
        // instance of owner.result using the anchor view's context, and it runs with no arguments.
        dialog.dismiss();
        (owner.result.new ValidateTask(view.getContext())).execute(new String[0]);
    }
}
