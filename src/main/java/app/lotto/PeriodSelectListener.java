/*
 * Reads the period chosen in a spinner and stores it on the activity as an int. It takes the
 * selected row's map, pulls its pickPeriod text and parses the number written between braces.
 */
package app.lotto;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import tw.com.belsato.CheckResultActivity;

public class PeriodSelectListener implements AdapterView.OnItemSelectedListener 
{
	public final CheckResultActivity activity;
	
	public PeriodSelectListener(CheckResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		HashMap<String,Object> selected = (HashMap<String,Object>)parent.getSelectedItem();
		String pickDes = (String)selected.get("pickPeriod"); // the period number sits between '{' and '}'
		// The text must contain "{" before "}" with only digits between them. For example,
		// "近{10}期" gives start 1 and end 4, so substring(2, 4) is "10". Without both braces,
		// substring throws.
		int start = pickDes.indexOf("{");
		int end = pickDes.indexOf("}");
		
		CheckResultActivity.setPickPeriod(activity, Integer.parseInt(pickDes.substring(start+1 ,end)));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
