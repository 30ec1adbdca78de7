/*
 * Dialog button handler that takes no action on click. The activity passed to the constructor is
 * not stored.
 */
package app.lotto;

import android.content.DialogInterface;

import tw.com.belsato.OthersActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	public EmptyDialogClickListener(OthersActivity activity)
	{
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}
}
