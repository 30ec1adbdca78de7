/*
 * Opens SmartActivity for the game shown on the statistics screen. It passes the game name, a list
 * position derived from the game type code, the selected balls as a string array, and a title
 * built with the smart button's label.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.SmartActivity;
import tw.com.belsato.StatisAdvMainActivity;

public class SmartLaunchClickListener implements View.OnClickListener
{
	public final StatisAdvMainActivity activity;
	
	public SmartLaunchClickListener(StatisAdvMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(activity, SmartActivity.class);
		
		String selectType = activity.gameNames.get(activity.lottoType);
		int position = 0;				
		String lt = StatisAdvMainActivity.getGameType(activity);
		int ltTag = -1;
		if(lt.equalsIgnoreCase("740"))
		{
			ltTag = 0;
		}
		else if(lt.equalsIgnoreCase("649"))
		{
			ltTag = 1;
		}
		else if(lt.equalsIgnoreCase("539"))
		{
			ltTag = 2;
		}
		else if(lt.equalsIgnoreCase("638"))
		{
			ltTag = 3;
		}
		
		// The type code maps through ltTag to a position: 649 gives 0, 638 gives 1, 539 gives 2
		// and 740 gives 3. An unknown code leaves ltTag at -1, so position stays 0.
		switch(ltTag)
		{
			case 2:
				position = 2;
				break;
			case 3:
				position = 1;
				break;
			case 1:
				position = 0;
				break;
			case 0:
				position = 3;
				break;
		}										
		
		i.putExtra("SELECT_TYPE", selectType);
		i.putExtra("POSITION", position);
		i.putExtra("ADV_BALLS", activity.selectedBalls.toArray(new String[activity.selectedBalls.size()]));
		
		i.putExtra("TITLE", selectType + "-" + activity.smartButton.getText() +"-"+"選號");

		activity.startActivity(i);
	}

}
