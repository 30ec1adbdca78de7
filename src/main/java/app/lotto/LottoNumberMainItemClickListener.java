/*
 * Maps a tapped row of LottoNumberMainActivity's list to the screen that shows it. Most rows open
 * LottoNumberListActivity with a lottery type code and a mega flag. One row switches the target to
 * InvoiceActivity with a URL instead. The title is built first for every row, then the switch
 * fills in the rest.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.base.text.StrUtil;

import tw.com.belsato.InvoiceActivity;
import tw.com.belsato.LottoNumberListActivity;
import tw.com.belsato.LottoNumberMainActivity;

public class LottoNumberMainItemClickListener implements
		AdapterView.OnItemClickListener {
	public final LottoNumberMainActivity activity;
	public final String title;

	public LottoNumberMainItemClickListener(LottoNumberMainActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent i = new Intent(activity, LottoNumberListActivity.class);
	    // The TITLE extra is built from the row's entry in lottoTitles, a dash and this listener's
	    // title, and is passed to StrUtil.appendAndPut with the intent.
	    StrUtil.appendAndPut(new StringBuilder().append(LottoNumberMainActivity.lottoTitles[position]).append("-"), title, i, "TITLE");
		
		// Positions 0 to 9 each give a distinct LOTTO_TYPE with LOTTO_MEGA false.
		switch(position)
		{
		case 0:
			 i.putExtra("LOTTO_TYPE", 6491);
			 i.putExtra("LOTTO_MEGA", false);
			 break;
		case 1:
			 i.putExtra("LOTTO_TYPE", 6381);
			 i.putExtra("LOTTO_MEGA", false);
			 break;
		case 2:
			 i.putExtra("LOTTO_TYPE", 5391);
			 i.putExtra("LOTTO_MEGA", false);
			 break;
		case 3:
			 i.putExtra("LOTTO_TYPE", 6492);
			 i.putExtra("LOTTO_MEGA", false);
			 break;
		case 4:
			 i.putExtra("LOTTO_TYPE", 6382);
			 i.putExtra("LOTTO_MEGA", false);
			 break;
		case 5:
			 i.putExtra("LOTTO_TYPE", 5392);
			 i.putExtra("LOTTO_MEGA", false);
			 break;
		case 6:
			 i.putExtra("LOTTO_TYPE", 300);
			 i.putExtra("LOTTO_MEGA", false);
			 break;
		case 7:
			 i.putExtra("LOTTO_TYPE", 400);
			 i.putExtra("LOTTO_MEGA", false);
			 break;
		case 8:
			i.putExtra("LOTTO_TYPE", 222);
			i.putExtra("LOTTO_MEGA", false);
			break;
		case 9:
			i.putExtra("LOTTO_TYPE", 666);
			i.putExtra("LOTTO_MEGA", false);
			break;
		case 10:
			 // setClass replaces the target chosen at construction, so this row opens
			 // InvoiceActivity and carries a url extra but no LOTTO_TYPE.
			 i.setClass(activity, InvoiceActivity.class);
			 i.putExtra("url", "http://www1.lottery-site.example/invoice/");
			break;
		case 11:
			 // Position 11 reuses position 0's type code, and only the true LOTTO_MEGA flag tells
			 // the two rows apart.
			 i.putExtra("LOTTO_TYPE", 6491);
			 i.putExtra("LOTTO_MEGA", true);
			 break;
		default:
			// Any other position returns before startActivity, so nothing opens.
			return;
		}
		activity.startActivity(i);
	}

}
