/*
 * Copies a check box's state into the adapter's checkedStates list at a fixed position on each
 * click, so the list records which rows are ticked.
 */
package app.lotto;

import android.view.View;
import android.widget.CheckBox;

import tw.com.belsato.ResultActivity;

public class CheckBoxToggleListener implements View.OnClickListener {
    public final ResultActivity.ResultAdapter holder;
    public final int position;

    public CheckBoxToggleListener(ResultActivity.ResultAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        // The click has already toggled the box, so isChecked gives the new state. The position
        // must be a valid index in checkedStates, or List.set throws.
        if (cb.isChecked()) {
            holder.checkedStates.set(position, true);
        } else {
            holder.checkedStates.set(position, false);
        }
    }
}
