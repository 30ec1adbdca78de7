/*
 * Dialog button handler whose constructor argument and click are both ignored, leaving any
 * dismissal to the dialog itself.
 */
package app.lotto;

import android.content.DialogInterface;

import tw.com.belsato.ChooseActivity;

public class ChooseCancelListener implements DialogInterface.OnClickListener{
    public ChooseCancelListener(ChooseActivity activity){

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
