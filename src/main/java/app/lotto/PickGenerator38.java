/*
 * Generates six-number picks over the balls 1 to 38 and formats them as text rows. pool is the
 * shared state: the default constructor fills it with 1 to 38, and shufflePool reorders it in
 * place with one random swap per position before reading the first six. mixPicks and completePicks
 * combine given recommendations with randomly ordered fillers. buildRows turns a long index array
 * into eight sorted rows, calling completePicks for row six and shufflePool for row seven.
 * padCandidates is static and is also called by PickGenerator49.
 */
package app.lotto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickGenerator38 {
	
	public int[] pool;		//固定池
	public int size;		//固定池大小
	/**
	 * Both constructors fill this with 1 to 8; pickOne draws from it.
	 */
	public int[] forRecMulti = new int[8];

	public PickGenerator38(){
		size = 38;
		pool = new int[size];
		for(int i = 0 ; i <= size -1 ; i ++ ){
			pool[i] = i+1;
		}
		for(int i = 0 ; i <= 7 ; i ++ ){
			forRecMulti[i] = i+1;
		}		
	}
	/**
	 * pool becomes the caller's array itself and size its length, so shufflePool later reorders
	 * that array in place and needs at least six entries.
	 */
	public PickGenerator38(int[] pool_in){
		size = pool_in.length;
		pool = pool_in;
		System.arraycopy(pool_in, 0, pool, 0, size-1+1);
		for(int i = 0 ; i <= 7 ; i ++ ){
			forRecMulti[i] = i+1;
		}	
	}
	/**
	 * Math.random() is in [0, 1), so index runs from 1 to 8; e.g. 0.9 gives (int)7.2 + 1 = 8 and
	 * returns {forRecMulti[7]}, which is {8}.
	 */
	public int[] pickOne(){
		int index = (int)(Math.random () * 8) + 1;					//8選1
		int[] result = new int[]{forRecMulti[index-1]};
		return result;
	}
	/**
	 * Both arguments are sorted in place, so the caller sees them reordered. With six or more
	 * recommendations the result is six of them in random order; otherwise it is every
	 * recommendation in ascending order followed by shuffled entries from remain_index.
	 */
	public int[] mixPicks(int[] input_recommands_index,int[] remain_index){
		int[] autoPicks38;
		java.util.Arrays.sort(input_recommands_index);
		java.util.Arrays.sort(remain_index);
		int diff = 38-input_recommands_index.length;
		int[] adjustFactor = new int[diff];
		int[] input_integers =  new int[input_recommands_index.length];
		autoPicks38 = new int[6];
		int pos;
		if(input_recommands_index.length >=6){
			//先將輸入號碼做亂數
			int size=input_recommands_index.length;
			System.arraycopy(input_recommands_index, 0, input_integers, 0, size-1+1);
			for (int i = 0 ; i <= size-1 ; i++  ){				//隨機交換洗牌
				pos = (int)(Math.random () * size);
				int multiFunTemp = input_integers[i] ;			//交換數字
				input_integers[i] = input_integers[pos];
				input_integers[pos] = multiFunTemp;
			}
			autoPicks38[0] = input_integers[0];				//取前六位最終亂數結果
			autoPicks38[1] = input_integers[1];		
			autoPicks38[2] = input_integers[2];
			autoPicks38[3] = input_integers[3];
			autoPicks38[4] = input_integers[4];	
			autoPicks38[5] = input_integers[5];
		}else{
			// padCandidates binary-searches both arrays, which relies on the sorts at the top of
			// this method.
			if(remain_index.length < 6){
				remain_index = padCandidates(remain_index, input_recommands_index, 38);
			}
			int[] cand_array = new int[remain_index.length];	//用來暫放圈選目錄用，補新數組
			java.util.Arrays.sort(remain_index);
			for(int i = 0; i < remain_index.length; i++){
				cand_array[i] = remain_index[i];
				System.out.println("i" + i + ":" +cand_array[i]);
			}
			for (int i = 0 ; i <= remain_index.length - 1 ; i++  ){				//隨機交換洗牌
				pos = (int)(Math.random () * remain_index.length);
				try {
					int multiFunTemp = cand_array[i] ;			//交換數字
					cand_array[i] = cand_array[pos];
					cand_array[pos] = multiFunTemp;			
				} catch (Exception e) {
					String ee = e.getMessage() + "i==" + i;
				}
			}
			// Slot i past the recommendations takes cand_array[i], not the next unused candidate:
			// with two recommendations, slots 2 to 5 come from cand_array[2] to cand_array[5], and
			// cand_array[0] and cand_array[1] are passed over.
			for(int i = 0 ; i < 6 ; i++ ){
				try {
					if(i < input_recommands_index.length ){
						autoPicks38[i] = input_recommands_index[i]; 
					}else{
						autoPicks38[i] = cand_array[i]; 
					}					
				} catch (Exception e) {
					String ee = e.getMessage() + "i==" + i;
				}

			}
		}
		return autoPicks38 ;
	}
	/**
	 * picks needs at least 38 entries. Rows 0 to 5 take consecutive groups of six. Row 6 completes
	 * picks[36] and picks[37] to six, and row 7 comes from shufflePool. Indexes are raised by one
	 * to their balls (the last two rows are in balls already), sorted, and printed as two digits
	 * joined by spaces, e.g. "03 07 12 21 30 38".
	 */
	public String[] buildRows(int[] picks){
		String sum = "";
		String[] sumText = new String[8];
		List<Integer> l1 = new ArrayList<Integer>();
		List<Integer> l2 = new ArrayList<Integer>();
		List<Integer> l3 = new ArrayList<Integer>();
		List<Integer> l4 = new ArrayList<Integer>();
		List<Integer> l5 = new ArrayList<Integer>();
		List<Integer> l6 = new ArrayList<Integer>();
		List<Integer> l7 = new ArrayList<Integer>();
		List<Integer> l8 = new ArrayList<Integer>();
		int[] candPicksLast2;
		int[] rshuffleEven;
					
		for(int i = 0; i <= 5 ; i++){
			l1.add(picks[i]+1);
		}	
		for(int i = 6; i <= 11 ; i++){
			l2.add(picks[i]+1);
		}	
		for(int i = 12; i <= 17 ; i++){
			l3.add(picks[i]+1);
		}		
		for(int i = 18; i <= 23 ; i++){
			l4.add(picks[i]+1);
		}	
		for(int i = 24; i <= 29 ; i++){
			l5.add(picks[i]+1);
		}			
		for(int i = 30; i <= 35 ; i++){
			l6.add(picks[i]+1);
		}					
		// The last two indexes become balls first, so completePicks keeps both and adds four balls
		// from 1 to 38 that differ from them.
		candPicksLast2 = new int[2];
		candPicksLast2[0]  = picks[36]+1;
		candPicksLast2[1]  = picks[37]+1;
		candPicksLast2 = completePicks(candPicksLast2);
		for(int i = 0; i <= 5 ; i++){
			l7.add(candPicksLast2[i]);
		}			
		// Row seven ignores picks and also leaves pool reshuffled for the next caller.
		rshuffleEven = shufflePool();
		for(int i = 0; i <= 5 ; i++){
			l8.add(rshuffleEven[i]);
		}			
		// Sorting each row makes the text ascending; %02d pads single digits, so 7 prints as 07.
		Collections.sort(l1); 
		Collections.sort(l2); 
		Collections.sort(l3); 
		Collections.sort(l4);
		Collections.sort(l5); 
		Collections.sort(l6); 
		Collections.sort(l7);
		Collections.sort(l8);
		sum = "";				
		for(int i = 0; i <= 5 ; i++){
			sum = sum + String.format("%02d", l1.get(i)) + " ";
		}
		// trim drops the space left after the sixth number.
		sumText[0] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5; i++){
			sum = sum + String.format("%02d", l2.get(i)) + " ";
		}
		sumText[1] = sum.trim();
		sum = "";		
		for(int i = 0; i <= 5 ; i++){
			sum = sum + String.format("%02d", l3.get(i)) + " ";
		}
		sumText[2] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5 ; i++){
			sum = sum + String.format("%02d", l4.get(i)) + " ";
		}
		sumText[3] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5 ; i++){
			sum = sum + String.format("%02d", l5.get(i)) + " ";
		}
		sumText[4] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5 ; i++){
			sum = sum + String.format("%02d", l6.get(i)) + " ";
		}
		sumText[5] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5 ; i++){
			sum = sum + String.format("%02d", l7.get(i)) + " ";
		}
		sumText[6] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5 ; i++){
			sum = sum + String.format("%02d", l8.get(i)) + " ";
		}
		sumText[7] = sum.trim();				
		return sumText;
	}
	/**
	 * Each position is swapped with a random position anywhere in pool, and the shuffled order
	 * stays in pool. Fewer than six entries would make the reads below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public int[] shufflePool(){
		int[] result;
		int pos;
		for (int i = 0 ; i <= this.size-1 ; i++  ){				//隨機交換洗牌
			pos = (int)(Math.random () * this.size);
			int multiFunTemp = this.pool[i] ;			//交換數字
			this.pool[i] = this.pool[pos];
			this.pool[pos] = multiFunTemp;
		}
		result = new int[6];
		result[0] = this.pool[0];			//取前六位最終亂數結果
		result[1] = this.pool[1];		
		result[2] = this.pool[2];
		result[3] = this.pool[3];
		result[4] = this.pool[4];
		result[5] = this.pool[5];

		return result;
	}
	/**
	 * Tops the sorted candidates up to six with shuffled balls from 1 to balls that are neither
	 * candidates nor recommendations.
	 */
	static int[] padCandidates(int[] remain, int[] recs, int balls){
		List<Integer> free = new ArrayList<Integer>();
		// binarySearch needs remain and recs sorted ascending; both callers sort them before this
		// call.
		for(int b = 1; b <= balls; b++){
			if(java.util.Arrays.binarySearch(remain, b) < 0 && java.util.Arrays.binarySearch(recs, b) < 0) free.add(b);
		}
		Collections.shuffle(free);
		// copyOf keeps the candidates in front and pads with zeros, which the loop replaces; e.g.
		// remain {4, 9} keeps 4 and 9 and fills four slots from free.
		int[] result = java.util.Arrays.copyOf(remain, 6);
		for(int i = remain.length; i < 6; i++){
			result[i] = free.get(i - remain.length);
		}
		return result;
	}
	/**
	 * Sorts the argument in place. Six or more entries yield six of them in random order; fewer
	 * yield every entry in ascending order followed by balls from 1 to 38 that are not entries,
	 * taken from a shuffled list.
	 */
	public int[] completePicks(int[] input_recommands_index){
		int[] result;
		java.util.Arrays.sort(input_recommands_index);
		int diff = 38-input_recommands_index.length;
		int[] adjustFactor = new int[diff];				//未被選入的號碼
		int pos;
		int[] input_integers =  new int[input_recommands_index.length];
		result = new int[6];
		
		if(input_recommands_index.length >=6){
			//先將輸入號碼做亂數
			int size=input_recommands_index.length;
			System.arraycopy(input_recommands_index, 0, input_integers, 0, size-1+1);
			for (int i = 0 ; i <= size-1 ; i++  ){				//隨機交換洗牌
				pos = (int)(Math.random () * size);
				int multiFunTemp = input_integers[i] ;			//交換數字
				input_integers[i] = input_integers[pos];
				input_integers[pos] = multiFunTemp;
			}
			result[0] = input_integers[0];			//取前六位最終亂數結果
			result[1] = input_integers[1];
			result[2] = input_integers[2];
			result[3] = input_integers[3];
			result[4] = input_integers[4];
			result[5] = input_integers[5];
		}else{
			// The scan relies on the sort above: with {7, 8}, count 7 equals 7 and becomes 8, then
			// equals 8 and becomes 9, so adjustFactor ends as 1 to 38 without 7 and 8.
			int count = 0;		// 用來計入下注陣列總數，方便自動將空號找完
			for(int i = 0; i < diff ; i++ ){
				count++;
				for(int j = 0; j < input_recommands_index.length; j++ ){
					if(count == input_recommands_index[j] ) count++;	//跳過已選的號碼
				}
				adjustFactor[i] = count;
			}
			for (int i = 0 ; i <= diff -1 ; i++  ){				//隨機交換洗牌
				pos = (int)(Math.random () * diff);
				int multiFunTemp = adjustFactor[i] ;			//交換數字
				adjustFactor[i] = adjustFactor[pos];
				adjustFactor[pos] = multiFunTemp;
			}
			
			for(int i = 0 ; i < 6 ; i++ ){
				if(i < input_recommands_index.length ){
					result[i] = input_recommands_index[i];
				}else{
					// As in mixPicks, slot i takes adjustFactor[i]; with no entries, all six come
					// from adjustFactor[0] to adjustFactor[5].
					result[i] = adjustFactor[i];
				}
			}
		}
		return result ;
	}
}
