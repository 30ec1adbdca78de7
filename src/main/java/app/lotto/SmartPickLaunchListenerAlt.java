/*
 * Opens SmartResult from an enabled button with the same extras and steps as
 * SmartPickLaunchListener: the sorted input balls, the title, the select type, the button label,
 * the tag, the smart array and the pick adapter's selection.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.Collections;
import java.util.List;

import tw.com.belsato.SmartActivity;
import tw.com.belsato.SmartResult;

public class SmartPickLaunchListenerAlt implements View.OnClickListener{
    public final SmartActivity activity;
    public final String title;
    public SmartPickLaunchListenerAlt(SmartActivity activity, String title){
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if(v.isEnabled()){
            // Finds the button by the clicked view's id; its label becomes SMART_TYPE.
            Button btn = (Button) activity.findViewById(v.getId());
            Intent it = new Intent();
            List<String> input = SmartActivity.getInputBalls(activity, v);
            // Sorting is by string order, so "5" follows "12" when widths differ.
            Collections.sort(input); //sort
            String[] input_s = new String[input.size()];
            input.toArray(input_s);
            it.setClass(activity, SmartResult.class);
            it.putExtra("TITLE", this.title);
            it.putExtra("INPUT", input_s);
            it.putExtra("SELECT_TYPE", SmartActivity.getSelectType(activity));

            it.putExtra("SMART_TYPE", btn.getText());

            // A tag is required on the clicked view; a null tag would make toString throw.
            String tag = v.getTag().toString();

            it.putExtra("LOTTO_SMART_TAG", tag);
            it.putExtra("LOTTO_SMART_ARRAY", SmartActivity.getSmartArray(activity));

            it.putExtra("SMART_PICK_NUM", SmartActivity.getPickAdapter(activity).selectedBalls.toArray(new String[0]));
            activity.startActivity(it);
        }
    }
}
