/*
 * Handles taps on BigActivity's list. Row 0 opens a digit-only dialog that asks for a period count
 * X, prefilled with 100, and hands the typed text to PeriodDialogOkListener. Any other row starts
 * ResultActivity directly with the row index as FUNC. Both paths forward the activity's TITLE
 * extra and lottoType.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import tw.com.belsato.BigActivity;
import tw.com.belsato.R;
import tw.com.belsato.ResultActivity;

public class BigItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * PeriodDialogOkListener reaches the activity through this field.
     */
    public final BigActivity activity;

    public BigItemClickListener(BigActivity activity){
        this.activity = activity;
    }
    // Called when an item is clicked
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String s = String.valueOf(position);
        if (position == 0) {
            // ask for the number of periods before showing the result
            AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
            alert.setIcon(R.drawable.icon);
            alert.setTitle("您好!");
            alert.setMessage("請輸入熱門統計之期數 X:");
            EditText input = new EditText(view.getContext());
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            String defaultVal = Integer.toString(100);
            input.setText(defaultVal);
            alert.setView(input);
            alert.setPositiveButton("確定", new PeriodDialogOkListener(this, input));
            alert.setNegativeButton("取消", new CancelDialogListener2(this));
            alert.show();
        }
        else
        {
            Intent intent = new Intent(activity, ResultActivity.class);
            // Assumes the activity was started with extras that include TITLE; getExtras()
            // returning null would throw here.
            intent.putExtra("TITLE", activity.getIntent().getExtras().getString("TITLE"));

            // FUNC is the raw row position, so row 3 sends 3; row 0 never reaches this line,
            // because its dialog sends -1.
            intent.putExtra("FUNC", position);
            intent.putExtra("LOTTO_TYPE", activity.lottoType);
            activity.startActivity(intent);
        }
    }
}
