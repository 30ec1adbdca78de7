/*
 * OK handler for the period dialog that BigItemClickListener opens. It starts ResultActivity with
 * FUNC -1, the typed text as PERIOD_X, and the owner activity's TITLE and lottoType.
 */
package app.lotto;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import tw.com.belsato.ResultActivity;

public class PeriodDialogOkListener implements DialogInterface.OnClickListener {
    public final BigItemClickListener owner;
    public final EditText input;

    public PeriodDialogOkListener(BigItemClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String periodX = input.getText().toString();
        Intent intent = new Intent(owner.activity
                , ResultActivity.class);
        intent.putExtra("TITLE"
                , owner.activity.getIntent().getExtras().getString("TITLE"));
        // -1 cannot collide with the row positions, 1 and up, that list taps send as FUNC.
        int funcVal = -1;

        intent.putExtra("FUNC", funcVal);
        // PERIOD_X is sent as raw text and may be empty; no number parsing happens here.
        intent.putExtra("PERIOD_X", periodX);

        intent.putExtra("LOTTO_TYPE", owner.activity.lottoType);
        owner.activity.startActivity(intent);
    }
}
