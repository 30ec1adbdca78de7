/*
 * Starts a bulk save of the FxPkgAllResultActivity's result list. A null or empty list is rejected
 * with a toast. Otherwise the shared progress state is reset and BulkSubmitTask runs on a new
 * thread.
 */
package app.lotto;

import android.view.View;
import android.widget.Toast;

import common.util.text.builder.StrUtil;

import tw.com.belsato.FxPkgAllResultActivity;

public class ResultSaveClickListener implements View.OnClickListener {
	public final FxPkgAllResultActivity activity;
	public final boolean lucky;

	public ResultSaveClickListener(FxPkgAllResultActivity fxPkgAllResultActivity, boolean isLuckyPackage) {
		activity = fxPkgAllResultActivity;
		lucky = isLuckyPackage;
	}

	@Override
	public void onClick(View v) {
		if (FxPkgAllResultActivity.getResultList(activity) == null) {
			Toast.makeText(activity, "無資料可儲存!", 0).show();
			return;
		}

		if (FxPkgAllResultActivity.getResultList(activity).size() == 0) {
			Toast.makeText(activity, "無資料可儲存!", 0).show();
			return;
		}

		// The bar's maximum equals the row count, matching progressValue, which BulkSubmitTask
		// sets to the number of rows saved; both start at 0 before the thread begins.
		FxPkgAllResultActivity.progressBar.setIndeterminate(false);
		FxPkgAllResultActivity.progressBar.setVisibility(View.VISIBLE);
		FxPkgAllResultActivity.progressBar.setMax(FxPkgAllResultActivity
				.getResultList(activity).size());
		FxPkgAllResultActivity.progressBar.setProgress(0);
		FxPkgAllResultActivity.progressValue = 0;

		StrUtil
				.startBuilder("array size:")
				.append(FxPkgAllResultActivity.getResultList(activity)
						.size()).toString();

		Thread bulkSubmitThread = new Thread(new BulkSubmitTask(this));
		bulkSubmitThread.start();
	}
}
