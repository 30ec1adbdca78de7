/*
 * Runs on the background thread started by VerifyStartClickListener and saves each generated
 * number set of the SmartResult activity as a record. For each set it splits on spaces, sorts the
 * numbers as strings, rejoins them, and calls saveRecord with the game's type id and a label built
 * from the smart type. After each save it stores the number of sets done as progress and sends the
 * activity's handler 65536 for the last set or 65537 otherwise. A failed save ends the run with no
 * further message, and select types other than the four matched ones save nothing.
 */
package app.lotto;

import android.os.Message;

import java.util.Arrays;

import tw.com.belsato.SmartResult;

public class ResultVerifyTask implements Runnable {
	
	public final VerifyStartClickListener owner;
	
	public ResultVerifyTask(VerifyStartClickListener owner){
		this.owner=owner;
	}

	public void run() {
		if(SmartResult.getSelectType(owner.result).equals("大樂透")){
			for(int i=0;i<SmartResult.getNumbers(owner.result).length;i++){
				String[] ss=SmartResult.getNumbers(owner.result)[i].trim().split(" ");
				// The sort is lexical, so it matches numeric order only when all numbers have the
				// same width; "07" comes before "12", but "7" would come after "12".
				Arrays.sort(ss);
				String a="";
				for(String b:ss){
	            	a=a+b+" ";
	            }
				if(!SmartResult.getUpdater(owner.result).saveRecord(owner.result, 6491, "聰包"+SmartResult.getSmartType(owner.result), a.trim())){
					return;
				}
				SmartResult.setProgress(owner.result, i+1);
				Message m=new Message();
				// Progress is i+1, so this holds only on the last iteration.
				if(SmartResult.getProgress(owner.result)==SmartResult.getNumbers(owner.result).length){
					m.what=65536;
				}else{
					m.what=65537;	
				}
				// The message is handled on the handler's thread, where the progress views can be
				// updated; this worker thread must not touch them.
				SmartResult.getHandler(owner.result).sendMessage(m);
			}
		}else if(SmartResult.getSelectType(owner.result).equals("今彩539")){
			for(int i=0;i<SmartResult.getNumbers(owner.result).length;i++){
				String[] ss=SmartResult.getNumbers(owner.result)[i].trim().split(" ");
				Arrays.sort(ss);
				String a="";
				for(String b:ss){
	            	a=a+b+" ";
	            }
				if(!SmartResult.getUpdater(owner.result).saveRecord(owner.result, 5391, "聰包"+SmartResult.getSmartType(owner.result), a.trim())){
					return;
				}
				SmartResult.setProgress(owner.result, i+1);
				Message m=new Message();
				if(SmartResult.getProgress(owner.result)==SmartResult.getNumbers(owner.result).length){
					m.what=65536;
				}else{
					m.what=65537;	
				}
				SmartResult.getHandler(owner.result).sendMessage(m);
			}
		}else if(SmartResult.getSelectType(owner.result).equals("威力彩")){
			int[] a1=new int[8];
			int[] a2=new int[38];
			for(int i=0; i<=a2.length-1; i++){
				a2[i]=i+1;
			}
			for(int i=0; i<=a1.length-1; i++){
				a1[i]=i+1;
			}
			for(int i=0;i<SmartResult.getNumbers(owner.result).length;i++){
				String[] ss=SmartResult.getNumbers(owner.result)[i].trim().split(" ");
				// the last number is kept apart; only the others are sorted
				String aa=ss[ss.length-1];
				// Example: "12 03 25 08 30 01 05" keeps "05" apart as aa and sorts the first six
				// into "01 03 08 12 25 30".
				String[] bb=Arrays.copyOfRange(ss, 0, ss.length-1);
				Arrays.sort(bb);
				String cc="";
				for(String b:bb){
	            	cc=cc+b+" ";
	            }
				// cc already ends with a space, so the saved text has two spaces before the last
				// number, as in "01 03 08 12 25 30  05".
				if(!SmartResult.getUpdater(owner.result).saveRecord(owner.result, 6381, "聰包"+SmartResult.getSmartType(owner.result), cc+" "+aa)){
					return;
				}
				SmartResult.setProgress(owner.result, i+1);
				Message m=new Message();
				if(SmartResult.getProgress(owner.result)==SmartResult.getNumbers(owner.result).length){
					m.what=65536;
				}else{
					m.what=65537;	
				}
				SmartResult.getHandler(owner.result).sendMessage(m);
			}
		}else if(SmartResult.getSelectType(owner.result).equals("大福彩")){
			for(int i=0;i<SmartResult.getNumbers(owner.result).length;i++){
				String[] ss=SmartResult.getNumbers(owner.result)[i].trim().split(" ");
				Arrays.sort(ss);
				String a="";
				for(String b:ss){
	            	a=a+b+" ";
	            }
				if(!SmartResult.getUpdater(owner.result).saveRecord(owner.result, 7401, "聰包"+SmartResult.getSmartType(owner.result), a.trim())){
					return;
				}
				SmartResult.setProgress(owner.result, i+1);
				Message m=new Message();
				if(SmartResult.getProgress(owner.result)==SmartResult.getNumbers(owner.result).length){
					m.what=65536;
				}else{
					m.what=65537;	
				}
				SmartResult.getHandler(owner.result).sendMessage(m);
			}
		}
	}

}
