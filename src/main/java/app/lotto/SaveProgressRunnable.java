/*
 * On a background thread, writes each result number to the record store and posts one message per
 * saved record to the activity's handler. The game name picks the record type code: 5391 for
 * 今彩539, 6491 for 大樂透 and 7401 for 大福彩. Any other name saves nothing and sends no message. Each
 * branch runs the same loop, updating the activity's saved count before each message is sent.
 */
package app.lotto;

import android.os.Message;

import java.util.HashMap;

import tw.com.belsato.FxPkgSureResultActivity;

public class SaveProgressRunnable implements Runnable
{
	public final SaveClickListener owner;
	
	public SaveProgressRunnable(SaveClickListener owner)
	{
		this.owner = owner; 
	}
	
	@Override
	public void run() 
	{
		if(FxPkgSureResultActivity.getGameName(owner.activity).equals("今彩539"))
		{				
			for(int i = 0 ; i < FxPkgSureResultActivity.getResultList(owner.activity).size() ; i++)
			{
				// Each record is named with the first three characters of the activity's record
				// name plus a 1-based index. It stores the trimmed lotto_number string. The record
				// name must be at least three characters long, or substring throws.
				boolean bb = FxPkgSureResultActivity.getRecordStore(owner.activity).saveRecord(owner.activity,  5391, (FxPkgSureResultActivity.getRecordName(owner.activity)).substring(0, 3) + (i+1), ((String)FxPkgSureResultActivity.getResultList(owner.activity).get(i).get("lotto_number")).trim());
				// A failed save ends the loop. The saved count stays at the last success and no
				// completion message is sent.
				if(bb == false)
					break;
				FxPkgSureResultActivity.setSavedCount(owner.activity, i+1);
				Message m = new Message();
				// what is 65536 only when this save is the last one, otherwise 65537. For example,
				// with 3 results, saves 1 and 2 send 65537 and save 3 sends 65536.
				if(FxPkgSureResultActivity.getSavedCount(owner.activity) == FxPkgSureResultActivity.getResultList(owner.activity).size())
				{
					m.what = 65536;
				}
				else
				{
					m.what = 65537;
				}
				FxPkgSureResultActivity.getHandler(owner.activity).sendMessage(m);
			}
		}
		else if(FxPkgSureResultActivity.getGameName(owner.activity).equals("大樂透"))
		{				
			for(int i = 0 ; i < FxPkgSureResultActivity.getResultList(owner.activity).size() ; i++)
			{
				boolean bb = FxPkgSureResultActivity.getRecordStore(owner.activity).saveRecord(owner.activity,  6491, (FxPkgSureResultActivity.getRecordName(owner.activity)).substring(0, 3) + (i+1), ((String)FxPkgSureResultActivity.getResultList(owner.activity).get(i).get("lotto_number")).trim());
				if(bb == false)
					break;
				FxPkgSureResultActivity.setSavedCount(owner.activity, i+1);
				Message m = new Message();
				if(FxPkgSureResultActivity.getSavedCount(owner.activity) == FxPkgSureResultActivity.getResultList(owner.activity).size())
				{
					m.what = 65536;
				}
				else
				{
					m.what = 65537;
				}
				FxPkgSureResultActivity.getHandler(owner.activity).sendMessage(m);
			}
		}
		else if(FxPkgSureResultActivity.getGameName(owner.activity).equals("大福彩"))
		{				
			for(int i = 0 ; i < FxPkgSureResultActivity.getResultList(owner.activity).size() ; i++)
			{
				boolean bb = FxPkgSureResultActivity.getRecordStore(owner.activity).saveRecord(owner.activity,  7401, (FxPkgSureResultActivity.getRecordName(owner.activity)).substring(0, 3) + (i+1), ((String)FxPkgSureResultActivity.getResultList(owner.activity).get(i).get("lotto_number")).trim());
				if(bb == false)
					break;
				FxPkgSureResultActivity.setSavedCount(owner.activity, i+1);
				Message m = new Message();
				if(FxPkgSureResultActivity.getSavedCount(owner.activity) == FxPkgSureResultActivity.getResultList(owner.activity).size())
				{
					m.what = 65536;
				}
				else
				{
					m.what = 65537;
				}
				FxPkgSureResultActivity.getHandler(owner.activity).sendMessage(m);
			}
		}
	}
}
