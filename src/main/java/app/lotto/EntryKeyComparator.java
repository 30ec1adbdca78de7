/*
 * Orders Map.Entry objects by their String keys in natural string order, so "10" sorts before "9".
 * A non-String key or a non-entry argument throws ClassCastException. The activity passed to the
 * constructor is not used.
 */
package app.lotto;

import java.util.Comparator;
import java.util.Map;

import tw.com.belsato.FxStickSubActivity;

// 依 Map.Entry 的 key 進行排序的比較類別
public class EntryKeyComparator implements Comparator {
    public EntryKeyComparator(FxStickSubActivity activity) {
    }

    @Override
    public int compare(Object oa, Object ob) {
        @SuppressWarnings("unchecked")
        Map.Entry<String, Object> coa = (Map.Entry<String, Object>) oa;

        @SuppressWarnings("unchecked")
        Map.Entry<String, Object> cob = (Map.Entry<String, Object>) ob;

        return ((String) coa.getKey()).compareTo((String) cob.getKey());
    }
}
