/*
 * Starts SmartResult with the activity's current selection when one of its buttons is clicked.
 * Request types 3 and 4 first require activity.isPro; without it a payment dialog opens, wired to
 * VipEnableClickListener and NoOpDialogListener, and nothing is launched.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.Collections;
import java.util.List;

import tw.com.belsato.R;
import tw.com.belsato.SmartActivity;
import tw.com.belsato.SmartResult;

public class SmartButtonListener implements View.OnClickListener 
{
	public final SmartActivity activity;
	public final String title;
	public final int requestType;
	
	public SmartButtonListener(SmartActivity parent, int type, String t) {
		activity = parent;
		requestType = type;
		title = t;
	} 

	public void onClick( View arg0 ) 
	{
		// Disabled views are ignored even if a click arrives.
		if( !arg0.isEnabled() ) 
			return;
		
		if(requestType == 3 || requestType == 4)
		{
			if(activity.isPro == false) 
			{
				new AlertDialog.Builder(activity).setTitle(R.string.msg_title_payment)
				.setMessage(R.string.msg_body_payment).setPositiveButton(R.string.msg_confire_ok, 
						new VipEnableClickListener(this)).setNegativeButton(R.string.msg_confire_cancel,
				new NoOpDialogListener(this)).show();
				return;
			}
		}
		
		// Only the button's label is used, sent below as SMART_TYPE.
		Button btn = (Button) activity.findViewById( arg0.getId() );
		List<String> output = SmartActivity.getSelectedNumbers(activity, arg0);
		// The sort is on strings, so unpadded numbers order by text: "10" comes before "9".
		Collections.sort( output );
		String[] outputArray = new String[output.size()];
		output.toArray( outputArray );
		Intent i = new Intent( activity, SmartResult.class );
		i.putExtra("TITLE", title );
		i.putExtra("INPUT", outputArray );
		i.putExtra( "SELECT_TYPE", SmartActivity.getSelectType(activity) );
		i.putExtra( "SMART_TYPE", btn.getText() );
		// The clicked view needs a tag; a null tag throws NullPointerException here.
		i.putExtra( "LOTTO_SMART_TAG", arg0.getTag().toString() );

		i.putExtra( "LOTTO_SMART_ARRAY", SmartActivity.getSmartArray(activity) );

		i.putExtra( "SMART_PICK_NUM", (String[]) SmartActivity.getNumberBoard(activity).selectedNumbers.toArray(new String[0]) );
		
		activity.startActivity( i );		
	}
}
