/*
 * Dialog click listener that ignores the click; the constructor argument is not kept.
 */
package app.lotto;

import android.content.DialogInterface;

// 對話框按鈕的空監聽器，按下後不做任何處理
public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(SmartButtonListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
