/*
 * Click handler that puts the LotteryType matching a numeric draw code into an Intent and starts
 * it through the adapter's context. The adapter, the code and the Intent are fixed when the
 * listener is built.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.GlobalApplication.LotteryType;

public class LottoTypeClickListener2 implements View.OnClickListener
{
	public final LottoResultAdapter host;
	public final int lottoType;
	public final Intent mIntent;
	
	public LottoTypeClickListener2(LottoResultAdapter adapter, int drawType, Intent intent) {
		this.host = adapter;
		this.lottoType = drawType;
		this.mIntent = intent;
	}

	@Override
	public void onClick(View view)
	{
		LotteryType lt;
		// Only 740, 649, 222, 638 and 539 set LOTTO_TYPE; any other code, such as 666, starts the
		// Intent with only the extras it already has.
		switch (this.lottoType) {
		case 740:
			lt = LotteryType.Lotto740;
			mIntent.putExtra("LOTTO_TYPE", lt);
			break;
			
		case 649:
			lt = LotteryType.Lotto649;
			mIntent.putExtra("LOTTO_TYPE", lt);
			break;
			
		case 222:
			lt = LotteryType.Lotto222;
			mIntent.putExtra("LOTTO_TYPE", lt);
			break;
			
		case 638:
			lt = LotteryType.Lotto638;
			mIntent.putExtra("LOTTO_TYPE", lt);
			break;
			
		case 539:
			lt = LotteryType.Lotto539;
			mIntent.putExtra("LOTTO_TYPE", lt);
			break;
		}
		
		this.host.context.startActivity(mIntent);
	}
}
