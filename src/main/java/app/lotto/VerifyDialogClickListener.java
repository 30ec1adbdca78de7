/*
 * Shows a confirmation AlertDialog, built on the clicked view's context, before the smart-pack
 * verification runs. OK goes to ConfirmClickListener with this listener and the view, and Cancel
 * goes to DialogNoOpClickListener.
 */
package app.lotto;

import android.app.AlertDialog;
import android.view.View;

import tw.com.belsato.R;
import tw.com.belsato.SmartResult;

public class VerifyDialogClickListener implements View.OnClickListener{

	public final SmartResult result;
	
	public VerifyDialogClickListener(SmartResult result){
		this.result=result;
	}
	
	public void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(v.getContext());
		builder.setMessage("聰明包牌驗證執行需要一點時間請耐心等候....").setPositiveButton(result.getString(R.string.msg_confire_ok), new ConfirmClickListener(this, v)).
		setNegativeButton(result.getString(R.string.msg_confire_cancel), new DialogNoOpClickListener(this));
		builder.create().show();
	}

}
