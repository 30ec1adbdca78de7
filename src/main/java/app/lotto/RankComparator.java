/*
 * Orders Map.Entry objects by the Integer that rank maps their keys to, ascending. Keys missing
 * from rank compare as 9999, so e.g. an entry ranked 3 precedes an unranked one.
 */
package app.lotto;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class RankComparator implements Comparator {
  public final HashMap rank;
  public RankComparator(HashMap rank) {
    this.rank = rank;
  }
  public int compare(Object o1, Object o2) {
    // entries without a rank sort last
    Comparable defaultRank = 9999;
    return (rank.containsKey(((Map.Entry)o1).getKey()) ?
        (Integer) rank.get(((Map.Entry)o1).getKey()) : defaultRank).compareTo(
        rank.containsKey(((Map.Entry)o2).getKey()) ?
            (Integer) rank.get(((Map.Entry)o2).getKey()) : defaultRank);
  }
}
