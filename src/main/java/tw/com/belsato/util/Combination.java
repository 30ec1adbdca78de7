package tw.com.belsato.util;

import java.math.BigInteger;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Every k-element combination C(n,k) of a list, in lexicographic order of the element indexes.
 * Each combination is a new ArrayList, built when it is read.
 */
public class Combination<T> extends AbstractList<List<T>> {
	public final List<T> source;
	public final int k;

	public Combination(List<T> source, int k) {
		this.source = source;
		this.k = k;
	}

	public static <T> Combination<T> of(List<T> source, int k) {
		return new Combination<T>(source, k);
	}

	/** C(n,k); zero when k is negative or larger than n. */
	public static BigInteger count(int n, int k) {
		if (k < 0 || k > n) {
			return BigInteger.ZERO;
		}
		return Calculator.factorial(n).divide(Calculator.factorial(k).multiply(Calculator.factorial(n - k)));
	}

	public BigInteger getCombinationCount() {
		return count(source.size(), k);
	}

	@Override
	public int size() {
		return getCombinationCount().intValue();
	}

	@Override
	public List<T> get(int index) {
		if (index < 0 || index >= size()) {
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}
		List<T> result = new ArrayList<T>(k);
		long rest = index;
		int next = 0;
		for (int pos = 0; pos < k; pos++) {
			while (true) {
				long withNext = count(source.size() - next - 1, k - pos - 1).longValue();
				if (rest < withNext) {
					break;
				}
				rest -= withNext;
				next++;
			}
			result.add(source.get(next));
			next++;
		}
		return result;
	}
}
