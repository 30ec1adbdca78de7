/*
 * Computes n! as a BigInteger by repeated multiplication, caching each result for n below 1024 in
 * a shared static array so later calls return it directly.
 */
package tw.com.belsato.util;

import java.math.BigInteger;

public final class Calculator {
	public static final BigInteger[] FACT_RESULT_POOL = new BigInteger[1024];
	
	/**
	 * 計算 n 階乘的結果；使用了緩衝池
	 * @param n 不可為負數；小於緩衝池長度的結果會被快取
	 * @return n 階乘的結果
	 */
	public static BigInteger factorial(int n) {
		if (n < 0) {
			throw new IllegalArgumentException();
		}
		
		BigInteger result = null;
		
		if (n < FACT_RESULT_POOL.length)
			result = FACT_RESULT_POOL[n];
		
		// A null slot means not yet computed; 0! and 1! skip the loop and stay ONE.
		if (result == null) {
			result = BigInteger.ONE;
		
			for (int index = 2; index <= n; index++) {
				result = result.multiply(BigInteger.valueOf(index));
			}
			
			if (n < FACT_RESULT_POOL.length)
				FACT_RESULT_POOL[n] = result;
		}
			
		
		return result;
	}
}
