package tw.com.belsato.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 立柱包牌: the tickets that take one number from each of pickCount columns (柱).
 */
public class fx01_Combination {
	/** Generation stops past this many tickets; the screen refuses more than 2000. */
	public static final int MAX_TICKETS = 2001;

	/**
	 * Every ticket that takes one number from each of pickCount columns, always including the
	 * columns flagged "1" in mainFlags ("1,0,0" for the first three columns; "-1" for none), with
	 * no number twice and no ticket twice, in List.toString form ("[01, 07, ...]"). With a second
	 * zone (zone2Mode other than -1) each ticket is repeated with every zone-2 number at its end.
	 */
	public List<String> v_comb(List<List<String>> columns, int pickCount, String mainFlags, List<String> zone2, int zone2Mode) {
		List<Integer> mains = new ArrayList<Integer>();
		List<Integer> others = new ArrayList<Integer>();
		String[] flags = mainFlags.equals("-1") ? new String[0] : mainFlags.split(",");
		for (int i = 0; i < columns.size(); i++) {
			if (i < flags.length && flags[i].trim().equals("1")) {
				mains.add(i);
			} else {
				others.add(i);
			}
		}
		Set<List<String>> tickets = new LinkedHashSet<List<String>>();
		if (pickCount >= mains.size() && pickCount - mains.size() <= others.size()) {
			for (List<Integer> chosen : Combination.of(others, pickCount - mains.size())) {
				List<Integer> cols = new ArrayList<Integer>(mains);
				cols.addAll(chosen);
				product(columns, cols, 0, new ArrayList<String>(), tickets);
				if (tickets.size() >= MAX_TICKETS) {
					break;
				}
			}
		}
		List<String> result = new ArrayList<String>();
		for (List<String> ticket : tickets) {
			if (zone2Mode == -1 || zone2 == null || zone2.isEmpty()) {
				result.add(ticket.toString());
			} else {
				for (String z : zone2) {
					List<String> withZone = new ArrayList<String>(ticket);
					withZone.add(z);
					result.add(withZone.toString());
				}
			}
			if (result.size() >= MAX_TICKETS) {
				break;
			}
		}
		return result;
	}

	private void product(List<List<String>> columns, List<Integer> cols, int depth, List<String> ticket, Set<List<String>> out) {
		if (out.size() >= MAX_TICKETS) {
			return;
		}
		if (depth == cols.size()) {
			List<String> sorted = new ArrayList<String>(ticket);
			Collections.sort(sorted);
			out.add(sorted);
			return;
		}
		for (String n : columns.get(cols.get(depth))) {
			String number = n.trim();
			if (number.length() > 0 && !ticket.contains(number)) {
				ticket.add(number);
				product(columns, cols, depth + 1, ticket, out);
				ticket.remove(ticket.size() - 1);
			}
		}
	}
}
