/*
 * Turns a tapped row of FxUserDefineMainActivity's list into a start of FxUserDefineResultActivity
 * for one of three lottery types. The chosen type is both sent as LOTTO_TYPE and used as the key
 * into the activity's gameNames map. That lookup builds the TITLE prefix.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.base.text.StrUtil;

import tw.com.belsato.FxUserDefineMainActivity;
import tw.com.belsato.FxUserDefineResultActivity;
import tw.com.belsato.GlobalApplication;

public class LottoTypeItemClickListener implements
		AdapterView.OnItemClickListener {
	public final FxUserDefineMainActivity activity;
	public final String title;

	public LottoTypeItemClickListener(FxUserDefineMainActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent i = new Intent(activity, FxUserDefineResultActivity.class);
		StringBuilder builder;
		// Each case sets the type and its title prefix together, and default returns. This means
		// builder is always assigned before it is used below.
		switch(position)
		{
		case 0:	
			i.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto649);
			// The prefix is the game name mapped to this type, followed by a dash. A missing map
			// entry would be appended as the text "null".
			builder=new StringBuilder().append(activity.gameNames.get(GlobalApplication.LotteryType.Lotto649)).append("-");
			break;
		case 1:
			i.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto638);
			builder=new StringBuilder().append(activity.gameNames.get(GlobalApplication.LotteryType.Lotto638)).append("-");
			break;
		case 2:
			i.putExtra("LOTTO_TYPE", GlobalApplication.LotteryType.Lotto539);
			builder=new StringBuilder().append(activity.gameNames.get(GlobalApplication.LotteryType.Lotto539)).append("-");
			break;
		default:
			return;
		}
	    // This listener's title is passed with the prefix, the intent and the TITLE key to
	    // StrUtil.appendAndPut before the activity starts.
	    StrUtil.appendAndPut(builder, title, i, "TITLE");
		activity.startActivity(i);
	}
	
}
