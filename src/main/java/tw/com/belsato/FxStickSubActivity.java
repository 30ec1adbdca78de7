/*
 * Lets the user assign lottery balls to numbered columns and sends the result back to the stick
 * list. onCreate unpacks the parcel and copies its ball-to-column map twice: into stickData as the
 * opening snapshot and into stickState as the live map. NumberPanel shares the live map and
 * colours each ball by its column. The radio buttons choose which column new taps fill. For game
 * 638, a second grid holds the second-zone picks and the last row is kept for them.
 * showStickNumbers writes the columns as text, and applyBalls writes them into the parcel and,
 * when asked, relaunches FxStickActivity with it.
 */
package tw.com.belsato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.lotto.IndexCheckedListener;
import app.lotto.LottoMainActivity;
import app.lotto.NumberToggleListener;
import app.lotto.StickBallToggleListener;
import app.lotto.StickPickListener;
import app.lotto.StickSaveListener;
import app.lotto.ZoneRadioGroupListener;
import app.common.util.helper.StrUtil;
import tw.com.belsato.util.BallGridAdapter;
import tw.com.belsato.util.StickParcel;

/**
 * 立柱: each ball is put in a column (柱) by the colour chosen for it; 確定 hands the columns back
 * to the stick list (FxStickActivity), with 威力彩's second-zone choice.
 */
public class FxStickSubActivity extends LottoMainActivity {
	public int lottoType;
	public int gameType;
	/**
	 * Row count from the extras, 7 when absent; for 638 the last row is the second zone, so there
	 * is one column fewer.
	 */
	public int rows;
	public StickParcel parcel;
	public NumberPanel numberPanel;
	public StickSelectionHolder zone2Holder;
	public StickState stickState = new StickState();
	public StickData stickData = new StickData();
	public Zone2Data zone2Data = new Zone2Data();
	/**
	 * Starts at 2, which shows the second zone as 隨機.
	 */
	public int zoneMode = 2;
	public View zone2Layout;
	public TextView stickText;

	/** The balls of each column as they stand, and the column being filled. */
	public class StickState {
		/**
		 * Maps each ball string to its column number; a missing entry or a value below 1 means
		 * unpicked, as columnsOf skips such values. NumberPanel reads this same map object.
		 */
		public HashMap<String, Integer> currBalls = new HashMap<String, Integer>();
		public List<String> selection = new ArrayList<String>();
		/**
		 * The column that taps fill, starting at 1.
		 */
		public int selectedIndex = 1;
	}

	/** The columns the screen opened with. */
	public class StickData {
		public HashMap<String, Integer> initMap = new HashMap<String, Integer>();
	}

	public class Zone2Data {
		public List<String> zone2Selected = new ArrayList<String>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_stick_sub, 1, null);
		onFlagChanged(FxStickSubActivity.class.getName(), false);
		Bundle extras = getIntent().getExtras();
		lottoType = extras.getInt("LOTTO_TYPE");
		gameType = lottoType;
		rows = extras.getInt("LOTTO_RAW_NUM", 7);
		// The parcel must be present, since it is used right away.
		parcel = (StickParcel) extras.getSerializable("LOTTO_STICK_INFO");
		if (parcel.getCurrBalls() != null) {
			// The two putAll calls fill separate maps, so later edits to currBalls leave the
			// opening snapshot unchanged.
			stickData.initMap.putAll(parcel.getCurrBalls());
			stickState.currBalls.putAll(parcel.getCurrBalls());
		}
		if (parcel.getZone2Selected() != null) {
			zone2Data.zone2Selected.addAll(parcel.getZone2Selected());
		}
		// A parcel with no column number starts on column 1.
		stickState.selectedIndex = parcel.getNo() == null ? 1 : Integer.parseInt(parcel.getNo());

