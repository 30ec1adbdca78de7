package tw.com.belsato.util;

import java.math.BigInteger;

/**
 * Maps each index in 0 .. C(m,n)-1 to one combination, so combinations can be picked by number.
 * Counts use BigInteger.
 */
public interface CombinationAlgorithm {

	/**
	 * 取得組合C(m,n)的組合內容
	 * @param source 原始的數列，其長度必需為 m
	 * @param target 目標，C(m,n)的結果，其長度必需為 n
	 * @param combinationIndex 目標的索引值；0 .. C(m,n)-1
	 */
	void fetchCombination(Object[] source, Object[] target, BigInteger combinationIndex);
	
	/**
	 * 究竟這個 CombinationAlgorithm 實作類別適合處理組合C(m,n)其中的 m 的最大值；
	 * 如果 m 值是超出這個值，就不適用這個 CombinationAlgorithm 了
	 * @return 組合C(m,n)其中的 m 的最大值
	 */
	int getMaxSupportedSize();
	
	/**
	 * 取得組合C(m,n)的總數，也就是 C(m,n) 的結果
	 * @param total 組合C(m,n)的參數 m
	 * @param combineCount 組合C(m,n)的參數n
	 * @return 組合C(m,n)的組合總數
	 */
	BigInteger getCombinationCount(int total, int combineCount);

}
