/*
 * Shows, for one lottery game type and a chosen period, a combined chart: per-ball occurrence
 * counts as bars and omission counts as a line. It also keeps a sorted list of balls the user has
 * picked. onCreate reads the game type from the launching intent, sets up the chart, period
 * buttons and action buttons, and on a fresh start calls loadData for 30 periods. loadData either
 * loads ballData and missData through dataSource and draws at once, or starts FetchResultTask.
 * That task downloads one response line, parses it, writes it through LottoDatabaseHelper, reloads
 * through dataSource and redraws. The public static accessors let the inner task read and change
 * the activity's gameType, period, chart and repository.
 */
package tw.com.belsato;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import app.lotto.StringIconAdapter;
import app.lotto.BallRecord;
import app.lotto.BallStats;
import app.lotto.LottoMainActivity;
import app.lotto.LottoDatabaseHelper;
import app.lotto.StatisAdvDismissListener;
import app.lotto.StatisChartSelectListener;
import app.lotto.StatisAdvPeriod30Listener;
import app.lotto.StatisAdvPeriod50Listener;
import app.lotto.StatisAdvPeriod100Listener;
import app.lotto.StatisPeriodDialogClickListener;
import app.lotto.StatisSubmitClickListener;
import app.lotto.SmartLaunchClickListener;
import app.lotto.ToggleCheckClickListener;
import app.lotto.SaveImageClickListener;
import app.lotto.LottoRepository;
import app.support.ui.helper.StrUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StatisAdvMainActivity extends LottoMainActivity {
	/**
	 * Used both to check the network in loadData and to load ballData and missData for the chart.
	 */
	public LottoRepository dataSource = new LottoRepository();
	/**
	 * Replaced in onCreate from the intent's LOTTO_TYPE. It is also parsed back to an int for
	 * every repository and database call.
	 */
	public String gameType = "539";
	/**
	 * Sent as the "periode" query value and stamped on every parsed record. setPeriod changes it.
	 */
	public String period = "30";
	/**
	 * rankStart and rankEnd are sent unchanged as the "rnks" and "rnke" query values.
	 */
	public String rankStart = "100";
	public String rankEnd = "100";
	/**
	 * ballRecords and sumRecords hold only the rows parsed from the latest response. onPostExecute
	 * clears both first.
	 */
	public List<BallStats> ballRecords = new ArrayList<BallStats>();
	public List<BallRecord> sumRecords = new ArrayList<BallRecord>();
	/**
	 * Selects which column the bars read: "count2" when true, "count" when false.
	 */
	public boolean useCount2 = false;
	/**
	 * ballData and missData stay null until the first load. updateChart dereferences both, so it
	 * must not run before one of the load paths has filled them.
	 */
	public ArrayList<HashMap<String, String>> ballData = null;
	public ArrayList<HashMap<String, String>> missData = null;
	public CombinedChart resultChart;
	public GridView pickGrid;
	/**
	 * Kept in Collections.sort string order with no repeated entries, and grown only while it
	 * holds fewer than 20 entries.
	 */
	public List<String> selectedBalls = new ArrayList<String>();
	public StringIconAdapter pickAdapter;
	public Button saveButton;
	public LinearLayout specialLayout;
	public LinearLayout pickBallLayout;
	public ToggleButton toggleUserDefineBalls;

	public RadioButton radioPeriod30;
	public RadioButton radioPeriod50;
	public RadioButton radioPeriod100;
	public RadioButton radioPeriodX;

	public Button smartButton;
	public Dialog tipsDialog;

	/**
	 * 重新讀取報表繪製資料
	 */
	public final void updateChart() {
		HashMap<String, String> map;
		// Builds the x-axis labels by joining zero-padded ball numbers, so balls 3 and 12 give
		// "03,12" and then the labels {"03","12"}.
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < ballData.size(); i++) {
			map = ballData.get(i);
			if (i > 0)
				sb.append(",");
			sb.append(String.format("%02d", Integer.parseInt(map.get("ball_no"))));
		}
		// Entries below use the loop index as their x position, so bars and line points match
		// labels by list position only.
		CombinedData data = new CombinedData(sb.toString().split(","));
		LineData line = new LineData();
		ArrayList<Entry> aEntry = new ArrayList<Entry>();

		for (int i = 0; i < missData.size(); i++) {
			map = missData.get(i);
			// Each point's height is the "count" string of the i-th omission row, parsed as a
			// float.
			aEntry.add(new Entry(Float.parseFloat(map.get("count")), i));
		}
		LineDataSet lineDataSet = new LineDataSet(aEntry, "未開遺漏【連槓幾期】次數");
		lineDataSet.setColor(Color.rgb(111, 77, 150));
		lineDataSet.setLineWidth(0.5f);
		lineDataSet.setCircleColor(Color.rgb(111, 77, 150));
		lineDataSet.setCircleSize(5f);
		lineDataSet.setFillColor(Color.rgb(111, 77, 150));
		lineDataSet.setDrawCubic(true);
		lineDataSet.setDrawValues(true);
		lineDataSet.setValueTextSize(10f);
		lineDataSet.setValueTextColor(Color.rgb(10, 10, 10));
		lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
		// Value labels are printed with no fraction digits, using DecimalValueFormatter.
		lineDataSet.setValueFormatter(new DecimalValueFormatter());
		line.addDataSet(lineDataSet);
		data.setData(line);

		BarData barData = new BarData();
		BarEntry entry;

		ArrayList<BarEntry> pEntry = new ArrayList<BarEntry>();
		for (int i = 0; i < ballData.size(); i++) {
			map = ballData.get(i);
			if (useCount2) {
				entry = new BarEntry(Float.parseFloat(map.get("count2")), i);
				pEntry.add(entry);
			} else {
				entry = new BarEntry(Float.parseFloat(map.get("count")), i);
				pEntry.add(entry);
			}
		}
		DataSet<BarEntry> barDataSet = new BarDataSet(pEntry, "球號出現次數");
		barDataSet.setColor(Color.rgb(0xFF, 0xBD, 0x35));
		barDataSet.setValueTextColor(Color.rgb(10, 10, 10));
		barDataSet.setValueTextSize(10f);
		barDataSet.setValueFormatter(new DecimalValueFormatter());
		barData.addDataSet(barDataSet);
		barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

		// Both the line and bar sets use the left axis, so omission counts and occurrence counts
		// share one scale.
		data.setData(barData); // set the data bar+line
		resultChart.setData(data);

		// Forces a redraw with the new data.
		resultChart.invalidate();
	}

	public static String getGameType(StatisAdvMainActivity activity) {
		return activity.gameType;
	}

	/**
	 * Returns the same string it stores, so callers can assign and use it in one expression.
	 */
	public static String setPeriod(StatisAdvMainActivity activity, String period) {
		activity.period = period;
		return period;
	}

	public static String getPeriod(StatisAdvMainActivity activity) {
		return activity.period;
	}

	public static CombinedChart getResultChart(StatisAdvMainActivity activity) {
		return activity.resultChart;
	}

	public static LottoRepository getDataSource(StatisAdvMainActivity activity) {
		return activity.dataSource;
	}

	public static void refreshChart(StatisAdvMainActivity activity) {
		activity.updateChart();
	}

	/**
	 * text is a ball label and changed says the action: 1 adds it, 2 removes it, and any other
	 * value does nothing. Game "666" ignores both.
	 */
	@Override
	public void onTextChanged(String text, int changed) {
		if (gameType.equalsIgnoreCase("666")) {
			return;
		}

		boolean bFind = false;
		int cnt = 0;

		// Finds a case-insensitive match. When one is found, cnt ends as its index and is used for
		// removal.
		for (String s : selectedBalls) {
			if (s.equalsIgnoreCase(text)) {
				bFind = true;
				break;
			}
			cnt++;
		}

		if (changed == 1) { // 增加
			// The limit is checked before the duplicate check, so at 20 balls even re-adding a
			// picked ball shows the toast.
			if (selectedBalls.size() >= 20) {
				Toast.makeText(this, "選取的號碼不可超過20個!", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!bFind) {
				selectedBalls.add(text);
				Collections.sort(selectedBalls);
				// The grid adapter is rebuilt from a new array snapshot on each change instead of
				// being updated in place.
				pickAdapter = new StringIconAdapter(this, selectedBalls.toArray(new String[selectedBalls.size()]), this);
				pickGrid.setAdapter(pickAdapter);				
			}

			if (selectedBalls.size() > 0) {
				saveButton.setEnabled(true);
				smartButton.setEnabled(true);
			}
		} else if (changed == 2) { // 減少
			if (bFind) {
				selectedBalls.remove(cnt);
				pickAdapter = new StringIconAdapter(this, selectedBalls.toArray(new String[selectedBalls.size()]), this);
				pickGrid.setAdapter(pickAdapter);
			}

			// Removing the last ball turns off both action buttons and hides the pick area.
			if (selectedBalls.size() == 0) {
				saveButton.setEnabled(false);
				smartButton.setEnabled(false);
				pickBallLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Needs intent extras TITLE and LOTTO_TYPE, and reads them through getExtras without a null
	 * check. Views are looked up after the action bar setup, before any listener is attached.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Intent it = getIntent();
		final String title = it.getExtras().getString("TITLE");

		lottoType = (Enum<?>) it.getExtras().get("LOTTO_TYPE");
		// gameType is the string form of the lottoTypeCodes entry for lottoType. The checks below
		// compare it with "539", "638", "649", "740" and "666".
		gameType = Integer.toString(lottoTypeCodes.get(lottoType));

		// 設定抬頭
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_advreport, 1, null);

		this.pickGrid = (GridView) findViewById(R.id.grid);
		this.pickBallLayout = (LinearLayout) findViewById(R.id.linearLayoutPickBall);

		switch (gameType) {
		case "539":
			break;
		case "638":
			break;
		case "649":
			break;
		case "740":
			break;
		default:
			break;
		}

		resultChart = (CombinedChart) findViewById(R.id.chartResult);
		resultChart.setDescription("");

		resultChart.setBackgroundColor(Color.WHITE);

		resultChart.setDrawGridBackground(false);
		resultChart.setDrawBarShadow(false);
		resultChart.animateY(1000);

		resultChart.zoom(1.01f, 1.00f, 1f, 1f);

		// draw bars behind lines
		resultChart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR,
				CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
				CombinedChart.DrawOrder.SCATTER });
		// Taps on chart values are passed to StatisChartSelectListener together with this
		// activity.
		resultChart.setOnChartValueSelectedListener(new StatisChartSelectListener(this));

		YAxis rightAxis = resultChart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		// Both y axes start at zero and use the whole-number formatter.
		rightAxis.setAxisMinValue(0f);
		rightAxis.setTextColor(Color.BLACK);
		rightAxis.setValueFormatter(new DecimalValueFormatter());

		YAxis leftAxis = resultChart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisMinValue(0f);
		leftAxis.setTextColor(Color.BLACK);
		leftAxis.setValueFormatter(new DecimalValueFormatter());

		XAxis xAxis = resultChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		SegmentedGroup segmented2 = (SegmentedGroup) findViewById(R.id.segmented);
		segmented2.setTintColor(R.color.black);
		// Three buttons are handled by the fixed-period listener classes, and the fourth by
		// StatisPeriodDialogClickListener.
		this.radioPeriod30 = (RadioButton) findViewById(R.id.button01);
		this.radioPeriod30.setOnClickListener(new StatisAdvPeriod30Listener(this));
		this.radioPeriod50 = (RadioButton) findViewById(R.id.button02);
		this.radioPeriod50.setOnClickListener(new StatisAdvPeriod50Listener(this));
		this.radioPeriod100 = (RadioButton) findViewById(R.id.button03);
		this.radioPeriod100.setOnClickListener(new StatisAdvPeriod100Listener(this));
		this.radioPeriodX = (RadioButton) findViewById(R.id.button04);
		this.radioPeriodX.setOnClickListener(new StatisPeriodDialogClickListener(this));

		radioPeriod30.setText("近30期");
		radioPeriod50.setText("近50期");
		radioPeriod100.setText("近100期");
		radioPeriodX.setText("近X期");

		this.saveButton = (Button) findViewById(R.id.button_save);
		this.saveButton.setOnClickListener(new StatisSubmitClickListener(this));

		// For "666" the save and smart buttons are hidden, which matches onTextChanged ignoring
		// that game.
		if (gameType.equalsIgnoreCase("666")) {
			this.saveButton.setVisibility(View.GONE);
		}
		
		this.smartButton = (Button) findViewById(R.id.button_smart);
		this.smartButton.setOnClickListener(new SmartLaunchClickListener(this));

		if (gameType.equalsIgnoreCase("666")) {
			this.smartButton.setVisibility(View.GONE);
		}

		// Only games "649" and "666" look up specialLayout and toggleUserDefineBalls, so these
		// fields stay null for the other games.
		if (gameType.equalsIgnoreCase("649") || gameType.equalsIgnoreCase("666")) {
			this.specialLayout = (LinearLayout) findViewById(R.id.linearLayoutSpecial);
			specialLayout.setVisibility(View.VISIBLE);

			toggleUserDefineBalls = (ToggleButton) findViewById(R.id.toggleuserdefineballs);
			toggleUserDefineBalls.setOnClickListener(new ToggleCheckClickListener(this));
		}

		// Data is loaded only on a fresh creation. A recreated instance with saved state does not
		// call loadData here.
		if (bundle == null) {
			period = "30";
			loadData();
		}

		Button refresh = (Button) findViewById(R.id.refresh);
		refresh.setOnClickListener(new SaveImageClickListener(this));

		this.setupAdBanner();
		setTitle(title);
		analytics.setCurrentScreen(this, title, null);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		final String lab = "Enable_ADV_Tips";
		// The flag defaults to false, so the tips dialog appears until it has been shown once.
		Boolean first = prefs.getBoolean(lab, false);

		if (!first) {
			tipsDialog = new Dialog(StatisAdvMainActivity.this);
			tipsDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			tipsDialog.setContentView(R.layout.custom_versioninfo);
			tipsDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
			tipsDialog.setTitle("進階報表說明");

			TextView textView = (TextView) tipsDialog.findViewById(R.id.txtInfo1);
			String t = "a. 操作方式如下圖，可選擇圖表中的<br/>&nbsp&nbsp&nbsp【球號(1)】，並可依自身需求將選<br/>&nbsp&nbsp&nbsp  擇的球號的球號與【包牌】功能結<br/>&nbsp&nbsp&nbsp  合使用。<br/>b. 報表可透過【雙指】放大或縮小。<br/>c. 上述功能不提供【六合彩】玩法。";
			Spanned spanned = Html.fromHtml(t);
			textView.setText(spanned, TextView.BufferType.SPANNABLE);

			ImageView imageView = (ImageView) tipsDialog.findViewById(R.id.imageView1);
			imageView.setImageResource(R.drawable.adv_help);

			textView = (TextView) tipsDialog.findViewById(R.id.txtInfo2);
			textView.setVisibility(View.GONE);

			Button declineButton = (Button) tipsDialog.findViewById(R.id.declineButton);
			declineButton.setOnClickListener(new StatisAdvDismissListener(this));
			tipsDialog.show();

			// The flag is written right after the dialog opens, so closing it any way still
			// prevents it from showing again.
			prefs.edit().putBoolean(lab, true).commit();
		}
	}

	/**
	 * Offline, it loads and draws synchronously on the calling thread. Online, it returns at once
	 * and FetchResultTask does the drawing. Any exception thrown here ends the load without a
	 * chart update.
	 */
	public void loadData() {
		try {
			if (!dataSource.isNetworkAvailable(getApplicationContext())) {
				ballData = dataSource.loadStatistics(this, period, Integer.parseInt(gameType));
				missData = dataSource.loadOmissions(this, period, Integer.parseInt(gameType));
				updateChart();
			} else {
				// The task parameters are, in order: URL, gameType, period, rankStart, rankEnd.
				new FetchResultTask(this).execute(GlobalApplication.rptStaticsUrl, gameType, period, rankStart, rankEnd);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs the request off the UI thread with a progress dialog shown. onPostExecute parses the
	 * reply on the UI thread and writes to the activity's fields.
	 */
	class FetchResultTask extends AsyncTask<String, Integer, String> {
		public Context context = null;
		public ProgressDialog progressDialog = null;
		public String response;

		public FetchResultTask(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void onPreExecute() {
			// 顯示ProgressDialog
			super.onPreExecute();
			// Created on the UI thread before doInBackground starts. Every exit path of
			// onPostExecute tries to dismiss it.
			progressDialog = new ProgressDialog(context);
			progressDialog.getWindow().setBackgroundDrawable(null);
			progressDialog.setMessage("資料讀取中...");
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			URL url = null;
			final String getURL = "%s?gametype=%s&periods=1&periode=%s&rnks=%s&rnke=%s";
			// 站台, 彩種, 1期, 最後期數, 排行起訖
			String req = String.format(getURL, params[0], params[1], period, params[3], params[4]);
			HttpURLConnection urlConnection = null;
			BufferedReader br = null;
			try {
				url = new URL(req);
				urlConnection = (HttpURLConnection) url.openConnection();
				InputStream in = urlConnection.getInputStream();
				InputStreamReader isr = new InputStreamReader(in);
				br = new BufferedReader(isr);
				// Only the first line of the reply is read. Any failure leaves response null.
				response = br.readLine();
				br.close();
			} catch (Exception e) {
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return response;
		}

		@Override
		public void onPostExecute(String result) {
			// result 為當submit URL後的回傳資料
			// 解析回傳值
			ballRecords.clear();
			sumRecords.clear();
			// A null result means the request failed. The lists are already cleared, and the chart
			// keeps its previous data.
			if (result == null) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				return;
			}
			// Expected form is "status:stats#omissions", with entries split by ";" and fields by
			// ",". For example "1:1,5,3,2;2,4,1,7#1,3;2,0" yields two BallStats
			// (ballNo,count,count2,rank) and two BallRecord (ballNo,count).
			String[] ary = result.split(":");

			if (ary[0].equals("1")) {
				ary = ary[1].split("#");

				String[] maysh = ary[0].split(";");
				for (String s : maysh) {
					String[] p = s.split(",");
					BallStats b = new BallStats();
					b.ballNo = Integer.parseInt(p[0]);
					b.count = Integer.parseInt(p[1]);
					b.count2 = Integer.parseInt(p[2]);
					b.rank = Integer.parseInt(p[3]);
					// Each record is tagged with the current game type and period, which are the
					// keys used by the replace calls below.
					b.lottoTypeId = Integer.parseInt(getGameType(StatisAdvMainActivity.this));
					b.periodType = getPeriod(StatisAdvMainActivity.this);
					ballRecords.add(b);
				}

				String[] miss = ary[1].split(";");
				for (String s : miss) {
					String[] p = s.split(",");
					BallRecord sm = new BallRecord();
					sm.ballNo = Integer.parseInt(p[0]);
					sm.count = Integer.parseInt(p[1]);
					sm.lottoTypeId = Integer.parseInt(getGameType(StatisAdvMainActivity.this));
					sm.periodType = getPeriod(StatisAdvMainActivity.this);
					sumRecords.add(sm);
				}

				// Opens the database "fx01DB" at the repository's dbVersion.
				LottoDatabaseHelper dbHelper = new LottoDatabaseHelper(context, "fx01DB", null,
						getDataSource(StatisAdvMainActivity.this).dbVersion);
				try {
					// A failed copy is ignored, and createTables runs next either way.
					dbHelper.copyDatabaseIfMissing();
				} catch (IOException e1) {
				}
				try {
					dbHelper.createTables();
					dbHelper.replaceOmissionData(getPeriod(StatisAdvMainActivity.this),
							Integer.parseInt(getGameType(StatisAdvMainActivity.this)), sumRecords);
					dbHelper.replaceStatistics(getPeriod(StatisAdvMainActivity.this),
							Integer.parseInt(getGameType(StatisAdvMainActivity.this)), ballRecords);
				} catch (SQLException ex) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
					}
					throw ex;
				} finally {
					dbHelper.close();
				}

				// The chart is redrawn from what the repository loads after the write, not from
				// the lists just parsed, so both load paths go through the same loaders.
				ballData = getDataSource(StatisAdvMainActivity.this).loadStatistics(StatisAdvMainActivity.this,
						getPeriod(StatisAdvMainActivity.this), Integer.parseInt(getGameType(StatisAdvMainActivity.this)));

				missData = getDataSource(StatisAdvMainActivity.this).loadOmissions(StatisAdvMainActivity.this,
						getPeriod(StatisAdvMainActivity.this), Integer.parseInt(getGameType(StatisAdvMainActivity.this)));

				refreshChart(StatisAdvMainActivity.this);
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			} else {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}

	class DecimalValueFormatter implements ValueFormatter {

		public DecimalFormat decimalFormat;

		public DecimalValueFormatter() {
			// The pattern allows no fraction digits, and DecimalFormat rounds half-even by
			// default, so 12.5 prints "12" and 13.5 prints "14".
			decimalFormat = new DecimalFormat("########0");
		}

		@Override
		public String getFormattedValue(float value) {
			return decimalFormat.format(value);
		}
	}
}
