/*
 * Saves the user's hand-picked numbers from FxUserDefineResultActivity through that activity's
 * data loader. The first switch refuses the click with a toast when the primary grid holds too few
 * balls (and, for 638, when the secondary grid is empty), and it returns silently for unknown
 * lotto types. The second switch joins the picks into one space-separated string and flags a
 * system entry when more balls than the minimum were chosen. The record is then saved under the
 * game number followed by 1 as type id, with its label chosen by that flag, and a toast confirms
 * success.
 */
package app.lotto;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import tw.com.belsato.FxUserDefineResultActivity;

public class LottoSaveClickListener implements View.OnClickListener {
	
	public final FxUserDefineResultActivity activity;
	public LottoSaveClickListener(FxUserDefineResultActivity activity){
		this.activity=activity;
	}

	public void onClick(View view) {
		// Minimums per game are 5 for 539, 6 plus one secondary ball for 638, 6 for 649 and 7 for
		// 740. The default returns, so code below only ever sees these four types.
		switch(FxUserDefineResultActivity.getLottoType(activity)){
		case 539:
			if(FxUserDefineResultActivity.getPrimaryGrid(activity).getSelected().size()<5){
				Toast.makeText(activity, "球號不足!", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 638:
			if(FxUserDefineResultActivity.getPrimaryGrid(activity).getSelected().size()<6 ||
				FxUserDefineResultActivity.getSecondaryGrid(activity).items.size()<1){
				Toast.makeText(activity, "球號不足!", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 649:
			if(FxUserDefineResultActivity.getPrimaryGrid(activity).getSelected().size()<6){
				Toast.makeText(activity, "球號不足!", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 740:
			if(FxUserDefineResultActivity.getPrimaryGrid(activity).getSelected().size()<7){
				Toast.makeText(activity, "球號不足!", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default:
			return;
		}
		int typeId;
		List<String> pickBalls;
		String intBalls="", intBalls2="";
		boolean system=false;
        // Example for 649 with picks 03 12 18 25 33 41 44: the loop builds "03 12 18 25 33 41 44
        // ", seven picks exceed six so system becomes true, and trim drops the trailing space.
        switch(FxUserDefineResultActivity.getLottoType(activity)){
		case 539:
			typeId=5391;
			pickBalls=FxUserDefineResultActivity.getPrimaryGrid(activity).getSelected();
        	for(String s:pickBalls){
        		intBalls = intBalls + s + " ";
        	}
        	if(pickBalls.size()>5){
        		system=true;
        	}
        	intBalls=intBalls.trim();
			break;
		case 649:
			typeId=6491;
			pickBalls=FxUserDefineResultActivity.getPrimaryGrid(activity).getSelected();
        	for(String s:pickBalls){
        		intBalls = intBalls + s + " ";
        	}
        	if(pickBalls.size()>6){
        		system=true;
        	}
        	intBalls=intBalls.trim();
			break;
		case 638:
			typeId=6381;
			pickBalls=FxUserDefineResultActivity.getPrimaryGrid(activity).getSelected();
			for(String s:pickBalls){
        		intBalls = intBalls + s + " ";
        	}
			List<String> pickBalls2=FxUserDefineResultActivity.getSecondaryGrid(activity).items;
			for(String s:pickBalls2){
        		intBalls2 = intBalls2 + s + " ";
        	}
        	// For 638, either grid holding more than its minimum makes this a system entry. The
        	// two parts are then joined with a hyphen, as in "01 02 03 04 05 06 07-03"; otherwise
        	// they are joined with a space, as in "01 02 03 04 05 06 03".
        	if(pickBalls.size()>6 || pickBalls2.size()>1){
        		system=true;
        	}
        	if(system){
        		intBalls=intBalls.trim()+"-"+intBalls2.trim();
        	}else{
        		intBalls=intBalls.trim()+" "+intBalls2.trim();	
        	}
			break;
		case 740:
			typeId=7401;
			pickBalls=FxUserDefineResultActivity.getPrimaryGrid(activity).getSelected();
        	for(String s:pickBalls){
        		intBalls = intBalls + s + " ";
        	}
        	if(pickBalls.size()>7){
        		system=true;
        	}
        	intBalls=intBalls.trim();
			break;
		default:
			// The earlier default returns, so this branch is not reached; it keeps typeId
			// definitely assigned for the saveRecord calls below.
			typeId=0;
			break;
		}
        // saveRecord's boolean result only controls the confirmation toast; a false return shows
        // nothing to the user.
        if(system){
        	if(FxUserDefineResultActivity.getDataLoader(activity).saveRecord(activity, typeId, "系統", intBalls)){
        		Toast.makeText(activity, "儲存完成!", Toast.LENGTH_SHORT).show();
        	}
        }else{
        	if(FxUserDefineResultActivity.getDataLoader(activity).saveRecord(activity, typeId, "自選號碼", intBalls)){
        		Toast.makeText(activity, "儲存完成!", Toast.LENGTH_SHORT).show();
        	}
        }
	}

}
