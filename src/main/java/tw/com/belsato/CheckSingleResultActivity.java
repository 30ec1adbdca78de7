/*
 * Scores one period's draw against the balls the user taps. onCreate maps the game to its code and
 * draw-table key, takes the period from the LOTTO_PERIOD extra or else the first listed period,
 * sizes the grids by game, and loads the draw with updateResult. Scoring lives in static helpers
 * (drawnNumbers, ticketSize, score, prizeTier) that CheckResultActivity also calls. updateSummary
 * turns a score into summary rows and, for 大樂透, checks the 百萬紅包 draws. Static accessors expose
 * fields and the ballsPicked and needClear flags to other classes.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.lotto.BallClickListener;
import app.lotto.SecondZoneBallClickListener;
import app.lotto.DrawResult;
import app.lotto.LottoRepository;
import app.lotto.MainActivity3;
import app.lotto.PeriodDialogClickListener;
import app.lotto.PrizeRecord;
import app.util.StrUtil;
import tw.com.belsato.util.BallGridAdapter;

/**
 * 單期對獎: the balls picked for one period, each marked as it is picked, with the hits, the prize
 * tier and amount, and the 百萬紅包 of 大樂透.
 */
public class CheckSingleResultActivity extends MainActivity3 {
	public LottoRepository helper = new LottoRepository();
	/** 649, 638, 539, 740 or 222. */
	public int lottoType;
	/** The draw table's type id: 6491, 6381, 5391, 7401 or 222. */
	public int lottoTypeKey;
	public int period;
	public DrawResult draw;
	public HashMap<String, DrawResult> specialDraws;
	public TextView hintText;
	public TextView hintView;
	public TextView textPeriod;
	public GridView mainBallGrid;
	public GridView secondBallGrid;
	public ListView resultList;
	public ListView summaryList;
	public SelectedBallsHolder mainBallAdapter;
	public BallAdapter secondBallAdapter;
	public ResultAdapter resultAdapter;
	public SimpleAdapter summaryAdapter;
	public List<HashMap<String, String>> summaryRows = new ArrayList<HashMap<String, String>>();
	/** The main picks make a whole ticket: the next tap starts a new one. */
	public boolean ballsPicked;
	/** The same for the second zone's pick. */
	public boolean needClear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "對獎", R.layout.actionbar_check_single, 3, null);
		onUpdateFinished(CheckSingleResultActivity.class.getName(), false);
		Bundle extras = getIntent().getExtras();
		GlobalApplication.LotteryType type = (GlobalApplication.LotteryType) extras.get("LOTTO_TYPE");
		lottoType = lottoTypeCodes.get(type);
		// Same key rule as elsewhere: for example, 539 gives 5391 and 222 stays 222.
		lottoTypeKey = lottoType == 222 ? 222 : lottoType * 10 + 1;

		hintText = (TextView) findViewById(R.id.hint);
		// hintView names the same TextView as hintText.
		hintView = hintText;
		textPeriod = (TextView) findViewById(R.id.textPeriod);
		mainBallGrid = (GridView) findViewById(R.id.mainBallGrid);
		secondBallGrid = (GridView) findViewById(R.id.secondBallGrid);
		resultList = (ListView) findViewById(R.id.resultList);
		summaryList = (ListView) findViewById(R.id.summaryList);

		List<HashMap<String, String>> periods = helper.loadPeriodDates(this, String.valueOf(lottoTypeKey));
		SimpleAdapter periodAdapter = new SimpleAdapter(this, periods, R.layout.showlayout,
				new String[] { "pickDate", "pickPeriod" }, new int[] { R.id.pickDate, R.id.pickPeriod });
		((Button) findViewById(R.id.buttonPeriod)).setOnClickListener(new PeriodDialogClickListener(this, periodAdapter));

		String givenPeriod = extras.getString("LOTTO_PERIOD");
		if (givenPeriod != null) {
			// A period passed by the caller wins; it must be numeric, or parseInt throws.
			period = Integer.parseInt(givenPeriod);
		} else if (periods.size() > 0) {
			String label = periods.get(0).get("pickPeriod");
			// The number is read from between the braces of the first row's label, so a label
			// holding {105} gives 105. With no rows and no extra, period stays 0.
			period = Integer.parseInt(label.substring(label.indexOf("{") + 1, label.indexOf("}")));
		}

		mainBallAdapter = new SelectedBallsHolder();
		secondBallAdapter = new BallAdapter();
		resultAdapter = new ResultAdapter();
		summaryAdapter = new SimpleAdapter(this, summaryRows, android.R.layout.simple_list_item_2,
				new String[] { "label", "value" }, new int[] { android.R.id.text1, android.R.id.text2 });
		// Each game sets the main grid's ball count and which special number the result row shows;
		// 638 also sizes the second zone with mode 3, which is 8 balls. 649 and any unknown code
		// take the default of 49 balls.
		switch (lottoType) {
		case 638:
			mainBallAdapter.setBallMode(2);
			secondBallAdapter.setBallMode(3);
			resultAdapter.setType(2);
			break;
		case 539:
			mainBallAdapter.setBallMode(1);
			resultAdapter.setType(1);
			break;
		case 740:
			mainBallAdapter.setBallMode(4);
			resultAdapter.setType(4);
			break;
		case 222:
			mainBallAdapter.setBallMode(6);
			resultAdapter.setType(6);
			break;
		default:
			mainBallAdapter.setBallMode(0);
			resultAdapter.setType(0);
			break;
		}
		mainBallGrid.setAdapter(mainBallAdapter);
		secondBallGrid.setAdapter(secondBallAdapter);
		secondBallGrid.setVisibility(lottoType == 638 ? View.VISIBLE : View.GONE);
		summaryList.setAdapter(summaryAdapter);
		hintText.setText("點選球號!!");

		// Must run after the adapters exist, because it sets resultAdapter on the list and calls
		// updateSummary.
		updateResult(this);
		// Loaded after updateResult, so the first summary has no 紅包 rows; they appear on the next
		// updateSummary.
		specialDraws = helper.loadSpecialDraws(this, lottoTypeKey, String.valueOf(period));
		if (draw != null) {
			// The period line is shown only when a draw was found for the period.
			textPeriod.setText(String.format("%s-第{%s}期", draw.drawDate, draw.periodNo));
		}
		setTitle(extras.getString("TITLE"));
		setupAdBanner();
	}

	public static int getLottoType(CheckSingleResultActivity a) {
		return a.lottoType;
	}

	/**
	 * Returns the same game code as getLottoType.
	 */
	public static int getLottoTypeId(CheckSingleResultActivity a) {
		return a.lottoType;
	}

	public static int getPeriod(CheckSingleResultActivity a) {
		return a.period;
	}

	/**
	 * Stores the number only; nothing is reloaded until updateResult runs.
	 */
	public static void setPeriod(CheckSingleResultActivity a, int period) {
		a.period = period;
	}

	public static LottoRepository getHelper(CheckSingleResultActivity a) {
		return a.helper;
	}

	public static SelectedBallsHolder getMainBallAdapter(CheckSingleResultActivity a) {
		return a.mainBallAdapter;
	}

	public static GridView getMainBallGrid(CheckSingleResultActivity a) {
		return a.mainBallGrid;
	}

	public static BallAdapter getSecondBallAdapter(CheckSingleResultActivity a) {
		return a.secondBallAdapter;
	}

	public static GridView getSecondBallGrid(CheckSingleResultActivity a) {
		return a.secondBallGrid;
	}

	/**
	 * Same adapter and grid as getSecondBallAdapter and getSecondBallGrid.
	 */
	public static BallAdapter getBallAdapter(CheckSingleResultActivity a) {
		return a.secondBallAdapter;
	}

	public static GridView getGridView(CheckSingleResultActivity a) {
		return a.secondBallGrid;
	}

	public static ResultAdapter getResultAdapter(CheckSingleResultActivity a) {
		return a.resultAdapter;
	}

	public static ListView getResultList(CheckSingleResultActivity a) {
		return a.resultList;
	}

	public static SimpleAdapter getSummaryAdapter(CheckSingleResultActivity a) {
		return a.summaryAdapter;
	}

	public static ListView getSummaryList(CheckSingleResultActivity a) {
		return a.summaryList;
	}

	public static boolean hasPendingSelection(CheckSingleResultActivity a) {
		return a.ballsPicked;
	}

	/**
	 * setPendingFlag and setBallsPicked both write ballsPicked.
	 */
	public static void setPendingFlag(CheckSingleResultActivity a, boolean pending) {
		a.ballsPicked = pending;
	}

	public static void setBallsPicked(CheckSingleResultActivity a, boolean picked) {
		a.ballsPicked = picked;
	}

	/** The previous ticket's outcome goes before its balls are cleared. */
	public static void clearPendingSelection(CheckSingleResultActivity a) {
		// Clears only the summary rows; the picks stay.
		clearResults(a);
	}

	public static boolean isNeedClear(CheckSingleResultActivity a) {
		return a.needClear;
	}

	public static void setNeedClear(CheckSingleResultActivity a, boolean need) {
		a.needClear = need;
	}

	public static void clearResults(CheckSingleResultActivity a) {
		a.summaryRows.clear();
		a.summaryAdapter.notifyDataSetChanged();
	}

	/** Forgets every pick of the previous period. */
	public static void resetBalls(CheckSingleResultActivity a) {
		// The second zone's selectedBalls is the same list as its selected, so clearing it forgets
		// the second-zone pick.
		a.mainBallAdapter.selected.clear();
		a.secondBallAdapter.selectedBalls.clear();
		a.needClear = false;
		clearResults(a);
	}

	/** Loads the draw of the period and shows it. */
	public static void updateResult(CheckSingleResultActivity a) {
		// Loads the range from period to period and uses only the first row. An empty result
		// leaves draw null, which ResultAdapter shows as no row and updateSummary shows as
		// 此期尚無開獎資料.
		List<DrawResult> raws = a.helper.loadDrawsByTypeV5(a, a.period, a.period, String.valueOf(a.lottoTypeKey)).raws;
		a.draw = raws.isEmpty() ? null : raws.get(0);
		// Setting the adapter again makes the list redraw from the new draw.
		a.resultList.setAdapter(a.resultAdapter);
		a.updateSummary();
	}

	/** True when the ball is one of the period's drawn numbers. */
	public static boolean updateBallState(CheckSingleResultActivity a, String ball, boolean picked) {
		// With no draw, no ball counts as drawn, so every picked ball gets the not-drawn icon
		// state.
		if (a.draw == null) {
			return false;
		}
		int n = Integer.parseInt(ball);
		for (Integer drawn : a.drawnNumbers()) {
			if (drawn != null && drawn.intValue() == n) {
				return true;
			}
		}
		// Outside 638 the special number also counts as drawn; for 638 it belongs to the second
		// zone, which updateBall checks.
		return a.lottoType != 638 && a.draw.special != null && a.draw.special.intValue() == n;
	}

	/** True when the ball is the period's second-zone number. */
	public static boolean updateBall(CheckSingleResultActivity a, String ball, boolean picked) {
		// For example, a draw whose special number is 3 marks ball "03" in the second zone, since
		// parseInt drops the zero.
		return a.draw != null && a.draw.special != null && a.draw.special.intValue() == Integer.parseInt(ball);
	}

	public int getBallBackground(int state) {
		return getLottoIconResId(state);
	}

	public List<Integer> drawnNumbers() {
		return drawnNumbers(draw, lottoType);
	}

	/** The main numbers of a draw, as many as the game draws. */
	public static List<Integer> drawnNumbers(DrawResult draw, int lottoType) {
		// All twelve number fields, cut to the game's ticket size, so fields past that size are
		// never read.
		Integer[] all = { draw.num1, draw.num2, draw.num3, draw.num4, draw.num5, draw.num6, draw.num7, draw.num8,
				draw.num9, draw.num10, draw.num11, draw.num12 };
		List<Integer> numbers = new ArrayList<Integer>();
		for (int i = 0; i < ticketSize(lottoType); i++) {
			numbers.add(all[i]);
		}
		return numbers;
	}

	/** The numbers a ticket of the game takes. */
	public static int ticketSize(int lottoType) {
		// 539 takes 5, 740 takes 7, 222 takes 12, and 649, 638 or any other code takes 6.
		return lottoType == 539 ? 5 : lottoType == 740 ? 7 : lottoType == 222 ? 12 : 6;
	}

	/** A ticket against a draw. */
	public static class Score {
		public int hits;
		/** The special number (638: the second zone) was hit. */
		public boolean special;
		/** The prize tier, "" for none; null while the ticket is not whole. */
		public String tier;

		public String hitText() {
			return hits + " 個" + (special ? " + 特別號" : "");
		}
	}

	/** A ticket (picks; for 638 also its second-zone pick, or null) against a draw. */
	public static Score score(DrawResult draw, int lottoType, List<String> picks, String zone2) {
		int hits = 0;
		boolean special = false;
		List<Integer> drawn = drawnNumbers(draw, lottoType);
		// A pick that is not a main number but equals the special number sets special, except in
		// 638.
		for (String p : picks) {
			int n = Integer.parseInt(p);
			if (drawn.contains(Integer.valueOf(n))) {
				hits++;
			} else if (lottoType != 638 && draw.special != null && draw.special.intValue() == n) {
				special = true;
			}
		}
		if (lottoType == 638) {
			// For 638, special comes only from the second-zone pick: zone2 "05" against special 5
			// is a hit.
			special = zone2 != null && draw.special != null && draw.special.intValue() == Integer.parseInt(zone2);
		}
		Score score = new Score();
		score.hits = hits;
		score.special = special;
		// A tier is given only for a whole ticket, meaning exactly ticketSize picks plus a
		// second-zone pick for 638; for example, five picks in 649 give a null tier.
		boolean whole = picks.size() == ticketSize(lottoType) && (lottoType != 638 || zone2 != null);
		score.tier = whole ? prizeTier(lottoType, hits, special) : null;
		return score;
	}

	/** The hits, tier, amount and 紅包 of the picked balls. */
	public void updateSummary() {
		summaryRows.clear();
		List<String> picks = mainBallAdapter.selected;
		// With no draw, only a notice row is shown and both flags keep their values.
		if (draw == null) {
			addSummary("開獎號碼", "此期尚無開獎資料");
			summaryAdapter.notifyDataSetChanged();
			return;
		}
		// Only the first second-zone pick counts.
		Score scored = score(draw, lottoType, picks,
				secondBallAdapter.selectedBalls.isEmpty() ? null : secondBallAdapter.selectedBalls.get(0));
		addSummary("對中", scored.hitText());
		String tier = scored.tier;
		if (tier != null) {
			// A whole ticket sets ballsPicked, and for 638 also needClear, marking the ticket as
			// finished.
			ballsPicked = true;
			needClear = lottoType == 638;
			addSummary("獎項", tier.equals("") ? "沒中" : tier);
			if (!tier.equals("")) {
				HashMap<String, PrizeRecord> details = helper.loadPrizeDetails(this, lottoTypeKey, draw.periodNo);
				// The amount is looked up first by period plus tier, then by type key plus tier,
				// such as 6491頭獎 for 649; with neither found, 依當期公告 is shown.
				PrizeRecord prize = details.containsKey(draw.periodNo + tier) ? details.get(draw.periodNo + tier)
						: details.get(lottoTypeKey + tier);
				addSummary("獎金", prize == null ? "依當期公告" : new DecimalFormat("#,###").format(prize.prizeAmount));
			}
		}
		// Checked for any picks, whole ticket or not; one row is added for each special draw whose
		// six numbers are all among the picks.
		if (lottoType == 649 && specialDraws != null) {
			for (DrawResult red : specialDraws.values()) {
				Integer[] reds = { red.num1, red.num2, red.num3, red.num4, red.num5, red.num6 };
				int redHits = 0;
				for (Integer r : reds) {
					// Picks are compared as two-digit strings, so a 紅包 number 7 matches the pick
					// "07".
					if (r != null && picks.contains(String.format("%02d", r))) {
						redHits++;
					}
				}
				if (redHits == 6) {
					addSummary("百萬紅包", new DecimalFormat("#,###").format(red.jackpotAmount));
				}
			}
		}
		summaryAdapter.notifyDataSetChanged();
	}

	public void addSummary(String label, String value) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("label", label);
		row.put("value", value);
		summaryRows.add(row);
	}

	/** The summary of the picks as they are now, scored again. */
	public void refreshSummary() {
		updateSummary();
	}

	/**
	 * The prize tier of a ticket with hits main numbers, special telling whether the special
	 * number (638: the second zone) was hit; "" when it wins nothing.
	 */
	public static String prizeTier(int lottoType, int hits, boolean special) {
		// The tier follows the hit count and the special flag for each game; for example, 649 with
		// 5 hits and the special gives 貳獎, and without it 參獎. 539 and 222 ignore special.
		switch (lottoType) {
		case 649:
			if (hits == 6) return "頭獎";
			if (hits == 5) return special ? "貳獎" : "參獎";
			if (hits == 4) return special ? "肆獎" : "伍獎";
			if (hits == 3) return special ? "陸獎" : "普獎";
			if (hits == 2 && special) return "柒獎";
			return "";
		case 638:
			if (hits == 6) return special ? "頭獎" : "貳獎";
			if (hits == 5) return special ? "參獎" : "肆獎";
			if (hits == 4) return special ? "伍獎" : "陸獎";
			if (hits == 3) return special ? "柒獎" : "玖獎";
			if (hits == 2 && special) return "捌獎";
			if (hits == 1 && special) return "普獎";
			return "";
		case 539:
			if (hits == 5) return "頭獎";
			if (hits == 4) return "貳獎";
			if (hits == 3) return "參獎";
			if (hits == 2) return "肆獎";
			return "";
		case 740:
			if (hits == 7) return "頭獎";
			if (hits == 6) return special ? "大福獎" : "貳獎";
			if (hits == 5) return special ? "小福獎" : "參獎";
			if (hits == 4) return "肆獎";
			if (hits == 3) return "普獎";
			return "";
		case 222:
			// 222 pays both ends alike: 12 or 0 hits give 頭獎, 11 or 1 give 貳獎, and so on down to 9
			// or 3 for 肆獎.
			if (hits == 12 || hits == 0) return "頭獎";
			if (hits == 11 || hits == 1) return "貳獎";
			if (hits == 10 || hits == 2) return "參獎";
			if (hits == 9 || hits == 3) return "肆獎";
			return "";
		// Unknown codes never get a tier.
		default:
			return "";
		}
	}

	/** Balls 1..n of a grid: the number of balls of each mode. */
	public static int ballsOfMode(int mode) {
		// Mode 0, and any value not listed, falls to 49 balls.
		switch (mode) {
		case 1: return 39;
		case 2: return 38;
		case 3: return 8;
		case 4: return 40;
		case 6: return 24;
		default: return 49;
		}
	}

	/** The main grid: many picks, up to a ticket's worth. */
	public class SelectedBallsHolder extends BallGridAdapter {
		public final CheckSingleResultActivity activity = CheckSingleResultActivity.this;
		public List<String> selected = new ArrayList<String>();

		SelectedBallsHolder() {
			// Starts at 49 balls; setBallMode resizes it for the game in onCreate.
			super(CheckSingleResultActivity.this, 49);
		}

		public static List<String> getSelected(SelectedBallsHolder h) {
			return h.selected;
		}

		public void setBallMode(int mode) {
			balls = ballsOfMode(mode);
		}

		@Override
		public boolean isPicked(String ball) {
			return selected.contains(ball);
		}

		@Override
		public int background(String ball, boolean picked) {
			// An unpicked ball takes icon state 1; a picked one takes 4 if updateBallState finds
			// it drawn, else 2.
			return getLottoIconResId(!picked ? 1 : updateBallState(activity, ball, true) ? 4 : 2);
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new BallClickListener(this, parent);
		}
	}

	/** The second zone of 威力彩: one pick. */
	public class BallAdapter extends SelectedBallsHolder {
		/**
		 * Names the inherited selected list, so both names reach the same picks.
		 */
		public List<String> selectedBalls = selected;
		public int spanCount = 3;

		BallAdapter() {
			// Runs after the parent constructor's 49, so the second zone has 8 balls until
			// setBallMode is called.
			balls = 8;
		}

		public static List getSelectedBalls(BallAdapter b) {
			return b.selectedBalls;
		}

		public void setSpanCount(int spanCount) {
			this.spanCount = spanCount;
		}

		@Override
		public int background(String ball, boolean picked) {
			// Same states as the main grid, except that drawn here means equal to the period's
			// special number.
			return getLottoIconResId(!picked ? 1 : updateBall(activity, ball, true) ? 4 : 2);
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new SecondZoneBallClickListener(this, parent);
		}
	}

	/** The period's draw: date, period and numbers. */
	public class ResultAdapter extends BaseAdapter {
		/** 0 大樂透, 1 今彩539, 2 威力彩, 4 大福彩, 6 雙贏彩: which special number is shown. */
		public int type;

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public int getCount() {
			// At most one row: the period's draw, or none when it is missing.
			return draw == null ? 0 : 1;
		}

		@Override
		public Object getItem(int position) {
			return draw;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the old row when it is a TextView; otherwise it inflates a new one.
			TextView row = convertView instanceof TextView ? (TextView) convertView
					: (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
			StringBuilder sb = new StringBuilder().append(draw.drawDate).append(" 第").append(draw.periodNo).append("期 ");
			for (Integer n : drawnNumbers()) {
				sb.append(String.format(" %02d", n));
			}
			// Types 0 and 4 label the special number 特別號 and type 2 labels it 第二區; types 1 and 6
			// show no special number.
			if ((type == 0 || type == 4) && draw.special != null) {
				sb.append(String.format(" 特別號 %02d", draw.special));
			} else if (type == 2 && draw.special != null) {
				sb.append(String.format(" 第二區 %02d", draw.special));
			}
			row.setText(sb.toString());
			return row;
		}
	}
}
