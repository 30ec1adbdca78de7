/*
 * Starts saving the generated number sets. It resets the progress bar and the shared progress
 * counter to zero and sizes the bar to the set count. The work then runs in FxStickDrawTask on a
 * new thread, so the click returns at once.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.FxStickResult;

public class FxStickStartListener implements View.OnClickListener {

    public final FxStickResult result;

    public FxStickStartListener(FxStickResult result) {
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.progressBar.setIndeterminate(false);
        result.progressBar.setVisibility(View.VISIBLE);
        // The bar's maximum equals the number of sets, matching the one-based count the task
        // reports after each save.
        result.progressBar.setMax(FxStickResult.getNumbers(result).length);
        result.progressBar.setProgress(0);
        FxStickResult.setProgress(result, 0);
        String msgStr = "array size:" + FxStickResult.getNumbers(result).length;
        Thread thread = new Thread(new FxStickDrawTask(this));
        thread.start();
    }
}
