/*
 * Applies a period picked in the period dialog to the single-check result activity. It reads
 * pickPeriod and pickDate from the picked adapter row and stores the number between braces as the
 * activity's period. It then updates the period label, clears the picked balls and puts the ball
 * grids in the mode for the current lottery type. Finally it recomputes the result and reloads the
 * special draws for that period, adding their count to the label when there are any, before
 * dismissing the dialog.
 */
package app.lotto;

import android.content.DialogInterface;
import android.widget.TextView;

import app.support.text.util.StrUtil;

import java.util.HashMap;

import tw.com.belsato.CheckSingleResultActivity;
import tw.com.belsato.R;

public class PeriodSelectListener2 implements DialogInterface.OnClickListener {

    public final PeriodDialogClickListener clickListener;

    public PeriodSelectListener2(PeriodDialogClickListener periodDialogLisener) {
        this.clickListener = periodDialogLisener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> record = (HashMap<String, String>) clickListener.adapter
                .getItem(which);
        String pickPeriod = record.get("pickPeriod");
        String pickDate = record.get("pickDate");
        // the period number is wrapped in braces
        int begin = pickPeriod.indexOf("{");
        int end = pickPeriod.indexOf("}");
        // For "x{105}y" this gives "105", which is stored as 105. If "}" is missing, end is -1 and
        // substring throws. Text between the braces that is not digits makes parseInt throw.
        String pickPeroid = pickPeriod.substring(begin + 1, end);
        CheckSingleResultActivity.setPeriod(this.clickListener.activity,
                Integer.parseInt(pickPeroid));
        TextView textPeriod = (TextView) this.clickListener.activity
                .findViewById(R.id.textPeriod);
        // The label shows pickPeriod as it is, braces included.
        textPeriod.setText(String.format("%s-%s", pickDate, pickPeriod));
        CheckSingleResultActivity.resetBalls(this.clickListener.activity);
        CheckSingleResultActivity.setBallsPicked(this.clickListener.activity, false);
        this.clickListener.activity.hintView.setText("點選球號!!");
        // Each lottery type id sets its own ball mode, and 638 is the only type that also sets a
        // second grid. Setting the adapter again repopulates the grid in the new mode. An id not
        // listed here leaves both grids as they were.
        switch (CheckSingleResultActivity.getLottoTypeId(this.clickListener.activity)) {
        case 649:
            CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity).setBallMode(0);
            CheckSingleResultActivity.getMainBallGrid(this.clickListener.activity).setAdapter(
                    CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity));
            break;
        case 638:
            CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity).setBallMode(2);
            CheckSingleResultActivity.getMainBallGrid(this.clickListener.activity).setAdapter(
                    CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity));
            CheckSingleResultActivity.getSecondBallAdapter(this.clickListener.activity).setBallMode(3);
            CheckSingleResultActivity.getSecondBallGrid(this.clickListener.activity).setAdapter(
                    CheckSingleResultActivity.getSecondBallAdapter(this.clickListener.activity));
            break;
        case 222:
            CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity).setBallMode(6);
            CheckSingleResultActivity.getMainBallGrid(this.clickListener.activity).setAdapter(
                    CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity));
            break;
        case 539:
            CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity).setBallMode(1);
            CheckSingleResultActivity.getMainBallGrid(this.clickListener.activity).setAdapter(
                    CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity));
            break;
        case 740:
            CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity).setBallMode(4);
            CheckSingleResultActivity.getMainBallGrid(this.clickListener.activity).setAdapter(
                    CheckSingleResultActivity.getMainBallAdapter(this.clickListener.activity));
            break;
        }
        CheckSingleResultActivity.updateResult(this.clickListener.activity);
        // The period is passed as a decimal string rebuilt from the stored int.
        this.clickListener.activity.specialDraws = CheckSingleResultActivity.getHelper(
                this.clickListener.activity)
                .loadSpecialDraws(this.clickListener.activity,
                        this.clickListener.activity.lottoTypeKey,
                        StrUtil.builderOf("")
                                .append(CheckSingleResultActivity.getPeriod(this.clickListener.activity))
                                .toString());
        // A null or empty result keeps the plain date-period label set above.
        if (this.clickListener.activity.specialDraws != null
                && this.clickListener.activity.specialDraws.size() > 0) {
            textPeriod
                    .setText(String.format("%s-%s,百萬紅包(%d)注", pickDate,
                            pickPeriod, this.clickListener.activity.specialDraws.size()));
        }
        // Choosing a single-choice item does not close an AlertDialog by itself, so it is
        // dismissed here.
        dialog.dismiss();
    }
}
