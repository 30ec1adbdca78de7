/*
 * Builds and lists a 必中 ticket set for one game. onCreate reads the game name and sure count from
 * the intent extras and maps the name to a game code. It then calls showSureResult, which takes
 * the ball count and ticket size from that code, gets a freshly shuffled set from sureTickets and
 * turns each ticket into a numbered row for the list. The row list, repository, saved count and
 * main-thread handler are exposed through static getters that take the activity.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.lotto.LottoMainActivity;
import app.lotto.LottoNumberAdapter;
import app.lotto.LottoRepository;
import app.lotto.OpenUserBallsClickListener;
import app.lotto.SaveClickListener;
import app.lotto.SureResultClickListener;
import app.util.StrUtil;
import tw.com.belsato.util.Combination;

/**
 * 必中包牌: 必中N is a set of tickets of which one holds at least N of any N drawn numbers. The
 * shuffled balls are cut into groups of (ticket size / N); every N groups make one ticket, filled
 * up with other balls, so any N balls, lying in at most N groups, share a ticket.
 */
public class FxPkgSureResultActivity extends LottoMainActivity {
	public String gameName;
	/** 1 大樂透, 2 今彩539, 3 威力彩, 4 大福彩. */
	public int lottoType;
	/** 1, 2 or 3 numbers sure to hit. */
	public int fxType;
	public ProgressBar progressBar;
	public ListView listView;
	/**
	 * One row per ticket, each with the keys no, lotto_number and gametype; cleared and refilled
	 * on every showSureResult call.
	 */
	public List<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
	public LottoRepository recordStore = new LottoRepository();
	/**
	 * The handler reads this when it moves the progress bar, so it must be set before that message
	 * is sent.
	 */
	public int savedCount;
	/**
	 * Bound to the main looper, so its view changes run on the main thread whichever thread sends
	 * the message. Code 65536 hides the bar and shows a toast, code 65537 sets the bar to
	 * savedCount, and other codes are ignored.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 65536) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(FxPkgSureResultActivity.this, "儲存完成!", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 65537) {
				progressBar.setProgress(savedCount);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_fxpkgsure_result, 1, null);
		onFlagChanged(FxPkgSureResultActivity.class.getName(), false);
		Bundle extras = getIntent().getExtras();
		gameName = extras.getString("SELECT_TYPE");
		fxType = extras.getInt("FX_TYPE");
		// Names not listed fall back to 1; for example "威力彩" gives 3, and a missing name gives 1.
		lottoType = "今彩539".equals(gameName) ? 2 : "威力彩".equals(gameName) ? 3 : "大福彩".equals(gameName) ? 4 : 1;
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.resultList);
		((Button) findViewById(R.id.buttonShow)).setOnClickListener(new SureResultClickListener(this));
		((Button) findViewById(R.id.buttonSave)).setOnClickListener(new SaveClickListener(this));
		((Button) findViewById(R.id.buttonOpen)).setOnClickListener(new OpenUserBallsClickListener(this));
		setTitle(extras.getString("TITLE"));
		// Runs after the extras and listView are set, because showSureResult reads lottoType and
		// fxType and sets the list's adapter.
		showSureResult(this);
		setupAdBanner();
	}

	/** Builds a new set of tickets and lists it. */
	public static void showSureResult(FxPkgSureResultActivity a) {
		// Game code to ball count and ticket size: 2 gives 39 balls, 5 per ticket; 3 gives 38 and
		// 6; 4 gives 40 and 7; 1 gives 49 and 6.
		int balls = a.lottoType == 2 ? 39 : a.lottoType == 3 ? 38 : a.lottoType == 4 ? 40 : 49;
		int size = a.lottoType == 2 ? 5 : a.lottoType == 4 ? 7 : 6;
		a.resultList.clear();
		int no = 0;
		for (List<Integer> ticket : sureTickets(balls, size, a.fxType)) {
			StringBuilder sb = new StringBuilder();
			for (Integer n : ticket) {
				// Zero-pads each number to two digits, so 7 shows as 07; the last trailing space
				// is trimmed below.
				sb.append(String.format("%02d ", n));
			}
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("no", String.valueOf(++no));
			row.put("lotto_number", sb.toString().trim());
			// 威力彩 (code 3) is tagged 1 here, the same as 大樂透.
			row.put("gametype", String.valueOf(a.lottoType == 2 ? 2 : a.lottoType == 4 ? 4 : 1));
			a.resultList.add(row);
		}
		// A new adapter is set on each call, so the list shows the rebuilt rows.
		a.listView.setAdapter(new LottoNumberAdapter(a, a.resultList, R.layout.row2_ball_list_v2,
				new String[] { "no" }, new int[] { R.id.tv_item_no }));
	}

	/** The tickets of 必中N over balls 1..balls, each of the given size, sorted. */
	public static List<List<Integer>> sureTickets(int balls, int size, int sure) {
		List<Integer> pool = new ArrayList<Integer>();
		for (int n = 1; n <= balls; n++) {
			pool.add(n);
		}
		// The pool is shuffled again on each call, so two calls give different sets.
		Collections.shuffle(pool);
		// sure must be at least 1. Each group holds size / sure balls, floored and at least one,
		// so sure groups never hold more than size. For example, 39 balls, 5 per ticket and sure 2
		// give groups of 2: 19 full ones and a last one of 1, 20 in all.
		int groupSize = Math.max(1, size / sure);
		List<List<Integer>> groups = new ArrayList<List<Integer>>();
		for (int i = 0; i < balls; i += groupSize) {
			// Groups are subList views into pool, so pool must not change size from here on; the
			// last group may be shorter than the rest.
			groups.add(pool.subList(i, Math.min(balls, i + groupSize)));
		}
		List<List<Integer>> tickets = new ArrayList<List<Integer>>();
		// Takes sure groups at a time, or all of them when there are fewer groups; sure 1 over 49
		// balls with 6 per group makes 9 groups.
		for (List<List<Integer>> chosen : Combination.of(groups, Math.min(sure, groups.size()))) {
			List<Integer> ticket = new ArrayList<Integer>();
			for (List<Integer> g : chosen) {
				ticket.addAll(g);
			}
			// Fills from the front of the shuffled pool, skipping balls already held, until the
			// ticket reaches size. Two groups of 2 give 4 balls, plus the first pool ball not
			// among them.
			for (int i = 0; ticket.size() < size && i < pool.size(); i++) {
				if (!ticket.contains(pool.get(i))) {
					ticket.add(pool.get(i));
				}
			}
			Collections.sort(ticket);
			tickets.add(ticket);
		}
		return tickets;
	}

	public static String getGameName(FxPkgSureResultActivity a) {
		return a.gameName;
	}

	public static List<HashMap<String, String>> getResultList(FxPkgSureResultActivity a) {
		return a.resultList;
	}

	public static LottoRepository getRecordStore(FxPkgSureResultActivity a) {
		return a.recordStore;
	}

	/** 必中一, 必中二 or 必中三. */
	public static String getRecordName(FxPkgSureResultActivity a) {
		// fxType 1 maps to index 0.
		return FxPkgSureMainActivity.menuTitles[a.fxType - 1];
	}

	public static int getSavedCount(FxPkgSureResultActivity a) {
		return a.savedCount;
	}

	public static void setSavedCount(FxPkgSureResultActivity a, int count) {
		a.savedCount = count;
	}

	public static Handler getHandler(FxPkgSureResultActivity a) {
		return a.handler;
	}

	public static int getLottoType(FxPkgSureResultActivity a) {
		return a.lottoType;
	}
}
