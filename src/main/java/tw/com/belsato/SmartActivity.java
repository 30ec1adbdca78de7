/*
 * Turns up to MAX_PICKS first-zone picks, plus a 威力彩 second-zone choice, into a covering set of
 * tickets for a bet type 中m保t. onCreate builds one button per bet type of the game, each tagged
 * "m,t", and refreshPicks enables a button only when there are enough picks. getSelectedNumbers
 * sorts the picks, calls cover, writes each ticket as space-separated balls (appending a
 * second-zone ball for position 1) and stores the result in smartArray. cover works on int
 * bitmasks of pick indexes.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.lotto.LottoMainActivity;
import app.lotto.SmartBallSelectListener;
import app.lotto.SmartBallToggleListener;
import app.lotto.SmartButtonListener;
import app.lotto.SmartPickLaunchListener;
import app.lotto.SmartPickLaunchListenerAlt;
import app.lotto.SmartPickListener;
import app.lotto.ZoneCheckListener;
import app.util.StrUtil;
import tw.com.belsato.util.BallGridAdapter;
import tw.com.belsato.util.Combination;

/**
 * 聰明包牌: up to 20 picked balls and a bet type 中m保t give a set of tickets such that, when m of
 * the picks are drawn, some ticket holds at least t of them. The cover is built greedily: every
 * m-subset of the picks must meet a ticket in t numbers, which also meets SmartResult's verify
 * task, as each c-subset it checks (c = the larger of m and the ticket size) holds an m-subset.
 */
