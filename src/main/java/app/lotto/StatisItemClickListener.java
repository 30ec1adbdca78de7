/*
 * Opens a chart screen for the tapped game. A report type of "0" goes to BigActivity and any other
 * value goes to StatisAdvMainActivity. The intent carries a title joining the row's game name with
 * the held title, and a lottery type mapped from the row position.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.BigActivity;
import tw.com.belsato.GlobalApplication;
import tw.com.belsato.StatisAdvMainActivity;
import tw.com.belsato.StatisMainActivity;

public class StatisItemClickListener implements AdapterView.OnItemClickListener
{
	public final StatisMainActivity activity;
	public final String repType;
	public final String title;
	
	public StatisItemClickListener(StatisMainActivity activity, String repType, String title) 
	{
		this.activity = activity;
		this.repType = repType;
		this.title = title; 
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent;        	
		String tile2 = String.valueOf(position);
		// The compare ignores case. Any value other than "0", including other digits, picks
		// StatisAdvMainActivity.
		if(repType.equalsIgnoreCase("0"))
		{        		
			intent = new Intent(activity, BigActivity.class);
		}
		else
		{
			intent = new Intent(activity,  StatisAdvMainActivity.class);
		}

		intent.putExtra("TITLE", StatisMainActivity.gameNames2[position]+"-"+title);
		GlobalApplication.LotteryType lt = GlobalApplication.LotteryType.Lotto649;
		// Rows map 0 to 649, 1 to 638, 2 to 539 and 3 to MarkSix. Any other row returns without
		// launching, but gameNames2 has already been indexed above, so it must cover that
		// position.
		switch(position)
		{
			case 0:
				lt = GlobalApplication.LotteryType.Lotto649;				
				break;
			case 1:
				lt = GlobalApplication.LotteryType.Lotto638;				
				break;
			case 2:
				lt = GlobalApplication.LotteryType.Lotto539;				
            	break;
			case 3:
				lt = GlobalApplication.LotteryType.LottoMarkSix;				
				break;
			default:
				return;
		}
        intent.putExtra("LOTTO_TYPE", lt);              
        activity.startActivity(intent);
	}
}
