package tw.com.belsato.util;

import java.math.BigInteger;

/**
 * P(m) is the m! orderings of m items. The method returns nothing, so the chosen ordering is
 * written into row.
 */
public interface PermutationAlgorithm {
	
	/**
	 * 產生排列中的排列
	 * @param row 排列中的排列
	 * @param permutationIndex 排列的索引值；0 .. P(m)-1
	 */
	void fetchPermutation(Object[] row, BigInteger permutationIndex);
	
	/**
	 * 究竟這個 PermutationAlgorithm 實作類別適合處理排列P(m)其中m的最大值；
	 * 如果 m 值是超出這個值，就不適用這個 PermutationAlgorithm 了
	 * @return 排列P(m)其中m的最大值
	 */
	int getMaxSupportedSize();
	
	/**
	 * 取得排列P(m)的總數，也就是 P(m) 的結果
	 * @param total 排列P(m)的參數 m
	 * @return 排列P(m)的排列總數
	 */
	BigInteger getPermutationCount(int total);
}