		// Game code to ball count: 539 has 39, 638 has 38, 740 has 40, and any other code 49.
		numberPanel = new NumberPanel(lottoType == 539 ? 39 : lottoType == 638 ? 38 : lottoType == 740 ? 40 : 49);
		((GridView) findViewById(R.id.numberGrid)).setAdapter(numberPanel);
		RadioGroup columns = (RadioGroup) findViewById(R.id.columnGroup);
		int columnCount = lottoType == 638 ? rows - 1 : rows;
		for (int i = 1; i <= columnCount; i++) {
			RadioButton rb = new RadioButton(this);
			// RadioGroup keeps one button checked by view id, so each button it creates needs its
			// own generated id.
			rb.setId(View.generateViewId());
			rb.setText(String.valueOf(i));
			rb.setOnCheckedChangeListener(new IndexCheckedListener(this, i));
			columns.addView(rb);
			if (i == stickState.selectedIndex) {
				rb.setChecked(true);
			}
		}
		columns.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ignores checkedId and copies stickState.selectedIndex, so that index must
				// already hold the new column when this runs.
				numberPanel.currentColor = stickState.selectedIndex;
			}
		});
		// The button above was checked before this group listener was attached, so the starting
		// colour is set here by hand.
		numberPanel.currentColor = stickState.selectedIndex;

		zone2Layout = findViewById(R.id.zone2Layout);
		zone2Holder = new StickSelectionHolder();
		((GridView) findViewById(R.id.zone2Grid)).setAdapter(zone2Holder);
		RadioGroup zoneGroup = (RadioGroup) findViewById(R.id.zoneGroup);
		zoneGroup.setOnCheckedChangeListener(new ZoneRadioGroupListener(this));
		// The zone choice shows only for 638; the zone-2 grid starts hidden for every game.
		zoneGroup.setVisibility(lottoType == 638 ? View.VISIBLE : View.GONE);
		zone2Layout.setVisibility(View.GONE);

		stickText = (TextView) findViewById(R.id.stickText);
		((Button) findViewById(R.id.buttonShow)).setOnClickListener(new StickPickListener(this));
		((Button) findViewById(R.id.buttonSave)).setOnClickListener(new StickSaveListener(this, parcel));
		// Shows the opening columns, one line for each column that getStickOptions counts.
		showStickNumbers(this, stickData.initMap, false, getStickOptions(this));
		setTitle(extras.getString("TITLE"));
	}

	public static StickData getStickData(FxStickSubActivity a) {
		return a.stickData;
	}

	public static StickState getStickState(FxStickSubActivity a) {
		return a.stickState;
	}

	/** The second zone's picked numbers. */
	public static List<String> getSelection(FxStickSubActivity a) {
		return a.zone2Data.zone2Selected;
	}

	/** How many columns there are. */
	public static int getStickOptions(FxStickSubActivity a) {
		// With 7 rows, game 638 gives 6 columns and any other game gives 7.
		return a.lottoType == 638 ? a.rows - 1 : a.rows;
	}

	/** 0 main numbers, 1 in sequence, 2 at random. */
	public static int getSelfChooseFlag(FxStickSubActivity a) {
		return a.zoneMode;
	}

	public static void setZoneMode(FxStickSubActivity a, int mode) {
		a.zoneMode = mode;
	}

	public static View getZone2Layout(FxStickSubActivity a) {
		return a.zone2Layout;
	}

	public static Zone2Data getZone2Data(FxStickSubActivity a) {
		return a.zone2Data;
	}

	/** Lists each column's current picks; a column emptied since opening shows none. */
	public static void showStickNumbers(FxStickSubActivity a, HashMap<String, Integer> given, boolean saved, int columns) {
		Map<Integer, String> byColumn = columnsOf(given);
		Map<Integer, String> current = columnsOf(a.stickState.currBalls);
		// Columns with no ball left in currBalls are removed, then currBalls' columns overwrite
		// the rest, so every line ends up with the live picks.
		byColumn.keySet().retainAll(current.keySet());
		byColumn.putAll(current);
		StringBuilder sb = new StringBuilder();
		// Every column from 1 to columns gets a line, empty ones too. currBalls {03:1, 12:1, 07:2}
		// with 3 columns gives 第1柱: 03 12, 第2柱: 07 and an empty 第3柱, whose trailing blank is
		// trimmed.
		for (int c = 1; c <= columns; c++) {
			sb.append("第").append(c).append("柱: ").append(byColumn.containsKey(c) ? byColumn.get(c).replace(",", " ") : "").append('\n');
		}
		if (a.lottoType == 638) {
			// For 638 the second zone shows 隨機 in mode 2, and otherwise the picked list in
			// bracketed List.toString form.
			sb.append("第二區: ").append(a.zoneMode == 2 ? "隨機" : a.zone2Data.zone2Selected.toString());
		}
		a.stickText.setText(sb.toString().trim());
	}

	/** Column number to its balls, "n,n,...". */
	public static Map<Integer, String> columnsOf(Map<String, Integer> balls) {
		Map<Integer, String> columns = new TreeMap<Integer, String>();
		// Balls are visited in string order through a TreeMap, so each column joins them in that
		// order; numbers without padding would put 10 before 9.
		for (Map.Entry<String, Integer> e : new TreeMap<String, Integer>(balls).entrySet()) {
			// A null or a value below 1 means the ball has no column.
			if (e.getValue() == null || e.getValue() < 1) {
				continue;
			}
			String prev = columns.get(e.getValue());
			// Appends with a comma, so column 1 grows from 03 to 03,12.
			columns.put(e.getValue(), prev == null ? e.getKey() : prev + "," + e.getKey());
		}
		return columns;
	}

	/** Puts the columns into the parcel and reopens the stick list with it. */
	public static void applyBalls(FxStickSubActivity a, HashMap<String, Integer> balls, boolean back, int zoneFlag) {
		Map<Integer, String> columns = columnsOf(balls);
		Map<Integer, String> sortResult = new HashMap<Integer, String>();
		// Every column gets an entry, an empty string when it has no balls, so the keys always run
		// from 1 to the column count.
		for (int c = 1; c <= getStickOptions(a); c++) {
			sortResult.put(c, columns.containsKey(c) ? columns.get(c) : "");
		}
		if (a.lottoType == 638) {
			String zone = "";
			for (String z : a.zone2Data.zone2Selected) {
				// Joins picks with commas and no leading comma: picks 2 and 5 give 2,5.
				zone = zone.length() == 0 ? z : zone + "," + z;
			}
			// For 638 the zone goes under key rows, one past the last column: with 7 rows the
			// columns take keys 1 to 6 and the zone takes 7.
			sortResult.put(a.rows, zone);
			a.parcel.setButtonZone2SelfChoose(zoneFlag);
		}
		a.parcel.setSortResult(sortResult);
		// When back is false, only the parcel changes and this screen stays open.
		if (back) {
			Intent intent = new Intent(a, FxStickActivity.class);
			// Carries over the original extras so FxStickActivity gets the same game data, then
			// replaces the stick info with the updated parcel.
			intent.putExtras(a.getIntent().getExtras());
			intent.putExtra("LOTTO_STICK_INFO", a.parcel);
			// CLEAR_TOP clears the activities above an existing FxStickActivity in the task,
			// rather than stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			a.startActivity(intent);
			a.finish();
		}
	}

	/** The balls, each coloured by its column. */
	public class NumberPanel extends BallGridAdapter {
		/**
		 * The same map object as stickState.currBalls, so column changes made there show on the
		 * next redraw.
		 */
		public HashMap<String, Integer> numberColors = stickState.currBalls;
		/**
		 * The column a tap assigns; onCreate keeps it equal to stickState.selectedIndex.
		 */
		public int currentColor = 1;
		public final List<String> selected = new ArrayList<String>();

		NumberPanel(int balls) {
			super(FxStickSubActivity.this, balls);
		}

		public static List<String> selectedNumbers(NumberPanel p) {
			return p.selected;
		}

		@Override
		public boolean isPicked(String ball) {
			Integer column = numberColors.get(ball);
			boolean picked = column != null && column > 0;
			// A ball found picked is added to selected only once; this method never removes
			// entries.
			if (picked && !selected.contains(ball)) {
				selected.add(ball);
			}
			return picked;
		}

		@Override
		public int background(String ball, boolean picked) {
			int[] colours = { R.drawable.col72_1, R.drawable.col72_2, R.drawable.col72_3, R.drawable.col72_4,
					R.drawable.col72_5, R.drawable.col72_6, R.drawable.col72_7, R.drawable.col72_8 };
			// When picked is true the map holds a column above 0 for the ball, as isPicked
			// requires. Columns cycle through 8 colours: column 3 uses col72_3, and column 9
			// reuses column 1's.
			return picked ? colours[(numberColors.get(ball) - 1) % 8] : R.drawable.white72;
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new NumberToggleListener(this);
		}
	}

	/** The second zone of 威力彩: up to eight picks. */
	public class StickSelectionHolder extends BallGridAdapter {
		StickSelectionHolder() {
			super(FxStickSubActivity.this, 8);
		}

		public static List<String> getSelectedBalls(StickSelectionHolder h) {
			// Casts host back to this activity; the list returned is the one isPicked reads, so
			// edits to it change what the grid shows.
			return ((FxStickSubActivity) h.host).zone2Data.zone2Selected;
		}

		@Override
		public boolean isPicked(String ball) {
			return zone2Data.zone2Selected.contains(ball);
		}

		@Override
		public int background(String ball, boolean picked) {
			return picked ? R.drawable.select60 : R.drawable.white60;
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new StickBallToggleListener(this);
		}
	}
}
