/*
 * Generates six-number picks over the balls 1 to 49 and formats them as text rows, in the same way
 * as PickGenerator38 but without shufflePool or pickOne. mixPicks and completePicks combine
 * recommendations with randomly ordered fillers, and mixPicks borrows
 * PickGenerator38.padCandidates to top up a short candidate list. buildRows splits a long index
 * array into nine sorted rows and calls completePicks for the last one. The only field either pick
 * method changes is poolSize.
 */
package app.lotto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickGenerator49 
{
	public int[] pool;	
	public int poolSize;		//固定池大小
	
	public PickGenerator49()
	{
		poolSize = 49;
		pool = new int[poolSize];
		for(int i = 0 ; i <= poolSize -1 ; i ++ )
			pool[i] = i+1;
	}
	
	/**
	 * pool becomes the caller's array itself, and poolSize its length.
	 */
	public PickGenerator49(int[] pool_in)
	{
		poolSize = pool_in.length;
		pool = pool_in;
		System.arraycopy(pool_in, 0, pool, 0, poolSize-1+1);
	}
	
	/**
	 * Sorts both arguments in place. Six or more recommendations give six of them in random order;
	 * fewer give every recommendation in ascending order, then shuffled entries from remain_index.
	 */
	public int[] mixPicks(int[] input_recommands_index, int[] remain_index)
	{
		int [] autoPicks49;
		java.util.Arrays.sort(input_recommands_index);
		java.util.Arrays.sort(remain_index);

		final int numOfPicks = 6;
		int numOfInputRecs = input_recommands_index.length;   
		int diff = 49 - numOfInputRecs;
		int[] adjustFactor = new int[diff];
		int[] input_integers =  new int[numOfInputRecs];
		int pos;
		autoPicks49 = new int[numOfPicks];

		// This branch stores the recommendation count in the poolSize field and shuffles a copy of
		// that length, so afterwards poolSize no longer gives pool's length.
		if(numOfInputRecs >= numOfPicks){
			//先將輸入號碼做亂數
			poolSize = input_recommands_index.length;
			System.arraycopy(input_recommands_index, 0, input_integers, 0, poolSize-1+1);
			for (int i = 0 ; i <= poolSize-1 ; i++  )
			{				//隨機交換洗牌
				pos = (int)(Math.random () * poolSize);
				int multiFunTemp = input_integers[i] ;			//交換數字
				input_integers[i] = input_integers[pos];
				input_integers[pos] = multiFunTemp;
			}
			autoPicks49[0] = input_integers[0];				//取前六位最終亂數結果
			autoPicks49[1] = input_integers[1];		
			autoPicks49[2] = input_integers[2];
			autoPicks49[3] = input_integers[3];
			autoPicks49[4] = input_integers[4];	
			autoPicks49[5] = input_integers[5];
		}
		else
		{
			int[] cand_array = null;
			// A short remainder list is topped up to six with balls that are not recommended.
			if( remain_index.length < numOfPicks )
			{
				String e = "cand_array size below 6" + String.valueOf(remain_index.length);
				// Both arrays were sorted at the top, as the binary searches in padCandidates
				// require; the padded array keeps the old candidates first, e.g. {5, 20} becomes 5
				// and 20 plus four balls that are not recommended.
				remain_index = PickGenerator38.padCandidates(remain_index, input_recommands_index, 49);
			}

			cand_array = new int[remain_index.length];	
			java.util.Arrays.sort(remain_index);
			for(int i = 0; i < remain_index.length; i++)
			{
				cand_array[i] = remain_index[i];
			}
			for (int i = 0 ; i <= remain_index.length - 1 ; i++ )
			{				//隨機交換洗牌
				pos = (int)(Math.random () * remain_index.length);

				try
				{
					int multiFunTemp = cand_array[i] ;			//交換數字
					cand_array[i] = cand_array[pos];
					cand_array[pos] = multiFunTemp;	
					String strLog = "arryXX[" + String.valueOf(pos) + "] = " + String.valueOf(multiFunTemp);
				}
				catch(Exception e)
				{
					String ee = e.getMessage() + "i==" + String.valueOf(i);
				}
			}

			// Slot i past the recommendations takes cand_array[i]: with three recommendations,
			// slots 3 to 5 read cand_array[3] to cand_array[5].
			for(int i = 0 ; i < numOfPicks ; i++ )
			{
				try
				{
					if(i < numOfInputRecs )
						autoPicks49[i] = input_recommands_index[i]; 
					else
						autoPicks49[i] = cand_array[i]; 
				
				}
				catch(Exception e)
				{
					String ee = e.getMessage() + "i==" + String.valueOf(i);
				}
			}
		}
		return autoPicks49 ;
	}
	
	/**
	 * picks needs at least 49 entries. Rows 0 to 7 take consecutive groups of six from picks[0] to
	 * picks[47]. Row 8 completes picks[48] to six. Each index is raised by one to its ball (the
	 * completed row is in balls already), sorted, and written as two digits separated by spaces.
	 */
	public String[] buildRows(int[] picks )
	{
		String sum = "";
		String[] sumText = new String[9];
		List<Integer> l1 = new ArrayList<Integer>();
		List<Integer> l2 = new ArrayList<Integer>();
		List<Integer> l3 = new ArrayList<Integer>();
		List<Integer> l4 = new ArrayList<Integer>();
		List<Integer> l5 = new ArrayList<Integer>();
		List<Integer> l6 = new ArrayList<Integer>();
		List<Integer> l7 = new ArrayList<Integer>();
		List<Integer> l8 = new ArrayList<Integer>();
		List<Integer> l9 = new ArrayList<Integer>();
		int[] candPicksLast1;

		for(int i = 0; i <= 5 ; i++)
			l1.add(picks[i]+1);
		for(int i = 6; i <= 11 ; i++)
			l2.add(picks[i]+1);	
		for(int i = 12; i <= 17 ; i++)
			l3.add(picks[i]+1);	
		for(int i = 18; i <= 23; i++)
			l4.add(picks[i]+1);	
		for(int i = 24; i <= 29 ; i++)
			l5.add(picks[i]+1);					
		for(int i = 30; i <= 35 ; i++)
			l6.add(picks[i]+1);	
		for(int i = 36; i <= 41 ; i++)
			l7.add(picks[i]+1);		
		for(int i = 42; i <= 47; i++)
			l8.add(picks[i]+1);	
			
		// picks[48] becomes a ball first, so completePicks keeps it and adds five other balls from
		// 1 to 49.
		candPicksLast1 = new int[1];
		candPicksLast1[0] = picks[48]+1;
		candPicksLast1 = completePicks(candPicksLast1);
		for(int i = 0; i <= 5 ; i++)
			l9.add(candPicksLast1[i]);	
		
		Collections.sort(l1); 
		Collections.sort(l2); 
		Collections.sort(l3); 
		Collections.sort(l4);
		Collections.sort(l5); 
		Collections.sort(l6); 
		Collections.sort(l7);
		Collections.sort(l8);
		Collections.sort(l9);
		// Each sorted row prints with %02d, so 5 becomes 05, and trim removes the trailing space.
		sum = "";				
		for(int i = 0; i <= 5 ; i++)
			sum = sum + String.format("%02d", l1.get(i)) + " ";	
		sumText[0] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5; i++)
			sum = sum + String.format("%02d", l2.get(i)) + " ";	
		sumText[1] = sum.trim();
		sum = "";		
		for(int i = 0; i <= 5 ; i++)
			sum = sum + String.format("%02d", l3.get(i)) + " ";	
		sumText[2] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5 ; i++)
			sum = sum + String.format("%02d", l4.get(i)) + " ";
		sumText[3] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5 ; i++)
			sum = sum + String.format("%02d", l5.get(i)) + " ";	
		sumText[4] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5 ; i++)
			sum = sum + String.format("%02d", l6.get(i)) + " ";
		sumText[5] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5; i++)
			sum = sum + String.format("%02d", l7.get(i)) + " ";
		sumText[6] = sum.trim();
		sum = "";				
		for(int i = 0; i <= 5; i++)
			sum = sum + String.format("%02d", l8.get(i)) + " ";
		sumText[7] = sum.trim();
		sum = "";						
		for(int i = 0; i <= 5 ; i++)
			sum = sum + String.format("%02d", l9.get(i)) + " ";
		sumText[8] = sum.trim();	
		return sumText;
	}
	
	/**
	 * Sorts the argument in place. Six or more entries give six of them in random order, and that
	 * branch also overwrites poolSize; fewer give every entry in ascending order, then balls from
	 * 1 to 49 that are not entries, in shuffled order.
	 */
	public int[] completePicks(int[] input_recommands_index)
	{
		int[] result;
		int pos;
		java.util.Arrays.sort(input_recommands_index);
		int diff = 49 - input_recommands_index.length;
		int[] adjustFactor = new int[diff];				//未被選入的號碼
		int[] input_integers =  new int[input_recommands_index.length];
		result = new int[6];
		
		if(input_recommands_index.length >=6){
			//先將輸入號碼做亂數
			poolSize=input_recommands_index.length;
			System.arraycopy(input_recommands_index, 0, input_integers, 0, poolSize-1+1);
			for (int i = 0 ; i <= poolSize-1 ; i++  )
			{				//隨機交換洗牌
				pos = (int)(Math.random () * poolSize);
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
		}
		else
		{
			// Ascending order lets one pass skip each entry: with {12}, count 12 becomes 13, so
			// adjustFactor holds 1 to 49 without 12, 48 values in all.
			int count = 0;		// 用來計入下注陣列總數，方便自動將空號找完
			for(int i = 0; i < diff ; i++ )
			{
				count++;
				for(int j = 0; j < input_recommands_index.length; j++ )
				{
					if(count == input_recommands_index[j] ) count++;	//跳過已選的號碼
				}
				adjustFactor[i] = count;
			}
			for (int i = 0 ; i <= diff -1 ; i++  )
			{		//隨機交換洗牌
				pos = (int)(Math.random () * diff);
				int multiFunTemp = adjustFactor[i] ;		//交換數字
				adjustFactor[i] = adjustFactor[pos];
				adjustFactor[pos] = multiFunTemp;
			}
			// Slot i takes adjustFactor[i] once the entries run out; with the single entry from
			// buildRows, slots 1 to 5 read adjustFactor[1] to adjustFactor[5].
			for(int i = 0 ; i < 6 ; i++ )
			{
				if(i < input_recommands_index.length )
					result[i] = input_recommands_index[i];
				else
					result[i] = adjustFactor[i];
			}
		}
		return result ;
	}
}
