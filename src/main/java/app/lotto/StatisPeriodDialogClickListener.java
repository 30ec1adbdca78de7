/*
 * Shows a dialog asking how many recent periods to count, prefilled with 100, and hands
 * confirmation to PeriodInputConfirmListener.
 */
package app.lotto;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import tw.com.belsato.R;
import tw.com.belsato.StatisAdvMainActivity;

public class StatisPeriodDialogClickListener implements View.OnClickListener {
	public final StatisAdvMainActivity activity;

	public StatisPeriodDialogClickListener(StatisAdvMainActivity statisAdvMainActivity) {
		activity = statisAdvMainActivity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		alert.setIcon(R.drawable.icon);
		alert.setTitle("您好!");
		alert.setMessage("請輸入統計近X期?");

		// Set an EditText view to get user input
		final EditText input = new EditText(activity);
		// 2 is InputType.TYPE_CLASS_NUMBER, so the field takes numeric input.
		input.setInputType(2);
		input.setText(Integer.toString(100));
		alert.setView(input);

		// The same EditText goes to the confirm listener, which reads its text only when the
		// button is pressed.
		alert.setPositiveButton("確定", new PeriodInputConfirmListener(this, input));

		alert.setNegativeButton("取消", new PeriodDialogCancelListener(this));

		alert.show();
	}
}