public class SmartActivity extends LottoMainActivity {
	/**
	 * cover stores sets of pick indexes as int bits, and 20 keeps the shifts inside an int.
	 */
	public static final int MAX_PICKS = 20;
	public String selectType;
	/** 0 大樂透, 1 威力彩, 2 今彩539, 3 大福彩. */
	public int position;
	/** PRO bought (pref proflag): the advanced bet types are open. */
	public boolean isPro;
	/**
	 * Always equal to isPro.
	 */
	public boolean isPaid;
	public SmartPickHolder pickAdapter;
	public SmartBallHolder ballAdapter;
	public GridView pickGrid;
	public GridView ballGrid;
	public LinearLayout zoneLayout;
	public TextView statusText;
	public List<Button> betButtons = new ArrayList<Button>();
	public List<TextView> zoneLabels = new ArrayList<TextView>();
	/**
	 * When true, the second zone is the user's own pick (selectedItems). When false, each ticket
	 * draws one at random from zoneList.
	 */
	public boolean selfChoose = true;
	/**
	 * The tickets from the last getSelectedNumbers call. It is empty before the first call.
	 */
	public String[] smartArray = new String[0];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_smart, 1, null);
		onFlagChanged(SmartActivity.class.getName(), false);
		Bundle extras = getIntent().getExtras();
		selectType = extras.getString("SELECT_TYPE");
		position = extras.getInt("POSITION");
		String title = extras.getString("TITLE");
		isPro = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("proflag",
				Boolean.valueOf(getString(R.string.enablePro)));
		isPaid = isPro;

		statusText = (TextView) findViewById(R.id.tvSmartStatus);
		// statusText is also the first entry of zoneLabels.
		zoneLabels.add(statusText);
		pickGrid = (GridView) findViewById(R.id.pickGrid);
		ballGrid = (GridView) findViewById(R.id.ballGrid);
		zoneLayout = (LinearLayout) findViewById(R.id.zoneLayout);
		// Grid size by position: 2 gives 39 balls, 1 gives 38, 3 gives 40, and any other position
		// gives 49.
		pickAdapter = new SmartPickHolder(position == 2 ? 39 : position == 1 ? 38 : position == 3 ? 40 : 49);
		ballAdapter = new SmartBallHolder();
		String[] preset = extras.getStringArray("ADV_BALLS");
		if (preset != null) {
			for (String ball : preset) {
				// Presets beyond 20 are dropped, and duplicates are not filtered.
				if (pickAdapter.selectedBalls.size() < MAX_PICKS) {
					// Normalised to two digits, so " 7" becomes "07". A non-numeric preset throws
					// NumberFormatException.
					pickAdapter.selectedBalls.add(String.format("%02d", Integer.parseInt(ball.trim())));
				}
			}
		}
		pickGrid.setAdapter(pickAdapter);
		ballGrid.setAdapter(ballAdapter);
		RadioGroup zoneGroup = (RadioGroup) findViewById(R.id.zoneGroup);
		zoneGroup.setOnCheckedChangeListener(new ZoneCheckListener(this));
		// The zone controls are shown only for 威力彩 (position 1).
		zoneGroup.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
		zoneLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

		LinearLayout bets = (LinearLayout) findViewById(R.id.betButtons);
		// Each row holds a label, a tag "m,t", and a kind that selects the listener.
		String[][] types = position == 2 ? new String[][] { { "中5保4", "5,4", "pro" }, { "中5保3", "5,3", "" }, { "中4保3", "4,3", "alt" } }
				: position == 3 ? new String[][] { { "中7保6", "7,6", "pro" }, { "中7保5", "7,5", "" }, { "中8保7", "8,7", "paid" }, { "中8保6", "8,6", "paid" } }
				: new String[][] { { "中6保5", "6,5", "pro" }, { "中6保4", "6,4", "pro" }, { "中5保5", "5,5", "paid" },
						{ "中5保4", "5,4", "paid" }, { "中5保3", "5,3", "" }, { "中4保3", "4,3", "alt" } };
		// pro numbers start at 3 and paid at 5, counting per kind in table order. In the default
		// table 中6保5 gets 3, 中6保4 gets 4, 中5保5 gets 5 and 中5保4 gets 6.
		int pro = 3;
		int paid = 5;
		for (String[] type : types) {
			Button b = new Button(this);
			b.setId(View.generateViewId());
			b.setText(type[0]);
			b.setTag(type[1]);
			View.OnClickListener listener = type[2].equals("pro") ? new SmartButtonListener(this, pro++, title)
					: type[2].equals("paid") ? new SmartPickListener(this, paid++, title)
					: type[2].equals("alt") ? new SmartPickLaunchListenerAlt(this, title) : new SmartPickLaunchListener(this, title);
			b.setOnClickListener(listener);
			bets.addView(b);
			betButtons.add(b);
		}
		// Must run after betButtons is filled, so the buttons reflect any presets.
		refreshPicks();
		setTitle(title);
		setupAdBanner();
	}

	public static String getSelectType(SmartActivity a) {
		return a.selectType;
	}

	public static String[] getSmartArray(SmartActivity a) {
		return a.smartArray;
	}

	/** The tickets of the tapped bet type; they are also kept as the smart array. */
	public static List<String> getSelectedNumbers(SmartActivity a, View betButton) {
		String[] tag = betButton.getTag().toString().split(",");
		// Ticket size is 5 for position 2, 7 for position 3 and 6 otherwise. refreshPicks uses the
		// same rule.
		int ticketSize = a.position == 2 ? 5 : a.position == 3 ? 7 : 6;
		List<String> picks = new ArrayList<String>(a.pickAdapter.selectedBalls);
		// Two-digit strings sort in numeric order, and cover's bit i refers to picks.get(i) in
		// this order.
		Collections.sort(picks);
		List<String> tickets = new ArrayList<String>();
		Random random = new Random();
		for (List<String> ticket : cover(picks, ticketSize, Integer.parseInt(tag[0]), Integer.parseInt(tag[1]))) {
			StringBuilder sb = new StringBuilder();
			for (String n : ticket) {
				sb.append(n).append(' ');
			}
			if (a.position == 1) {
				List<String> zone = a.selfChoose ? a.ballAdapter.selectedItems : a.ballAdapter.zoneList;
				// With selfChoose, refreshPicks keeps every button disabled until a second-zone
				// ball is picked, so get(0) has an item. In random mode each ticket draws
				// separately, so tickets can end with different balls.
				sb.append(a.selfChoose ? zone.get(0) : zone.get(random.nextInt(zone.size())));
			}
			// trim drops the trailing space a ticket without a second zone would leave.
			tickets.add(sb.toString().trim());
		}
		a.smartArray = tickets.toArray(new String[0]);
		return tickets;
	}

	public static List<String> getInputBalls(SmartActivity a, View betButton) {
		return getSelectedNumbers(a, betButton);
	}

	/**
	 * A greedy cover: ticketSize-subsets of picks such that every m-subset of picks meets one of
	 * them in at least t numbers.
	 */
	public static List<List<String>> cover(List<String> picks, int ticketSize, int m, int t) {
		int n = picks.size();
		// A ticket cannot be formed unless there are at least c picks, so fewer than c gives an
		// empty list.
		int c = Math.max(m, ticketSize);
		List<List<String>> tickets = new ArrayList<List<String>>();
		if (n < c) {
			return tickets;
		}
		List<Integer> uncovered = new ArrayList<Integer>();
		List<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			indexes.add(i);
		}
		// Every m-subset becomes one uncovered mask. For example, n = 10 and m = 5 give C(10,5) =
		// 252 masks.
		for (List<Integer> subset : Combination.of(indexes, m)) {
			uncovered.add(mask(subset));
		}
		// Example: 7 picks, ticketSize 6, 中6保5. There are 7 six-subsets, the first round picks one
		// of them, and every other six-subset shares 5 balls with it, so one ticket covers all.
		while (!uncovered.isEmpty()) {
			// Every candidate below meets this subset in min(m, ticketSize) numbers, and that is
			// at least t for every tag in onCreate's tables. So each round removes first and the
			// loop ends.
			int first = uncovered.get(0);
			List<Integer> members = new ArrayList<Integer>();
			for (int i = 0; i < n; i++) {
				if ((first & (1 << i)) != 0) {
					members.add(i);
				}
			}
			int best = 0;
			// Starting at -1 means the first candidate is always taken, even when it covers
			// nothing beyond first.
			int bestCount = -1;
			List<Integer> others = new ArrayList<Integer>(indexes);
			// Extras come only from outside the subset, so a candidate never repeats an index.
			others.removeAll(members);
			// An m-subset smaller than a ticket is filled up with other picks.
			for (List<Integer> extra : Combination.of(others, Math.max(0, ticketSize - m)))
			for (List<Integer> candidate : Combination.of(members, Math.min(m, ticketSize))) {
				// When m is at least ticketSize, extra has no members and the candidate is a
				// ticketSize-subset of the m-subset.
				int ticket = mask(candidate) | mask(extra);
				int count = 0;
				for (int s : uncovered) {
					// A subset is covered when it shares at least t numbers with the ticket.
					if (Integer.bitCount(s & ticket) >= t) {
						count++;
					}
				}
				// The strict > keeps the earliest candidate when counts tie.
				if (count > bestCount) {
					bestCount = count;
					best = ticket;
				}
			}
			List<Integer> rest = new ArrayList<Integer>();
			for (int s : uncovered) {
				// Only subsets that still share fewer than t numbers with the chosen ticket
				// remain.
				if (Integer.bitCount(s & best) < t) {
					rest.add(s);
				}
			}
			uncovered = rest;
			List<String> ticket = new ArrayList<String>();
			for (int i = 0; i < n; i++) {
				// Maps bits back to pick strings in ascending index order, so each ticket comes
				// out sorted.
				if ((best & (1 << i)) != 0) {
					ticket.add(picks.get(i));
				}
			}
			tickets.add(ticket);
		}
		return tickets;
	}

	static int mask(List<Integer> indexes) {
		int mask = 0;
		for (int i : indexes) {
			// i is below n, which is at most 20, so the shift stays inside an int.
			mask |= 1 << i;
		}
		return mask;
	}

	public static SmartPickHolder getNumberBoard(SmartActivity a) {
		return a.pickAdapter;
	}

	public static SmartPickHolder getPickAdapter(SmartActivity a) {
		return a.pickAdapter;
	}

	public static SmartPickHolder getPickResult(SmartActivity a) {
		return a.pickAdapter;
	}

	public static GridView getBallGrid(SmartActivity a) {
		return a.ballGrid;
	}

	public static SmartBallHolder getBallAdapter(SmartActivity a) {
		return a.ballAdapter;
	}

	public static View getZoneLayout(SmartActivity a) {
		return a.zoneLayout;
	}

	public static void setSelfChoose(SmartActivity a, boolean selfChoose) {
		a.selfChoose = selfChoose;
	}

	public static SmartBallHolder getSmartState(SmartActivity a) {
		return a.ballAdapter;
	}

	public static SmartBallHolder getZoneData(SmartActivity a) {
		return a.ballAdapter;
	}

	public static List<Button> getZoneButtons(SmartActivity a) {
		return a.betButtons;
	}

	public static List<TextView> getZoneLabels(SmartActivity a) {
		return a.zoneLabels;
	}

	/** The second zone is drawn at random from these numbers. */
	public static void applyZoneList(SmartActivity a, List<String> zoneList, String[] zones) {
		// Replaces the list used by random mode. The default is 01 through 08.
		a.ballAdapter.zoneList = zoneList;
		a.refreshPicks();
		// Appended after refreshPicks has rewritten the status, so the random zone stays visible
		// in it.
		a.statusText.append(" 第二區隨機:" + Arrays.toString(zones));
	}

	public int getBallBackground(int state) {
		return getIconForGame(state);
	}

	/** The bet types open once there are more picks than a ticket holds (and a second zone). */
	public void refreshPicks() {
		int ticketSize = position == 2 ? 5 : position == 3 ? 7 : 6;
		int picks = pickAdapter.selectedBalls.size();
		// The second zone is ready when the game is not 威力彩, when it is drawn at random, or when a
		// ball is picked.
		boolean zoneReady = position != 1 || !selfChoose || !ballAdapter.selectedItems.isEmpty();
		for (Button b : betButtons) {
			int m = Integer.parseInt(b.getTag().toString().split(",")[0]);
			// For example, 今彩539 with 5 picks enables nothing, because picks > 5 fails. This rule
			// also keeps picks at least max(m, ticketSize), so cover never returns empty for an
			// enabled button.
			b.setEnabled(zoneReady && picks > ticketSize && picks >= m && picks <= MAX_PICKS);
		}
		statusText.setText(zoneReady ? "已選 " + picks + " 個號碼(最多" + MAX_PICKS + "個)" : getString(R.string.PlayTypeSmartReadme));
	}

	public void refreshSelection() {
		refreshPicks();
	}

	/** The background of an unpicked ball. */
	public int candidateBackground(List<String> candidates, String ball) {
		// Code 4 for a candidate ball and 1 otherwise.
		return getBallBackground(candidates.contains(ball) ? 4 : 1);
	}

	/** The first zone: many picks, up to MAX_PICKS. */
	public class SmartPickHolder extends BallGridAdapter {
		public final SmartActivity outer = SmartActivity.this;
		public List<String> selectedBalls = new ArrayList<String>();
		/**
		 * Both aliases point to the same list as selectedBalls, so changes through any of these
		 * names are shared.
		 */
		public List<String> selectedNumbers = selectedBalls;
		public List<String> pickNumbers = selectedBalls;
		public List<String> candidates = new ArrayList<String>();

		SmartPickHolder(int balls) {
			super(SmartActivity.this, balls);
		}

		public static List<String> getCandidates(SmartPickHolder h) {
			return h.candidates;
		}

		public static int findBackground(SmartPickHolder h, List<String> candidates, String ball) {
			return h.outer.candidateBackground(candidates, ball);
		}

		public static List<String> getSelectedBalls(SmartPickHolder h) {
			return h.selectedBalls;
		}

		public static SmartActivity getHost(SmartPickHolder h) {
			return h.outer;
		}

		@Override
		public boolean isPicked(String ball) {
			return selectedBalls.contains(ball);
		}

		@Override
		public int background(String ball, boolean picked) {
			// Uses code 2 for picked and 1 for unpicked. Candidates do not affect this grid's
			// backgrounds.
			return getBallBackground(picked ? 2 : 1);
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new SmartBallToggleListener(this);
		}
	}

	/** The second zone of 威力彩: one pick, or a random one from zoneList. */
	public class SmartBallHolder extends SmartPickHolder {
		/**
		 * The same list as selectedBalls. refreshPicks and getSelectedNumbers read it as the
		 * user's second-zone pick.
		 */
		public List<String> selectedItems = selectedBalls;
		public List<String> zoneList = new ArrayList<String>(Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08"));

		SmartBallHolder() {
			// The second zone has 8 balls.
			super(8);
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new SmartBallSelectListener(this);
		}
	}
}
