/*
 * Prepares the SmartResult progress bar as a determinate bar from 0 to N, where N is the number of
 * generated sets, then starts ResultVerifyTask on a new thread.
 */
package app.lotto;

import android.view.View;

import tw.com.belsato.SmartResult;

public class VerifyStartClickListener implements View.OnClickListener {

	public final SmartResult result;
	
	public VerifyStartClickListener(final SmartResult result){
		this.result=result;
	}
	
	public void onClick(View v) {
		result.progressBar.setIndeterminate(false);
		result.progressBar.setVisibility(View.VISIBLE);
		result.progressBar.setMax(SmartResult.getNumbers(result).length);
		result.progressBar.setProgress(0);
		// Progress is zeroed before the thread starts because the task writes it after each save
		// and compares it with N.
		SmartResult.setProgress(result, 0);
		String message="array size:"+SmartResult.getNumbers(result).length;
        new Thread(new ResultVerifyTask(this)).start();
	}

}
