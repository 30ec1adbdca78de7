/*
 * Lets the user pick a ticket on a ball grid sized to the game, and optionally colours the
 * unpicked balls by a ranking fetched from a server. onCreate builds the two BallGrid adapters,
 * preloads picks from the ADV_BALLS extra and hands each button listener the activity, whose
 * views, adapters and ranking the static getters expose. QueryTask reads one line from a URL off
 * the UI thread, parses it on the UI thread into resultData as two-digit ball strings, and then
 * runs the same action as the mark button. The grids share the activity's statusText, which
 * PickCallback rewrites with pick counts. The second grid is shown only for game code 638.
 */
package tw.com.belsato;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lotto.CheckUserBallsClickListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.LottoSaveClickListener;
import app.lotto.PrimaryBallClickListener;
import app.lotto.ResultTabClickListener;
import app.lotto.SecondaryBallClickListener;
import app.lotto.UserDefineQueryClickListener;
import app.util.StrUtil;
import tw.com.belsato.util.BallGridAdapter;

/**
 * 自選: a ticket entered on the first zone's grid (and 威力彩's second zone), with the balls
 * coloured hot to cold from the server's ranking on request, saved as 自選號碼 or 系統.
 */
public class FxUserDefineResultActivity extends LottoMainActivity {
	public GlobalApplication.LotteryType lotteryType;
	public int gameCode;
	public LottoRepository dataLoader = new LottoRepository();
	public PrimaryBallGrid primaryGrid;
	public SecondaryBallGrid secondaryGrid;
	public GridView firstGridView;
	public GridView secondGridView;
	public TextView statusText;
	/** The server's ranking, hottest first. */
	public List<String> resultData = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_userdefine_result, 1, null);
		onFlagChanged(FxUserDefineResultActivity.class.getName(), false);
		Bundle extras = getIntent().getExtras();
		lotteryType = (GlobalApplication.LotteryType) extras.get("LOTTO_TYPE");
		// gameCode picks the first grid's size below and decides whether the second zone is shown.
		gameCode = lottoTypeCodes.get(lotteryType);
		String title = extras.getString("TITLE");

		statusText = (TextView) findViewById(R.id.statusText);
		firstGridView = (GridView) findViewById(R.id.firstGrid);
		secondGridView = (GridView) findViewById(R.id.secondGrid);
		// Grid size by game code: 539 gives 39 balls, 638 gives 38, 740 gives 40, and any other
		// code gives 49.
		primaryGrid = new PrimaryBallGrid(gameCode == 539 ? 39 : gameCode == 638 ? 38 : gameCode == 740 ? 40 : 49);
		// The second zone always has 8 balls and is built even when it is hidden.
		secondaryGrid = new SecondaryBallGrid(8);
		String[] preset = extras.getStringArray("ADV_BALLS");
		if (preset != null) {
			// Presets are added unchanged. isPicked compares strings, so a preset marks a ball
			// only if it is spelled exactly like that ball's string.
			primaryGrid.picks.addAll(Arrays.asList(preset));
		}
		firstGridView.setAdapter(primaryGrid);
		secondGridView.setAdapter(secondaryGrid);
		// Both the second grid and its title follow this one value, so they are shown or hidden
		// together.
		int zone2 = gameCode == 638 ? View.VISIBLE : View.GONE;
		secondGridView.setVisibility(zone2);
		findViewById(R.id.zone2Title).setVisibility(zone2);

		((Button) findViewById(R.id.buttonQuery)).setOnClickListener(new UserDefineQueryClickListener(this, statusText));
		((Button) findViewById(R.id.buttonSave)).setOnClickListener(new LottoSaveClickListener(this));
		((Button) findViewById(R.id.buttonCheck)).setOnClickListener(new CheckUserBallsClickListener(this, title));
		((Button) findViewById(R.id.buttonMark)).setOnClickListener(new ResultTabClickListener(this));
		// Placeholder until PickCallback.update replaces it with a count.
		statusText.setText("請點選您的球號");
		setTitle(title);
		setupAdBanner();
	}

	public static GlobalApplication.LotteryType getLotteryType(FxUserDefineResultActivity a) {
		return a.lotteryType;
	}

	/** 539, 638, 649 or 740. */
	public static int getLottoType(FxUserDefineResultActivity a) {
		return a.gameCode;
	}

	public static int getGameType(FxUserDefineResultActivity a) {
		return a.gameCode;
	}

	/** How many recent periods the ranking counts (setting 擷取期數). */
	public static String getEndPeriod(FxUserDefineResultActivity a) {
		// Read as a string. It defaults to "30" when the preference was never set.
		return PreferenceManager.getDefaultSharedPreferences(a).getString("period_scope", "30");
	}

	public static int getApiVersion(FxUserDefineResultActivity a) {
		return 3;
	}

	public static LottoRepository getAppState(FxUserDefineResultActivity a) {
		return a.dataLoader;
	}

	public static LottoRepository getDataLoader(FxUserDefineResultActivity a) {
		return a.dataLoader;
	}

	public static PrimaryBallGrid getPrimaryGrid(FxUserDefineResultActivity a) {
		return a.primaryGrid;
	}

	public static SecondaryBallGrid getSecondaryGrid(FxUserDefineResultActivity a) {
		return a.secondaryGrid;
	}

	public static PrimaryBallGrid getFirstAdapter(FxUserDefineResultActivity a) {
		return a.primaryGrid;
	}

	public static SecondaryBallGrid getSecondAdapter(FxUserDefineResultActivity a) {
		return a.secondaryGrid;
	}

	public static GridView getFirstGridView(FxUserDefineResultActivity a) {
		return a.firstGridView;
	}

	public static GridView getSecondGridView(FxUserDefineResultActivity a) {
		return a.secondGridView;
	}

	public static List<String> getResultData(FxUserDefineResultActivity a) {
		return a.resultData;
	}

	public int getBgResId(int state) {
		// The state codes passed in are built in BallGrid: size, size*2, size*3 or size*4.
		return getIconForGame(state);
	}

	/** Tells how many balls are picked. */
	public class PickCallback {
		public void update(int type, int count, boolean second) {
			// The type argument is not used. For example, count 3 on the second zone shows "第二區已選
			// 3 個號碼".
			statusText.setText((second ? "第二區已選 " : "已選 ") + count + " 個號碼");
		}
	}

	/** A grid of numbered balls; a marked ranking colours the unpicked ones hot or cold. */
	public abstract class BallGrid extends BallGridAdapter {
		public final FxUserDefineResultActivity activity = FxUserDefineResultActivity.this;
		/**
		 * Picked ball strings. isPicked checks membership here, so order does not matter.
		 */
		public List<String> picks = new ArrayList<String>();
		/**
		 * Empty until setData runs, so until then every unpicked ball gets the plain size
		 * background.
		 */
		public List<String> marked = new ArrayList<String>();
		public final PickCallback callback = new PickCallback();

		BallGrid(int balls) {
			super(FxUserDefineResultActivity.this, balls);
		}

		public void setData(List<String> ranking) {
			// Keeps the caller's list object rather than a copy, so later changes to that list
			// appear the next time a background is computed.
			marked = ranking;
		}

		/** The background of a ball under a ranking: the hotter half red, the colder half blue. */
		public int background(List<String> ranking, String ball, int size) {
			// A ball missing from the ranking keeps the plain background.
			int rank = ranking.indexOf(ball);
			if (rank < 0) {
				return getBgResId(size);
			}
			// With a ranking of 10 and size 11, ranks 0-4 give 44 (hot) and ranks 5-9 give 33
			// (cold). With 7 entries, 7/2 = 3, so ranks 0-2 are hot and the middle one falls into
			// the cold half.
			return getBgResId(rank < ranking.size() / 2 ? size * 4 : size * 3);
		}

		/** 1 for the 60 dp balls, 11 for the 72 dp ones. */
		public abstract int size();

		@Override
		public boolean isPicked(String ball) {
			return picks.contains(ball);
		}

		@Override
		public int background(String ball, boolean picked) {
			// A picked ball gets size*2 whatever the ranking says. Only unpicked balls are
			// coloured by marked.
			return picked ? getBgResId(size() * 2) : background(marked, ball, size());
		}
	}

	public class PrimaryBallGrid extends BallGrid {
		PrimaryBallGrid(int balls) {
			super(balls);
		}

		public List<String> getSelected() {
			return picks;
		}

		public static List<String> getMarkedBalls(PrimaryBallGrid g) {
			return g.marked;
		}

		public static int resolveBackground(PrimaryBallGrid g, List<String> ranking, String ball) {
			return g.background(ranking, ball, g.size());
		}

		public static List<String> getPicks(PrimaryBallGrid g) {
			return g.picks;
		}

		public static PickCallback getCallback(PrimaryBallGrid g) {
			return g.callback;
		}

		@Override
		public int size() {
			// The primary grid's codes are therefore 11, 22, 33 and 44.
			return 11;
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new PrimaryBallClickListener(this);
		}
	}

	public class SecondaryBallGrid extends BallGrid {
		/**
		 * This is the same list object as picks, so a change made through either name shows in
		 * both.
		 */
		public List<String> items = picks;

		SecondaryBallGrid(int balls) {
			super(balls);
		}

		public static List<String> getMarkedBalls(SecondaryBallGrid g) {
			return g.marked;
		}

		public static int resolveBackground(SecondaryBallGrid g, List<String> ranking, String ball) {
			return g.background(ranking, ball, g.size());
		}

		public static List<String> getPicks(SecondaryBallGrid g) {
			return g.picks;
		}

		public static PickCallback getCallback(SecondaryBallGrid g) {
			return g.callback;
		}

		@Override
		public int size() {
			// The secondary grid's codes are therefore 1, 2, 3 and 4.
			return 1;
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new SecondaryBallClickListener(this);
		}
	}

	/** Fetches the ranking ("1:ball,count,rank;...") and marks the grids with it. */
	public class QueryTask extends AsyncTask<String, Void, String> {
		public final FxUserDefineResultActivity activity;
		public final int kind;

		public QueryTask(FxUserDefineResultActivity activity, int kind) {
			this.activity = activity;
			this.kind = kind;
		}

		@Override
		public String doInBackground(String... urls) {
			HttpURLConnection conn = null;
			BufferedReader br = null;
			try {
				conn = (HttpURLConnection) new URL(urls[0]).openConnection();
				br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				// Only the first line of the response is used. An empty body returns null, which
				// counts as an error.
				String line = br.readLine();
				return line;
			} catch (Exception e) {
				return null;
			} finally {
				// Close errors are swallowed so they cannot replace the value being returned.
				if (br != null) {
					try {
						br.close();
					} catch (Exception e) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		public void onPostExecute(String line) {
			// A response counts as valid only when it starts with "1:".
			if (line == null || !line.startsWith("1:")) {
				statusText.setText("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~");
				return;
			}
			// The ranking is cleared only after a valid response, so a failed query keeps the
			// previous ranking.
			resultData.clear();
			// For example, "1:5,12,1;17,10,2;" gives "05" and "17". The blank row after the last
			// ';' is skipped, and only the first field of each row is kept.
			for (String row : line.substring(2).split(";")) {
				if (row.trim().length() > 0) {
					resultData.add(String.format("%02d", Integer.parseInt(row.split(",")[0].trim())));
				}
			}
			// Runs the mark action with a null view, as if the mark button had been tapped, so the
			// new ranking is applied at once.
			new ResultTabClickListener(activity).onClick(null);
		}
	}
}
