/*
 * Refills LottoNumberActivity's result list with the rows from getLotto638Results when the tab is
 * clicked. It then relabels the three tab buttons so that the first one carries brackets. The
 * clicked view itself is ignored.
 */
package app.lotto;

import android.view.View;
import android.widget.Button;

import tw.com.belsato.LottoNumberActivity;
import tw.com.belsato.R;

public class LottoNumberTabClickListener implements View.OnClickListener {

    public final LottoNumberActivity activity;
	public final Button superLottoButton;
	public final Button lotto649Button;
	public final Button daily539Button;
	
	public LottoNumberTabClickListener(LottoNumberActivity activity,
								Button superLottoButton, Button lotto649Button,
								Button daily539Button) {
		this.activity = activity;
		this.superLottoButton = superLottoButton;
		this.lotto649Button = lotto649Button;
		this.daily539Button = daily539Button;
	}

	@Override
	public void onClick(View v) {
		// The keys and view ids pair up in order: period_no goes to c1, draw_date to c2 and
		// lotto_number to c3, in each row2 row.
		String[] from = { "period_no", "draw_date", "lotto_number" };
		int[] to = { R.id.c1, R.id.c2, R.id.c3 };
		TextSizeAdapter adapter = new TextSizeAdapter(activity, LottoNumberActivity.getLotto638Results(activity),
							R.layout.row2, from, to);
		activity.resultList.setAdapter(adapter);	
		
    	// All three labels are reset on every click, so only the first button keeps the bracketed
    	// form.
    	superLottoButton.setText("[威力彩]");
    	lotto649Button.setText("大樂透");
    	daily539Button.setText("今彩539");			     		

	}

}
