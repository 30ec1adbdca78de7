/*
 * Click handler that opens a single-choice dialog listing the adapter's periods, with the first
 * row preselected. Picking a row goes to PeriodSelectListener2, which reads the activity and
 * adapter from this object. The close button goes to PeriodDialogCancelListener2.
 */
package app.lotto;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SimpleAdapter;

import tw.com.belsato.CheckSingleResultActivity;

public class PeriodDialogClickListener implements View.OnClickListener {

    public final CheckSingleResultActivity activity;
    public final SimpleAdapter adapter;

    public PeriodDialogClickListener(CheckSingleResultActivity activity,
            SimpleAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("請選擇對獎期數!");
        builder.setInverseBackgroundForced(true);
        builder.setSingleChoiceItems(adapter, 0, new PeriodSelectListener2(this));
        builder.setPositiveButton("關閉", new PeriodDialogCancelListener2(this));
        builder.show();
    }

}
