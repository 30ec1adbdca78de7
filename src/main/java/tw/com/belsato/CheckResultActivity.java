/*
 * Checks the picked main balls, plus one second-zone ball for 威力彩, against every draw between two
 * chosen periods. Either end of the range is stored through its static setter, which rebuilds the
 * result rows at once through refreshResult. Each row shows the draw's numbers and, through
 * CheckSingleResultActivity.score, the hit count and prize tier. The ball grids are inner adapters
 * over BallGridAdapter that keep their picks in their selected lists.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.lotto.BallToggleClickListener;
import app.lotto.CheckPeriodSelectListener;
import app.lotto.DrawResult;
import app.lotto.LottoRepository;
import app.lotto.MainActivity3;
import app.lotto.MarketLinkClickListener;
import app.lotto.PeriodSelectListener;
import app.lotto.SingleSelectClickListener;
import app.util.StrUtil;
import tw.com.belsato.util.BallGridAdapter;

/**
 * 多期對獎: the picked balls against every draw from one period to another, with the hits and
 * prize tier of each.
 */
public class CheckResultActivity extends MainActivity3 {
	public LottoRepository helper = new LottoRepository();
	public int lottoType;
	public int lottoTypeKey;
	/** The two ends of the period range, in either order. */
	public int period;
	public int pickPeriod;
	public MultiSelectAdapter mainAdapter;
	public SingleSelectAdapter secondAdapter;
	public ListView resultListView;
	public SimpleAdapter resultAdapter;
	public List<HashMap<String, String>> resultRows = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "對獎", R.layout.actionbar_check_result, 3, null);
		onUpdateFinished(CheckResultActivity.class.getName(), false);
		Bundle extras = getIntent().getExtras();
		lottoType = lottoTypeCodes.get((GlobalApplication.LotteryType) extras.get("LOTTO_TYPE"));
		// Draw-table key: the game code times ten plus one, except 222, which keeps its code; for
		// example, 649 gives 6491.
		lottoTypeKey = lottoType == 222 ? 222 : lottoType * 10 + 1;

		List<HashMap<String, String>> periods = helper.loadPeriodDates(this, String.valueOf(lottoTypeKey));
		Spinner startSpinner = (Spinner) findViewById(R.id.startPeriod);
		Spinner endSpinner = (Spinner) findViewById(R.id.endPeriod);
		String[] from = { "pickDate", "pickPeriod" };
		int[] to = { R.id.pickDate, R.id.pickPeriod };
		startSpinner.setAdapter(new SimpleAdapter(this, periods, R.layout.showlayout, from, to));
		endSpinner.setAdapter(new SimpleAdapter(this, periods, R.layout.showlayout, from, to));
		startSpinner.setOnItemSelectedListener(new CheckPeriodSelectListener(this));
		endSpinner.setOnItemSelectedListener(new PeriodSelectListener(this));

		mainAdapter = new MultiSelectAdapter();
		// Both adapters must exist before refreshResult runs, because it reads both selected
		// lists.
		secondAdapter = new SingleSelectAdapter();
		((GridView) findViewById(R.id.mainBallGrid)).setAdapter(mainAdapter);
		GridView secondGrid = (GridView) findViewById(R.id.secondBallGrid);
		secondGrid.setAdapter(secondAdapter);
		// Only 威力彩 (638) has a second zone; other games hide it, so its selection stays empty and
		// scoring receives null.
		secondGrid.setVisibility(lottoType == 638 ? View.VISIBLE : View.GONE);

		resultListView = (ListView) findViewById(R.id.resultList);
		resultAdapter = new SimpleAdapter(this, resultRows, android.R.layout.simple_list_item_2,
				new String[] { "draw", "result" }, new int[] { android.R.id.text1, android.R.id.text2 });
		resultListView.setAdapter(resultAdapter);
		((Button) findViewById(R.id.buttonMarket)).setOnClickListener(new MarketLinkClickListener(this));
		setTitle(extras.getString("TITLE"));
		setupAdBanner();
	}

	public static int getLottoType(CheckResultActivity a) {
		return a.lottoType;
	}

	/**
	 * Each setter rebuilds the rows at once; they stay empty until both ends are above zero.
	 */
	public static void setPeriod(CheckResultActivity a, int period) {
		a.period = period;
		a.refreshResult();
	}

	public static void setPickPeriod(CheckResultActivity a, int period) {
		a.pickPeriod = period;
		a.refreshResult();
	}

	public static SimpleAdapter getResultAdapter(CheckResultActivity a) {
		return a.resultAdapter;
	}

	public static ListView getResultListView(CheckResultActivity a) {
		return a.resultListView;
	}

	public int getBallBackground(int state) {
		return getLottoIconResId(state);
	}

	/** Each draw of the range, newest first, with what the picks hit in it. */
	public void refreshResult() {
		resultRows.clear();
		List<String> picks = mainAdapter.selected;
		// Nothing is listed until a ball is picked and both periods are set. The range is ordered
		// with min and max, so the ends can be chosen in either order: 105 and 100 both load
		// 100..105.
		if (!picks.isEmpty() && period > 0 && pickPeriod > 0) {
			List<DrawResult> draws = helper.loadDrawsByTypeV5(this, Math.min(period, pickPeriod),
					Math.max(period, pickPeriod), String.valueOf(lottoTypeKey)).raws;
			for (DrawResult draw : draws) {
				StringBuilder numbers = new StringBuilder();
				// Each number is zero-padded to two digits, so 7 becomes "07", and the trailing
				// space is trimmed below.
				for (Integer n : CheckSingleResultActivity.drawnNumbers(draw, lottoType)) {
					numbers.append(String.format("%02d ", n));
				}
				// Only the first second-zone pick counts.
				CheckSingleResultActivity.Score scored = CheckSingleResultActivity.score(draw, lottoType, picks,
						secondAdapter.selected.isEmpty() ? null : secondAdapter.selected.get(0));
				String tier = scored.tier;
				HashMap<String, String> row = new HashMap<String, String>();
				// The special number is added in brackets, except for 539 and 222.
				row.put("draw", draw.drawDate + " 第" + draw.periodNo + "期  " + numbers.toString().trim()
						+ (draw.special != null && lottoType != 539 && lottoType != 222 ? String.format(" (%02d)", draw.special) : ""));
				// A null tier means the picks don't yet make a whole ticket, so no tier is shown;
				// an empty tier shows 沒中.
				row.put("result", "對中 " + scored.hitText()
						+ (tier != null ? "  " + (tier.equals("") ? "沒中" : tier) : ""));
				resultRows.add(row);
			}
		}
		// Notified even when the rows were only cleared, so an emptied range also empties the
		// list.
		resultAdapter.notifyDataSetChanged();
	}

	/** The main balls: up to a ticket's worth. */
	public class MultiSelectAdapter extends BallGridAdapter {
		public final CheckResultActivity activity = CheckResultActivity.this;
		public List<String> selected = new ArrayList<String>();

		MultiSelectAdapter() {
			// Ball count by game: 638 uses mode 2, giving 38 balls; 539 uses mode 1, giving 39;
			// 222 uses mode 6, giving 24; any other game gets 49.
			super(CheckResultActivity.this, CheckSingleResultActivity.ballsOfMode(lottoType == 638 ? 2 : lottoType == 539 ? 1 : lottoType == 222 ? 6 : 0));
		}

		public static Collection<String> getSelected(MultiSelectAdapter a) {
			return a.selected;
		}

		@Override
		public boolean isPicked(String ball) {
			return selected.contains(ball);
		}

		@Override
		public int background(String ball, boolean picked) {
			// Picked and unpicked balls map to two different icon states through
			// getLottoIconResId.
			return getBallBackground(picked ? 22 : 11);
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new BallToggleClickListener(this);
		}
	}

	/** The second zone of 威力彩: one ball. */
	public class SingleSelectAdapter extends MultiSelectAdapter {
		SingleSelectAdapter() {
			// Replaces the count set by the parent constructor, so the second zone shows balls 1
			// to 8.
			balls = 8;
		}

		@Override
		public int background(String ball, boolean picked) {
			return getBallBackground(picked ? 2 : 1);
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			// Swaps in SingleSelectClickListener in place of the main grid's
			// BallToggleClickListener.
			return new SingleSelectClickListener(this);
		}
	}
}
