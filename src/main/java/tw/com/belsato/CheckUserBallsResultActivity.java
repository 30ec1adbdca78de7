/*
 * Checks the user's saved lottery selections for one game against the draws in a chosen period
 * range and lists the selections in a checkable list. onCreate reads the game code and title from
 * the intent, fills the two period spinners, binds UserBallsAdapter to the saved records and hands
 * this activity to the listeners of every spinner and button. buildResults loads the draws and the
 * selections from LottoRepository, expands each system selection into all of its single tickets
 * and marks the matched numbers with span tags. It then grades each ticket into a prize tier,
 * prices it from the prize table and returns one filled HTML row template per draw and selection,
 * plus bonus rows for the big-lotto game. winCount and prizeTotal are rebuilt on every run, while
 * hasWin only accumulates; the static accessors expose or set this state for code outside the
 * class.
 */
package tw.com.belsato;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.common.base.util.StrUtil;
import app.lotto.BallCheckListener;
import app.lotto.CheckUserBallsDeleteListener;
import app.lotto.CheckUserBallsPeriodSpinnerListener;
import app.lotto.CheckUserBallsPeriodSpinnerTwoListener;
import app.lotto.DrawResult;
import app.lotto.LottoRepository;
import app.lotto.MainActivity3;
import app.lotto.PrizeRecord;
import app.lotto.QrCodeClickListener;
import app.lotto.RankComparator;
import app.lotto.RawListResponse;
import app.lotto.SelectAllListener;
import app.lotto.ShareBallsListener;
import app.lotto.ShowUserBallsListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import tw.com.belsato.util.Combination;
import tw.com.belsato.util.ViewHolder;

/**
 * lottoTypeCodes, analytics, adView, setupAdBanner and onUpdateFinished are not declared here and
 * are inherited from MainActivity3.
 */
public class CheckUserBallsResultActivity extends MainActivity3 {
	public ListView listView;
	/**
	 * Shared repository singleton that every load and template lookup in this class goes through.
	 */
	public LottoRepository dataHelper = LottoRepository.instance;
	public Spinner startSpinner, endSpinner;
	/**
	 * Period numbers bounding the range that buildResults checks; when startNo exceeds endNo,
	 * buildResults raises endNo to startNo, so a single period is checked.
	 */
	public int startNo, endNo;
	public UserBallsAdapter userAdapter;
	/**
	 * Game code taken from the LOTTO_TYPE extra, matched against 649, 638, 740 and 539 in
	 * onCreate; appending "1" gives the repository key used everywhere else, so 649 becomes
	 * "6491".
	 */
	public int lottoType;
	public String lottoKey;
	/**
	 * When non-empty, buildResults loads only the records that loadSimRecords matches with this
	 * string instead of every record of the game; it is set through setSelectedIds.
	 */
	public String filter = "";
	/**
	 * Number of winning tickets plus bonus-draw hits from the latest buildResults run; reset to 0
	 * at its start.
	 */
	public int winCount = 0;
	/**
	 * Sum of the prize amounts added by the latest buildResults run, including tier amount times
	 * ticket count in system mode and bonus jackpots; reset to 0 at its start.
	 */
	public int prizeTotal = 0;
	/**
	 * Set to true on any winning ticket or bonus hit, but buildResults never clears it, so callers
	 * reset it through setHasWon before a new check.
	 */
	public boolean hasWin =false;

	/**
	 * 計算 word 在 text 中出現的次數, 用來判斷中了幾個號碼
	 */
	public int countOccurrences(final String text, final String word) {
		// split removes every occurrence, so the number of pieces minus one is the count: "01
		// <span class='star'>05</span>" split on "star" gives two pieces, so 1. The match is
		// case-sensitive, so "star" does not match inside "specialNumStar", which lets main and
		// special matches be counted apart. word is read as a regular expression, and an
		// occurrence at the very end of text is not counted because split drops trailing empty
		// pieces.
		return text.split(word).length - 1;
	}

	/**
	 * Copies the raw resource into memory one byte at a time and decodes it with the platform
	 * default charset; on an IOException the stack trace is printed and whatever was read before
	 * the failure is returned.
	 */
	public final String readRawResource(final Context context, final int resId) {
		InputStream inputStream = context.getResources().openRawResource(resId);
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		int i;
		try {
			i = inputStream.read();
			while (i != -1) {
				byteStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteStream.toString();
	}

	/**
	 * Intentionally empty: this screen does no work on the inherited refresh hook.
	 */
	@Override
	public void refresh() {
	}


	/**
	 * 這個函式, 把所有要輸出 做資料的整理,輸出。
	 */
	public List<String> buildResults() {
		// Only the two counters are reset here; hasWin keeps its value from earlier runs.
		winCount =0;
		prizeTotal =0;
		// Placeholders until a draw of the matching typeId is read; a record graded before that is
		// checked against these fresh objects.
		DrawResult dataBIG = new DrawResult();
		DrawResult dataPOWER = new DrawResult();
		DrawResult data539 = new DrawResult();
		DrawResult dataLUCKY = new DrawResult();
		// Keeps the range non-empty: a start of 50 with an end of 40 becomes 50 to 50.
		if (startNo > endNo) {
			endNo = startNo;
		}

		// Draws of this game in the period range; the type key is the game code plus "1", matching
		// the typeId values tested below.
		RawListResponse info = dataHelper.loadDrawsByTypeV5(CheckUserBallsResultActivity.this, startNo, endNo, lottoType + "1");
		// Formats amounts with a dollar sign and thousands grouping, so 2000000 becomes
		// "$2,000,000".
		DecimalFormat df = new DecimalFormat("$#,###");

		// Bonus draws of the current big-lotto period; it stays null until a draw with typeId 6491
		// has been read, and the 6491 branch below iterates it for every ticket, so that branch
		// depends on such a draw having come first.
		HashMap listDatabig = null; //百萬大紅包開獎資料
		ArrayList<HashMap<String, String>> list = null; //儲存的電腦選號資料
		// A non-empty filter narrows the records to the user's selection; otherwise every saved
		// record of this game is checked.
		if (filter.length() > 0) {
			list = dataHelper.loadSimRecords(this, filter);
		} else {
			list = dataHelper.loadSimRecordsByType(this, lottoType + "1");
		}
		List<String> results = new ArrayList<String>();

		String tmpResult1 = "list size:" + list.size() + " info.raws.size:" + info.raws.size();
		// Declared outside the record loop, so a record whose lotto_name matches none of the four
		// names keeps the type of the previous record; before any match the value 0 falls through
		// to default and the record is skipped.
		int type = 0;
		// Kept across all records and draws; it only feeds the no-win bonus row, and only after
		// bonusChecked has been set for the current record.
		String lastBonusBalls = "";
		// Each draw is stored in the field for its typeId, then every saved record is graded
		// against the latest stored draw of its own game, giving one output row per draw and
		// record.
		for (DrawResult z : info.raws) {
			if (z.typeId == 6491) {
				// Loads the bonus draws of this big-lotto period, which the 6491 branch compares
				// with each ticket.
				listDatabig = dataHelper.loadSpecialDraws(CheckUserBallsResultActivity.this, z.typeId, z.periodNo);
				dataBIG = z;
			}
			if (z.typeId == 6381) {
				dataPOWER = z;
			}
			if (z.typeId == 7401) {
				dataLUCKY = z;
			}
			if (z.typeId == 5391) {
				data539 = z;
			}
			for (final HashMap<String, String> map : list) {
				// The single-character lotto_name of each record selects the game code whose rules
				// grade it.
				if (map.get("lotto_name").equals("大")) {
					type = 6491;
				} else if (map.get("lotto_name").equals("威")) {
					type = 6381;
				} else if (map.get("lotto_name").equals("今")) {
					type = 5391;
				} else if (map.get("lotto_name").equals("福")) {
					type = 7401;
				}
				switch (type) {
				case 6491: { //大樂透
					//該期的獎金資料
					HashMap<String, PrizeRecord> listData = dataHelper.loadPrizeDetails(CheckUserBallsResultActivity.this, 6491, dataBIG.periodNo);
					String tmpstr = map.get("sel_num");
					List<List<String>> ball = new ArrayList<List<String>>();
					// Splits on single spaces and rejoins with trimming, so tmpstr is the whole
					// selection without trailing space, later marked as one piece in system mode.
					List<String> array = Arrays.asList(tmpstr.split(" "));
					tmpstr = "";
					for (String s : array) {
						tmpstr += s + " ";
					}
					tmpstr = tmpstr.trim();

					// 1 marks system mode, where tickets are tallied per tier in prizeCounts and
					// priced once after the last ticket; 0 marks a single ticket priced as soon as
					// it is graded.
					int finalP = 0;

					HashMap<String, Integer> prizeCounts = new HashMap<String, Integer>();
					if (map.get("method_name").equals("系統")) { //系統號碼
						// Every 6-number subset of the chosen numbers becomes one ticket, so 8
						// numbers give C(8,6) = 28 tickets. Each subset prints as "[01, 05, ...]",
						// so stripping brackets and commas and splitting on spaces restores the
						// number tokens.
						List<List<String>> data = Combination.of(array, 6);
						for (List<String> item : data) {
							ball.add(Arrays.asList(item.toString().replace("[", "").replace("]", "").replace(",", "").split(" ")));
						}
						finalP = 1;
					} else { //單式
						// A single entry is one ticket as stored; it needs at least six tokens
						// because the ticket loop reads indices 0 to 5.
						ball.add(array);
					}

					// Collects the bonus rows of every ticket of this record; they are written out
					// after the last ticket.
					List<String> bonusLines = new ArrayList<String>(); //中百萬大紅包的輸出
					String userNum = tmpstr;
					boolean bonusChecked = false;
					for (int ccc = 0; ccc < ball.size(); ccc++) {
						// Only the first six tokens form the ticket that is compared with the
						// draw.
						final String modifyUserBalls = ball.get(ccc).get(0) + " " + ball.get(ccc).get(1) + " " + ball.get(ccc).get(2)
								+ " " + ball.get(ccc).get(3) + " " + ball.get(ccc).get(4) + " " + ball.get(ccc).get(5);
						// Period row template whose {PERIOD_NO}, {METHOD_NAME}, {LOTTO_BALLS},
						// {USER_BALLS} and {LOTTO_RESULT} placeholders are filled below.
						String lottoLine = dataHelper.getRowTemplatePeriod();
						String s = "";
						// Draw shown as six numbers and the special in brackets, for example
						// "03,11,17,25,38,44,[33]".
						s += String.format("%02d", dataBIG.num1) + ",";
						s += String.format("%02d", dataBIG.num2) + ",";
						s += String.format("%02d", dataBIG.num3) + ",";
						s += String.format("%02d", dataBIG.num4) + ",";
						s += String.format("%02d", dataBIG.num5) + ",";
						s += String.format("%02d", dataBIG.num6) + ",[";
						s += String.format("%02d", dataBIG.special) + "]";
						//把開出的號碼標上 star, 再算中了幾個號碼
						String lottoResultLine = modifyUserBalls;
						// Each drawn number, zero-padded to two digits like the stored tokens, is
						// wrapped in a star span wherever it appears in the ticket; the special
						// gets the specialNumStar class instead.
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataBIG.num1), "<span class='star'>" + String.format("%02d", dataBIG.num1) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataBIG.num2), "<span class='star'>" + String.format("%02d", dataBIG.num2) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataBIG.num3), "<span class='star'>" + String.format("%02d", dataBIG.num3) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataBIG.num4), "<span class='star'>" + String.format("%02d", dataBIG.num4) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataBIG.num5), "<span class='star'>" + String.format("%02d", dataBIG.num5) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataBIG.num6), "<span class='star'>" + String.format("%02d", dataBIG.num6) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataBIG.special), "<span class='specialNumStar'>" + String.format("%02d", dataBIG.special) + "</span>");
						// Example: ticket "03 11 17 25 33 40" against the draw above gets four
						// star spans and one specialNumStar span, so star is 4 and starSpecial is
						// 1.
						int star = countOccurrences(lottoResultLine, "star");
						int starSpecial = countOccurrences(lottoResultLine, "specialNumStar");
						String prize = "<span class='star'>%s%s</span>";
						String prizeResult = "";
						// The ladder is ordered so each count lands in exactly one tier: 3 plus
						// the special is tested before 2 plus the special, and both before 3
						// alone. With star 4 and starSpecial 1 the result is 肆獎; 2 without the
						// special, or fewer matches, is no win.
						if (star == 6) {
							prizeResult = "頭獎";
						} else if (star == 5 && starSpecial == 1) {
							prizeResult = "貳獎";
						} else if (star == 5) {
							prizeResult = "參獎";
						} else if (star == 4 && starSpecial == 1) {
							prizeResult = "肆獎";
						} else if (star == 4) {
							prizeResult = "伍獎";
						} else if (star == 3 && starSpecial == 1) {
							prizeResult = "陸獎";
						} else if (star == 2 && starSpecial == 1) {
							prizeResult = "柒獎";
						} else if (star == 3) {
							prizeResult = "普獎";
						} else {
							prizeResult = "";
							// A losing ticket replaces the format template with plain text, so
							// nothing is formatted for it.
							prize = "沒中";
						}

						// Each winning ticket counts once; system mode only tallies the tier here,
						// and a single ticket is priced right away.
						if (!prizeResult.equals("")) {
							winCount++;
							//計算中獎幾注
							if (finalP == 1) {
								if (prizeCounts.containsKey(prizeResult)) {
									prizeCounts.put(prizeResult, prizeCounts.get(prizeResult) + 1);
								} else {
									prizeCounts.put(prizeResult, 1);
								}
							} else {
								// The period-specific amount is preferred; when the period has no
								// entry for the tier, the game-wide entry keyed "6491" plus the
								// tier is used instead, with "-獎金:" between tier and amount.
								if (listData.containsKey(dataBIG.periodNo + prizeResult)) {
									prize = String.format(prize, prizeResult + "<br/>", df.format(listData.get(dataBIG.periodNo + prizeResult).prizeAmount));
									prizeTotal += listData.get(dataBIG.periodNo + prizeResult).prizeAmount;
								} else if (listData.containsKey("6491" + prizeResult)) { //當期無獎金資料, 改用該彩種的獎金資料
									prize = String.format(prize, prizeResult + "-獎金:", df.format(listData.get("6491" + prizeResult).prizeAmount));
									prizeTotal += listData.get("6491" + prizeResult).prizeAmount;
								} else {
									// With no amount on record the tier is shown without an amount
									// and prizeTotal is unchanged.
									prize = String.format(prize, prizeResult, "");
								} 
							}
							
							hasWin = true;
						} 

						// Rows are written once per record, on its last ticket, so a system entry
						// yields one row summarising all its tickets.
						if (ccc == (ball.size() - 1)) { //最後一個輸出 做動作
							String debugLine = type + "|" + map.get("method_name") + "|" + s + "|" + lottoResultLine + "|" + prize;
							// In system mode the whole selection is marked rather than the last
							// ticket, so every chosen number that was drawn is highlighted.
							if (finalP == 1) {
								userNum = userNum.replace(String.format("%02d", dataBIG.num1), "<span class='star'>" + String.format("%02d", dataBIG.num1) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataBIG.num2), "<span class='star'>" + String.format("%02d", dataBIG.num2) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataBIG.num3), "<span class='star'>" + String.format("%02d", dataBIG.num3) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataBIG.num4), "<span class='star'>" + String.format("%02d", dataBIG.num4) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataBIG.num5), "<span class='star'>" + String.format("%02d", dataBIG.num5) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataBIG.num6), "<span class='star'>" + String.format("%02d", dataBIG.num6) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataBIG.special), "<span class='specialNumStar'>" + String.format("%02d", dataBIG.special) + "</span>");
								if (prizeCounts.size() > 0) {
									//排列數據
									HashMap sortPrizeCounts = sortByPrizeRank(prizeCounts);
									Iterator it = sortPrizeCounts.entrySet().iterator();
									String prizeResult2 = "";
									while (it.hasNext()) {
										Map.Entry pair = (Map.Entry) it.next();
										// Each tier line shows the name, the ticket count and the
										// amount times the count: 3 tickets of a tier worth 400
										// show "$1,200" and add 1200 to prizeTotal.
										if (listData.containsKey(dataBIG.periodNo + pair.getKey())) {
											//當期
											PrizeRecord record = listData.get(dataBIG.periodNo + pair.getKey());
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>", pair.getKey() + "<br/>", pair.getValue() + "注<br/>", df.format(record.prizeAmount * (Integer) pair.getValue()) + "<br/>");
											//計算 中獎總金額
											prizeTotal += record.prizeAmount * (Integer) pair.getValue();
										} else if (listData.containsKey("6491" + pair.getKey())) { 
											PrizeRecord record = listData.get("6491" + pair.getKey());
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>",
													pair.getKey() + "<br/>",
													pair.getValue() + "注<br/>",
													df.format(record.prizeAmount * (Integer) pair.getValue()) + "<br/>");
											prizeTotal += record.prizeAmount * (Integer) pair.getValue();
										} else {
											//沒有 用pair.getKey去找 資料都沒有
											prizeResult2 += String.format(
													"<span class='star'>%s%s%s</span>",
													pair.getKey(),
													"<br/>",
													pair.getValue() + "注",
													"<br/>");
										}
										// Empties the sorted copy as it is read; prizeCounts
										// itself is left untouched.
										it.remove();
									}
									prize = prizeResult2;
								} else {
									// Every ticket lost, so the row reports no win.
									prize = "沒中";
								}
							}

							lottoLine = lottoLine.replace("{PERIOD_NO}", dataBIG.periodNo);
							// System rows append the ticket count, so 8 chosen numbers give the
							// method name followed by "-28".
							lottoLine = lottoLine.replace("{METHOD_NAME}", map.get("method_name") + (finalP == 1 ? "-" + ball.size() : ""));
							lottoLine = lottoLine.replace("{LOTTO_BALLS}", s);
							// System rows show the whole marked selection; single rows show the
							// marked ticket.
							lottoLine = lottoLine.replace("{USER_BALLS}", (finalP == 1 ? userNum : lottoResultLine));
							lottoLine = lottoLine.replace("{LOTTO_RESULT}", prize);

							results.add(lottoLine);
						} 

						// Runs for every ticket, not only the last: each bonus draw of the period
						// is compared with this ticket until one matches all six numbers.
						Iterator iter = listDatabig.entrySet().iterator();
						new HashMap<String, Object>();

						boolean hasBigA = false;
						while (iter.hasNext() && hasBigA == false) { //判斷開獎資料中, 是否有中百萬大紅包
							DrawResult sala = (DrawResult) ((Map.Entry) iter.next()).getValue();
							String winBalls = String.format("%02d", sala.num1) + "," + String.format("%02d", sala.num2) + "," + String.format("%02d", sala.num3) + "," + String.format("%02d", sala.num4) + "," + String.format("%02d", sala.num5)
							+ "," + String.format("%02d", sala.num6);
							String l = modifyUserBalls;
							l = l.replace(String.format("%02d", sala.num1), "<span class='star'>" + String.format("%02d", sala.num1) + "</span>");
							l = l.replace(String.format("%02d", sala.num2), "<span class='star'>" + String.format("%02d", sala.num2) + "</span>");
							l = l.replace(String.format("%02d", sala.num3), "<span class='star'>" + String.format("%02d", sala.num3) + "</span>");
							l = l.replace(String.format("%02d", sala.num4), "<span class='star'>" + String.format("%02d", sala.num4) + "</span>");
							l = l.replace(String.format("%02d", sala.num5), "<span class='star'>" + String.format("%02d", sala.num5) + "</span>");
							l = l.replace(String.format("%02d", sala.num6), "<span class='star'>" + String.format("%02d", sala.num6) + "</span>");
							// The bonus special is marked with specialNumStar, so it never counts
							// toward bonusStar.
							l = l.replace(String.format("%02d", sala.special), "<span class='specialNumStar'>" + String.format("%02d", sala.special) + "</span>");

							String modifyUserBigBalls = "";
							// In system mode the whole selection is marked against this bonus draw
							// so a hit row can show all chosen numbers.
							if (finalP == 1) {
								modifyUserBigBalls = tmpstr;
								modifyUserBigBalls = modifyUserBigBalls.replace(String.format("%02d", sala.num1), "<span class='star'>" + String.format("%02d", sala.num1) + "</span>");
								modifyUserBigBalls = modifyUserBigBalls.replace(String.format("%02d", sala.num2), "<span class='star'>" + String.format("%02d", sala.num2) + "</span>");
								modifyUserBigBalls = modifyUserBigBalls.replace(String.format("%02d", sala.num3), "<span class='star'>" + String.format("%02d", sala.num3) + "</span>");
								modifyUserBigBalls = modifyUserBigBalls.replace(String.format("%02d", sala.num4), "<span class='star'>" + String.format("%02d", sala.num4) + "</span>");
								modifyUserBigBalls = modifyUserBigBalls.replace(String.format("%02d", sala.num5), "<span class='star'>" + String.format("%02d", sala.num5) + "</span>");
								modifyUserBigBalls = modifyUserBigBalls.replace(String.format("%02d", sala.num6), "<span class='star'>" + String.format("%02d", sala.num6) + "</span>");
								modifyUserBigBalls = modifyUserBigBalls.replace(String.format("%02d", sala.special), "<span class='specialNumStar'>" + String.format("%02d", sala.special) + "</span>");
							}

							// Only a full six-number match wins the bonus; fewer matches add no
							// row for this bonus draw.
							int bonusStar = countOccurrences(l, "star");
							if (bonusStar == 6) {
								String bonusPrize = String.format("<span class='star'>%s%s</span>", "紅包" + "<br/>", df.format(sala.jackpotAmount));
								// Bonus rows use the name template, with the period number put
								// into {LOTTO_NAME} and a fixed label in place of the drawn
								// numbers.
								lottoLine = dataHelper.getRowTemplateName().replace("{LOTTO_NAME}", dataBIG.periodNo);
								lottoLine = lottoLine.replace("{METHOD_NAME}", map.get("method_name") + (finalP == 1 ? "-" + ball.size() : ""));
								lottoLine = lottoLine.replace("{LOTTO_BALLS}", "[百萬大紅包]");
								lottoLine = lottoLine.replace("{USER_BALLS}", (finalP == 1 ? modifyUserBigBalls : l));
								lottoLine = lottoLine.replace("{LOTTO_RESULT}", bonusPrize);
								winCount++;

								// The jackpot of the matched bonus draw is added once per winning
								// ticket.
								prizeTotal += sala.jackpotAmount;
								bonusLines.add(lottoLine);
								hasWin = true;
								// Stops the scan, so one ticket can win at most one bonus draw.
								hasBigA = true;
							} 
							// Set once any bonus draw has been compared; with no bonus draws for
							// the period it stays false and no bonus row is written for the
							// record.
							bonusChecked = true;
							lastBonusBalls = l;
						} 

						// After the last ticket the record gets either every bonus hit row or one
						// no-win bonus row, placed after its main period row.
						if (bonusChecked) {
							if (ccc == ball.size() - 1) { //已經是最後一筆
								if (bonusLines.size() > 0) { //有中百萬大紅包
									for (String line : bonusLines) {
										results.add(line);
									}
								} else {
									lottoLine = dataHelper.getRowTemplateName().replace("{LOTTO_NAME}", dataBIG.periodNo);
									lottoLine = lottoLine.replace("{METHOD_NAME}", map.get("method_name") + (finalP == 1 ? "-" + ball.size() : ""));
									lottoLine = lottoLine.replace("{LOTTO_BALLS}", "[百萬大紅包]");
									// Removing the star class leaves bare span tags, so the last
									// compared ticket appears without highlighting; in system mode
									// userNum already carries the main-draw marks.
									lottoLine = lottoLine.replace("{USER_BALLS}", (finalP == 1 ? userNum : lastBonusBalls.replace("class='star'", "")));
									lottoLine = lottoLine.replace("{LOTTO_RESULT}", "沒中");
									results.add(lottoLine);
								}
							}
						}
					}
				}
				break;
				case 6381: {
					//該期的獎金資料
					HashMap<String, PrizeRecord> listData = dataHelper.loadPrizeDetails(CheckUserBallsResultActivity.this, 6381, dataPOWER.periodNo);
					String tmpstr = map.get("sel_num");
					List<String> ball = new ArrayList<String>();
					List<String> firstZone = new ArrayList<String>();
					// The stored selection is split on "-" into the first and second zone; userNum
					// and userSpecial are only filled when a "-" separates them, otherwise both
					// zones stay empty.
					String[] zones = tmpstr.split("-");
					HashMap<String, Integer> prizeCounts = new HashMap<String, Integer>();
					List<String> secondZone = new ArrayList<String>();
					String userNum = "";
					String userSpecial = "";
					if (zones.length > 1) {
						firstZone = Arrays.asList(zones[0].split(" "));
						for (String n : firstZone) {
							userNum += n + " ";
						}
						userNum = userNum.trim();
						secondZone = Arrays.asList(zones[1].split(" "));
						String secondNum = "";
						for (String n : secondZone) {
							secondNum += n + " ";
						}
						// The second zone is shown in brackets after the first, for example "
						// [07]".
						userSpecial = " [" + secondNum.trim() + "]";
					}

					int finalP = 0;
					if (map.get("method_name").equals("系統")) { //系統號碼
						// Each 6-number subset of the first zone is paired with each second-zone
						// number, so 7 first-zone and 2 second-zone numbers give 7 × 2 = 14
						// tickets, each written as "01 02 03 04 05 06,07".
						List<List<String>> data = Combination.of(firstZone, 6);
						for (List<String> item : data) {
							String combo = item.toString().replace("[", "").replace("]", "").replace(",", "");
							for (String second : secondZone) {
								ball.add(combo + "," + second);
							}
						}
						finalP = 1;
					} else { //單式
						// A single entry is graded from the stored text as one ticket.
						ball.add(tmpstr);
					}

					for (int ccc = 0; ccc < ball.size(); ccc++) {
						//最後一個號碼是第二區, 用逗號分開
						String[] parts = ball.get(ccc).replace(",", " ").split(" ");
						String joined = "";
						for (int i = 0; i < parts.length; i++) {
							if (i == 0) {
								joined = parts[i];
							} else if (i == parts.length - 1) {
								joined = joined + "," + parts[i];
							} else {
								joined = joined + " " + parts[i];
							}
						}
						String[] halves = joined.split(",");
						List<String> numbers = Arrays.asList(halves[0].split(" "));
						// The first six tokens of the first zone form the ticket.
						final String modifyUserBalls = numbers.get(0) + " " + numbers.get(1) + " " + numbers.get(2) + " "
								+ numbers.get(3) + " " + numbers.get(4) + " " + numbers.get(5);
						final String modifyUserSpecial = " [" + halves[1] + "]";
						String lottoLine = dataHelper.getRowTemplatePeriod();
						String s = "";
						s += String.format("%02d", dataPOWER.num1) + ",";
						s += String.format("%02d", dataPOWER.num2) + ",";
						s += String.format("%02d", dataPOWER.num3) + ",";
						s += String.format("%02d", dataPOWER.num4) + ",";
						s += String.format("%02d", dataPOWER.num5) + ",";
						s += String.format("%02d", dataPOWER.num6) + ",[";
						s += String.format("%02d", dataPOWER.special) + "]";
						//把開出的號碼標上 star, 再算中了幾個號碼
						String lottoResultLine = modifyUserBalls;
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataPOWER.num1), "<span class='star'>" + String.format("%02d", dataPOWER.num1) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataPOWER.num2), "<span class='star'>" + String.format("%02d", dataPOWER.num2) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataPOWER.num3), "<span class='star'>" + String.format("%02d", dataPOWER.num3) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataPOWER.num4), "<span class='star'>" + String.format("%02d", dataPOWER.num4) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataPOWER.num5), "<span class='star'>" + String.format("%02d", dataPOWER.num5) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataPOWER.num6), "<span class='star'>" + String.format("%02d", dataPOWER.num6) + "</span>");
						// The special is matched only within the second-zone text, so a first-zone
						// number equal to the special is not taken as a special match.
						lottoResultLine += modifyUserSpecial.replace(String.format("%02d", dataPOWER.special), "<span class='specialNumStar'>" + String.format("%02d", dataPOWER.special) + "</span>");
						int star = countOccurrences(lottoResultLine, "star");
						int starSpecial = countOccurrences(lottoResultLine, "specialNumStar");
						String prize = "<span class='star'>%s%s</span>";
						String prizeResult = "";
						// Ten tiers keyed by first-zone matches and the second-zone hit: 3 with
						// the special gives 柒獎, 3 without gives 玖獎, and 1 with the special still
						// wins 普獎.
						if (star == 6 && starSpecial == 1) {
							prizeResult = "頭獎";
						} else if (star == 6 && starSpecial == 0) {
							prizeResult = "貳獎";
						} else if (star == 5 && starSpecial == 1) {
							prizeResult = "參獎";
						} else if (star == 5 && starSpecial == 0) {
							prizeResult = "肆獎";
						} else if (star == 4 && starSpecial == 1) {
							prizeResult = "伍獎";
						} else if (star == 4 && starSpecial == 0) {
							prizeResult = "陸獎";
						} else if (star == 3 && starSpecial == 1) {
							prizeResult = "柒獎";
						} else if (star == 2 && starSpecial == 1) {
							prizeResult = "捌獎";
						} else if (star == 3 && starSpecial == 0) {
							prizeResult = "玖獎";
						} else if (star == 1 && starSpecial == 1) {
							prizeResult = "普獎";
						} else {
							prizeResult = "";
							prize = "沒中";
						}

						if (!prizeResult.equals("")) {
							winCount++;
							if (finalP == 1) {
								if (prizeCounts.containsKey(prizeResult)) {
									prizeCounts.put(prizeResult, prizeCounts.get(prizeResult) + 1);
								} else {
									prizeCounts.put(prizeResult, 1);
								}
							} else {
								if (listData.containsKey(dataPOWER.periodNo + prizeResult)) {
									prize = String.format(prize, prizeResult + "<br/>", df.format(listData.get(dataPOWER.periodNo + prizeResult).prizeAmount));
									prizeTotal += listData.get(dataPOWER.periodNo + prizeResult).prizeAmount;
								} else if (listData.containsKey("6381" + prizeResult)) { //當期無獎金資料, 改用該彩種的獎金資料
									prize = String.format(prize, prizeResult + "-獎金:", df.format(listData.get("6381" + prizeResult).prizeAmount));
									prizeTotal += listData.get("6381" + prizeResult).prizeAmount;
								} else {
									prize = String.format(prize, prizeResult, "");
								}
							}
							hasWin = true;
						}

						if (ccc == (ball.size() - 1)) { //最後一個輸出 做動作
							String debugLine = type + "|" + map.get("method_name") + "|" + s + "|" + lottoResultLine + "|" + prize;
							if (finalP == 1) {
								// In system mode both zones of the full selection are marked and
								// shown together in place of a single ticket.
								String starredNum = userNum;
								starredNum = starredNum.replace(String.format("%02d", dataPOWER.num1), "<span class='star'>" + String.format("%02d", dataPOWER.num1) + "</span>");
								starredNum = starredNum.replace(String.format("%02d", dataPOWER.num2), "<span class='star'>" + String.format("%02d", dataPOWER.num2) + "</span>");
								starredNum = starredNum.replace(String.format("%02d", dataPOWER.num3), "<span class='star'>" + String.format("%02d", dataPOWER.num3) + "</span>");
								starredNum = starredNum.replace(String.format("%02d", dataPOWER.num4), "<span class='star'>" + String.format("%02d", dataPOWER.num4) + "</span>");
								starredNum = starredNum.replace(String.format("%02d", dataPOWER.num5), "<span class='star'>" + String.format("%02d", dataPOWER.num5) + "</span>");
								starredNum = starredNum.replace(String.format("%02d", dataPOWER.num6), "<span class='star'>" + String.format("%02d", dataPOWER.num6) + "</span>");
								String starredSpecial = userSpecial.replace(String.format("%02d", dataPOWER.special), "<span class='specialNumStar'>" + String.format("%02d", dataPOWER.special) + "</span>");
								if (prizeCounts.size() > 0) {
									//排列數據
									HashMap sortPrizeCounts = sortByPrizeRank(prizeCounts);
									Iterator it = sortPrizeCounts.entrySet().iterator();
									String prizeResult2 = "";
									while (it.hasNext()) {
										Map.Entry pair = (Map.Entry) it.next();
										if (listData.containsKey(dataPOWER.periodNo + pair.getKey())) {
											PrizeRecord record = listData.get(dataPOWER.periodNo + pair.getKey());
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>", pair.getKey() + "<br/>", pair.getValue() + "注<br/>", df.format(record.prizeAmount * (Integer) pair.getValue()) + "<br/>");
											prizeTotal += record.prizeAmount * (Integer) pair.getValue();
										} else if (listData.containsKey("6381" + pair.getKey())) {
											PrizeRecord record = listData.get("6381" + pair.getKey());
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>",
													pair.getKey() + "<br/>",
													pair.getValue() + "注<br/>",
													df.format(record.prizeAmount * (Integer) pair.getValue()) + "<br/>");
											prizeTotal += record.prizeAmount * (Integer) pair.getValue();
										} else { //沒有 用pair.getKey去找 資料都沒有
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>", pair.getKey(), "<br/>", pair.getValue() + "注", "<br/>");
										}
										it.remove();
									}
									prize = prizeResult2;
								} else {
									prize = "沒中";
								}
								userNum = starredNum + starredSpecial;
								userSpecial = starredSpecial;
							}
							lottoLine = lottoLine.replace("{PERIOD_NO}", dataPOWER.periodNo);
							// Unlike the 6491 rows, the method name carries no ticket-count suffix
							// here, and this game gets no bonus rows.
							lottoLine = lottoLine.replace("{METHOD_NAME}", map.get("method_name"));
							lottoLine = lottoLine.replace("{LOTTO_BALLS}", s);
							lottoLine = lottoLine.replace("{USER_BALLS}", (finalP == 1 ? userNum : lottoResultLine));
							lottoLine = lottoLine.replace("{LOTTO_RESULT}", prize);

							results.add(lottoLine);
						}
					}
				}
				break;
				case 7401: {
					//該期的獎金資料
					HashMap<String, PrizeRecord> listData = dataHelper.loadPrizeDetails(CheckUserBallsResultActivity.this, 7401, dataLUCKY.periodNo);
					String tmpstr = map.get("sel_num");
					List<List<String>> ball = new ArrayList<List<String>>();
					List<String> array = Arrays.asList(tmpstr.split(" "));
					tmpstr = "";
					for (String s : array) {
						tmpstr += s + " ";
					}
					tmpstr = tmpstr.trim();

					HashMap<String, Integer> prizeCounts = new HashMap<String, Integer>();

					int finalP = 0;

					if (map.get("method_name").equals("系統")) { //系統號碼
						// Every 7-number subset of the chosen numbers is one ticket, so 8 numbers
						// give C(8,7) = 8 tickets.
						List<List<String>> data = Combination.of(array, 7);
						for (List<String> item : data) {
							ball.add(Arrays.asList(item.toString().replace("[", "").replace("]", "").replace(",", "").split(" ")));
						}
						finalP = 1;
					} else { //單式
						ball.add(array);
					}

					String userNum = tmpstr;
					for (int ccc = 0; ccc < ball.size(); ccc++) {
						// The first seven tokens form the ticket, so a single entry needs at least
						// seven.
						final String modifyUserBalls = ball.get(ccc).get(0) + " " + ball.get(ccc).get(1) + " " + ball.get(ccc).get(2) + " "
								+ ball.get(ccc).get(3) + " " + ball.get(ccc).get(4) + " " + ball.get(ccc).get(5) + " " + ball.get(ccc).get(6);
						String lottoLine = dataHelper.getRowTemplatePeriod();
						String s = "";
						s += String.format("%02d", dataLUCKY.num1) + ",";
						s += String.format("%02d", dataLUCKY.num2) + ",";
						s += String.format("%02d", dataLUCKY.num3) + ",";
						s += String.format("%02d", dataLUCKY.num4) + ",";
						s += String.format("%02d", dataLUCKY.num5) + ",";
						s += String.format("%02d", dataLUCKY.num6) + ",";
						s += String.format("%02d", dataLUCKY.num7);
						// A special of -1 means none was drawn, and the bracketed special is left
						// out of the displayed draw.
						if (dataLUCKY.special != -1) {
							s += ",["+String.format("%02d", dataLUCKY.special) + "]";
						}
						//把開出的號碼標上 star, 再算中了幾個號碼
						String lottoResultLine = modifyUserBalls;
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataLUCKY.num1), "<span class='star'>" + String.format("%02d", dataLUCKY.num1) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataLUCKY.num2), "<span class='star'>" + String.format("%02d", dataLUCKY.num2) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataLUCKY.num3), "<span class='star'>" + String.format("%02d", dataLUCKY.num3) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataLUCKY.num4), "<span class='star'>" + String.format("%02d", dataLUCKY.num4) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataLUCKY.num5), "<span class='star'>" + String.format("%02d", dataLUCKY.num5) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataLUCKY.num6), "<span class='star'>" + String.format("%02d", dataLUCKY.num6) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataLUCKY.num7), "<span class='star'>" + String.format("%02d", dataLUCKY.num7) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", dataLUCKY.special), "<span class='specialNumStar'>" + String.format("%02d", dataLUCKY.special) + "</span>");
						int star = countOccurrences(lottoResultLine, "star");
						int starSpecial = countOccurrences(lottoResultLine, "specialNumStar");
						String prize = "<span class='star'>%s%s</span>";
						String prizeResult = "";
						// The special only changes the tier at 6 and 5 matches: 6 with it gives
						// 大福獎 and 5 with it gives 小福獎; 3 matches is the lowest winning tier.
						if (star == 7) {
							prizeResult = "頭獎";
						} else if (star == 6 && starSpecial == 1) {
							prizeResult = "大福獎";
						} else if (star == 6) {
							prizeResult = "貳獎";
						} else if (star == 5 && starSpecial == 1) {
							prizeResult = "小福獎";
						} else if (star == 5) {
							prizeResult = "參獎";
						} else if (star == 4) {
							prizeResult = "肆獎";
						} else if (star == 3) {
							prizeResult = "普獎";
						} else {
							prizeResult = "";
							prize = "沒中";
						}

						if (!prizeResult.equals("")) {
							winCount++;
							if (finalP == 1) {
								if (prizeCounts.containsKey(prizeResult)) {
									prizeCounts.put(prizeResult, prizeCounts.get(prizeResult) + 1);
								} else {
									prizeCounts.put(prizeResult, 1);
								}
							} else {
								if (listData.containsKey(dataLUCKY.periodNo + prizeResult)) {
									prize = String.format(prize, prizeResult + "<br/>", df.format(listData.get(dataLUCKY.periodNo + prizeResult).prizeAmount));
									prizeTotal += listData.get(dataLUCKY.periodNo + prizeResult).prizeAmount;
								} else if (listData.containsKey("7401" + prizeResult)) { //當期無獎金資料, 改用該彩種的獎金資料
									prize = String.format(prize, prizeResult + "-獎金:", df.format(listData.get("7401" + prizeResult).prizeAmount));
									prizeTotal += listData.get("7401" + prizeResult).prizeAmount;
								} else {
									prize = String.format(prize, prizeResult, "");
								}
							}
							hasWin = true;
						}

						if (ccc == (ball.size() - 1)) {
							String debugLine = type + "|" + map.get("method_name") + "|" + s + "|" + lottoResultLine + "|" + prize;
							if (finalP == 1) {
								userNum = userNum.replace(String.format("%02d", dataLUCKY.num1), "<span class='star'>" + String.format("%02d", dataLUCKY.num1) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataLUCKY.num2), "<span class='star'>" + String.format("%02d", dataLUCKY.num2) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataLUCKY.num3), "<span class='star'>" + String.format("%02d", dataLUCKY.num3) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataLUCKY.num4), "<span class='star'>" + String.format("%02d", dataLUCKY.num4) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataLUCKY.num5), "<span class='star'>" + String.format("%02d", dataLUCKY.num5) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataLUCKY.num6), "<span class='star'>" + String.format("%02d", dataLUCKY.num6) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataLUCKY.num7), "<span class='star'>" + String.format("%02d", dataLUCKY.num7) + "</span>");
								userNum = userNum.replace(String.format("%02d", dataLUCKY.special), "<span class='specialNumStar'>" + String.format("%02d", dataLUCKY.special) + "</span>");
								if (prizeCounts.size()>0) {
									//計算中獎幾注
									prizeCounts = sortByPrizeRank(prizeCounts);
									Iterator it = prizeCounts.entrySet().iterator();
									String prizeResult2 = "";
									while (it.hasNext()) {
										Map.Entry pair = (Map.Entry) it.next();
										if (listData.containsKey(dataLUCKY.periodNo + pair.getKey())) {
											PrizeRecord record = listData.get(dataLUCKY.periodNo + pair.getKey());
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>", pair.getKey() + "<br/>", pair.getValue() + "注<br/>", df.format(record.prizeAmount * (Integer) pair.getValue()) + "<br/>");
											prizeTotal += record.prizeAmount * (Integer) pair.getValue();
										} else if (listData.containsKey("7401" + pair.getKey())) { //該彩種的獎金資料
											PrizeRecord record = listData.get("7401" + pair.getKey());
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>",
													pair.getKey() + "<br/>",
													pair.getValue() + "注<br/>",
													df.format(record.prizeAmount * (Integer) pair.getValue()) + "<br/>");
											prizeTotal += record.prizeAmount * (Integer) pair.getValue();
										} else { //沒有 用pair.getKey去找 資料都沒有
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>", pair.getKey(), "<br/>", pair.getValue() + "注", "<br/>");
										}
										it.remove();
									}
									prize = prizeResult2;
								} else {
									prize = "沒中";
								}
							}
							lottoLine = lottoLine.replace("{PERIOD_NO}", dataLUCKY.periodNo);
							lottoLine = lottoLine.replace("{METHOD_NAME}", map.get("method_name"));
							lottoLine = lottoLine.replace("{LOTTO_BALLS}", s);
							lottoLine = lottoLine.replace("{USER_BALLS}", (finalP == 1 ? userNum : lottoResultLine));
							lottoLine = lottoLine.replace("{LOTTO_RESULT}", prize);

							results.add(lottoLine);
						}
					}
				}
				break;
				case 5391: {
					//該期的獎金資料
					HashMap<String, PrizeRecord> listData = dataHelper.loadPrizeDetails(CheckUserBallsResultActivity.this, 5391, data539.periodNo);
					String tmpstr = map.get("sel_num");
					List<List<String>> ball = new ArrayList<List<String>>();
					List<String> array = Arrays.asList(tmpstr.split(" "));
					tmpstr = "";
					for (String s : array) {
						tmpstr += s + " ";
					}
					tmpstr = tmpstr.trim();

					HashMap<String, Integer> prizeCounts = new HashMap<String, Integer>();

					int finalP = 0;

					if (map.get("method_name").equals("系統")) { //系統號碼
						// Every 5-number subset is one ticket, so 7 chosen numbers give C(7,5) =
						// 21 tickets.
						List<List<String>> data = Combination.of(array, 5);
						for (List<String> item : data) {
							ball.add(Arrays.asList(item.toString().replace("[", "").replace("]", "").replace(",", "").split(" ")));
						}
						finalP = 1;
					} else { //單式
						ball.add(array);
					}

					String userNum = tmpstr;
					for (int ccc = 0; ccc < ball.size(); ccc++) {
						// The first five tokens form the ticket.
						final String modifyUserBalls = ball.get(ccc).get(0) + " " + ball.get(ccc).get(1) + " " + ball.get(ccc).get(2) + " "
								+ ball.get(ccc).get(3) + " " + ball.get(ccc).get(4);
						String lottoLine = dataHelper.getRowTemplatePeriod();
						String s = "";
						// Drawn numbers are listed without a bracketed special.
						s += String.format("%02d", data539.num1) + ",";
						s += String.format("%02d", data539.num2) + ",";
						s += String.format("%02d", data539.num3) + ",";
						s += String.format("%02d", data539.num4) + ",";
						s += String.format("%02d", data539.num5);
						//把開出的號碼標上 star, 再算中了幾個號碼
						String lottoResultLine = modifyUserBalls;
						lottoResultLine = lottoResultLine.replace(String.format("%02d", data539.num1), "<span class='star'>" + String.format("%02d", data539.num1) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", data539.num2), "<span class='star'>" + String.format("%02d", data539.num2) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", data539.num3), "<span class='star'>" + String.format("%02d", data539.num3) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", data539.num4), "<span class='star'>" + String.format("%02d", data539.num4) + "</span>");
						lottoResultLine = lottoResultLine.replace(String.format("%02d", data539.num5), "<span class='star'>" + String.format("%02d", data539.num5) + "</span>");
						int star = countOccurrences(lottoResultLine, "star");
						String prize = "<span class='star'>%s%s</span>";
						String prizeResult = "";
						// Tiers depend only on the match count: 5 gives 頭獎 down to 2 giving 肆獎;
						// one or none is no win.
						if (star == 5) {
							prizeResult = "頭獎";
						} else if (star == 4) {
							prizeResult = "貳獎";
						} else if (star == 3) {
							prizeResult = "參獎";
						} else if (star == 2) {
							prizeResult = "肆獎";
						} else {
							prizeResult = "";
							prize = "沒中";
						}

						if (!prizeResult.equals("")) {
							winCount++;
							if (finalP == 1) {
								if (prizeCounts.containsKey(prizeResult)) {
									prizeCounts.put(prizeResult, prizeCounts.get(prizeResult) + 1);
								} else {
									prizeCounts.put(prizeResult, 1);
								}
							} else {
								if (listData.containsKey(data539.periodNo + prizeResult)) {
									prize = String.format(prize, prizeResult + "<br/>", df.format(listData.get(data539.periodNo + prizeResult).prizeAmount));
									prizeTotal += listData.get(data539.periodNo + prizeResult).prizeAmount;
								} else if (listData.containsKey("5391" + prizeResult)) { //當期無獎金資料, 改用該彩種的獎金資料
									prize = String.format(prize, prizeResult + "-獎金:", df.format(listData.get("5391" + prizeResult).prizeAmount));
									prizeTotal += listData.get("5391" + prizeResult).prizeAmount;
								} else {
									prize = String.format(prize, prizeResult, "");
								}
							}
							hasWin = true;
						}

						if (ccc == (ball.size() - 1)) {
							String debugLine = type + "|" + map.get("method_name") + "|" + s + "|" + lottoResultLine + "|" + prize;
							if (finalP == 1) {
								userNum = userNum.replace(String.format("%02d", data539.num1), "<span class='star'>" + String.format("%02d", data539.num1) + "</span>");
								userNum = userNum.replace(String.format("%02d", data539.num2), "<span class='star'>" + String.format("%02d", data539.num2) + "</span>");
								userNum = userNum.replace(String.format("%02d", data539.num3), "<span class='star'>" + String.format("%02d", data539.num3) + "</span>");
								userNum = userNum.replace(String.format("%02d", data539.num4), "<span class='star'>" + String.format("%02d", data539.num4) + "</span>");
								userNum = userNum.replace(String.format("%02d", data539.num5), "<span class='star'>" + String.format("%02d", data539.num5) + "</span>");
								if (prizeCounts.size() > 0) {
									//排列數據
									HashMap sortPrizeCounts = sortByPrizeRank(prizeCounts);
									Iterator it = sortPrizeCounts.entrySet().iterator();
									String prizeResult2 = "";
									while (it.hasNext()) {
										Map.Entry pair = (Map.Entry) it.next();
										if (listData.containsKey(data539.periodNo + pair.getKey())) {
											PrizeRecord record = listData.get(data539.periodNo + pair.getKey());
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>", pair.getKey() + "<br/>", pair.getValue() + "注<br/>", df.format(record.prizeAmount * (Integer) pair.getValue()) + "<br/>");
											prizeTotal += record.prizeAmount * (Integer) pair.getValue();
										} else if (listData.containsKey("5391" + pair.getKey())) {
											PrizeRecord record = listData.get("5391" + pair.getKey());
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>",
													pair.getKey() + "<br/>",
													pair.getValue() + "注<br/>",
													df.format(record.prizeAmount * (Integer) pair.getValue()) + "<br/>");
											prizeTotal += record.prizeAmount * (Integer) pair.getValue();
										} else { //沒有 用pair.getKey去找 資料都沒有
											prizeResult2 += String.format("<span class='star'>%s%s%s</span>", pair.getKey(), "<br/>", pair.getValue() + "注", "<br/>");
										}
										it.remove();
									}
									prize = prizeResult2;
								} else {
									prize = "沒中";
								}
							}
							lottoLine = lottoLine.replace("{PERIOD_NO}", data539.periodNo);
							lottoLine = lottoLine.replace("{METHOD_NAME}", map.get("method_name"));
							lottoLine = lottoLine.replace("{LOTTO_BALLS}", s);
							lottoLine = lottoLine.replace("{USER_BALLS}", (finalP == 1 ? userNum : lottoResultLine));
							lottoLine = lottoLine.replace("{LOTTO_RESULT}", prize);

							results.add(lottoLine);
						}
					}
				}
				break;
				default:
					break;
				}
			}
		}

		return results;
	}

	/**
	 * 依獎項等級排序中獎注數
	 */
	public static HashMap sortByPrizeRank(HashMap prizeCounts) {
		// Rank table from tier name to odd numbers 1 to 23; 大福獎 (3) and 小福獎 (7) sit between 頭獎
		// (1), 貳獎 (5) and 參獎 (9), so one table serves all four games.
		HashMap<String ,Integer> map = new HashMap<String ,Integer>();
		//文字對照數字
		map.put("頭獎", 1);
		map.put("大福獎", 3);
		map.put("貳獎", 5);
		map.put("小福獎", 7);
		map.put("參獎", 9);
		map.put("肆獎", 11);
		map.put("伍獎", 13);
		map.put("陸獎", 15);
		map.put("柒獎", 17);
		map.put("捌獎", 19);
		map.put("玖獎", 21);
		map.put("普獎", 23);

		// Copies the entries into a list so they can be sorted without touching the caller's map.
		List<Map.Entry<String,Integer>> list = new LinkedList<Map.Entry<String,Integer>>(prizeCounts.entrySet());  
		// RankComparator receives the rank table and decides the order; for counts {普獎: 4, 貳獎: 1}
		// the ranks compared are 23 and 5.
		Collections.sort(list, new RankComparator(map)); //依獎項等級比較
		// Declared as HashMap but built as a LinkedHashMap, so callers iterate the tiers in the
		// sorted order.
		HashMap<String, Integer> sortPrizeCounts = new LinkedHashMap<String, Integer>();
		for (Iterator<Map.Entry<String, Integer>> i = list.iterator(); i.hasNext();) {
			Map.Entry<String, Integer> entry = i.next();
			sortPrizeCounts.put(entry.getKey(), entry.getValue());
		}

		return sortPrizeCounts;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled, and the screen closes only on Android 6.0 (API 23) or
		// later.
		if (requestCode == 1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				finish();
			}
		}
	}


	/**
	 * 兌獎
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = this.getIntent();
		Bundle bundle = it.getExtras();
		// The TITLE extra becomes the screen title, the analytics screen name and the share
		// listener's text; a missing extras bundle would fail here.
		final String title = bundle.getString("TITLE");
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_lottonumberlist_userballs, 3, null);
		onUpdateFinished(CheckUserBallsResultActivity.class.getName(), false);

		// The LOTTO_TYPE extra is mapped to its numeric game code through the inherited
		// lottoTypeCodes table; an enum without an entry there fails at intValue.
		final Enum lottoType2 = (Enum) it.getExtras().get("LOTTO_TYPE");
		lottoType = lottoTypeCodes.get(lottoType2).intValue();

		// Key such as "6491" used for loading this game's saved records.
		lottoKey = lottoType + "1";
		TextView tvStartDT = (TextView) findViewById(R.id.tv_lotto_number);
		Button btnCheckResult = (Button) findViewById(R.id.button_check);
		Button btnSelectAll = (Button) findViewById(R.id.button_select_all);
		Button btnDelete = (Button) findViewById(R.id.button_delete);
		Button btnShare = (Button) findViewById(R.id.button_share);
		Button btnQrcode = (Button) findViewById(R.id.button_qrcode);
		// listView load

		listView = (ListView) findViewById(R.id.list);

		// Both spinners share one adapter listing this game's period dates; a game code outside
		// the four cases leaves the adapter null and the spinners empty.
		SimpleAdapter adapter = null;
		switch (lottoType) {
		case 649:
			adapter = new SimpleAdapter(CheckUserBallsResultActivity.this, dataHelper.loadPeriodDates(CheckUserBallsResultActivity.this, "6491"), R.layout.showlayout, new String[] { "pickDate", "pickPeriod" }, new int[] {
					R.id.pickDate, R.id.pickPeriod });
			break;
		case 638:
			adapter = new SimpleAdapter(CheckUserBallsResultActivity.this, dataHelper.loadPeriodDates(CheckUserBallsResultActivity.this, "6381"), R.layout.showlayout, new String[] { "pickDate", "pickPeriod" }, new int[] {
					R.id.pickDate, R.id.pickPeriod });
			break;
		case 740:
			adapter = new SimpleAdapter(CheckUserBallsResultActivity.this, dataHelper.loadPeriodDates(CheckUserBallsResultActivity.this, "7401"), R.layout.showlayout, new String[] { "pickDate", "pickPeriod" }, new int[] {
					R.id.pickDate, R.id.pickPeriod });
			break;
		case 539:
			adapter = new SimpleAdapter(CheckUserBallsResultActivity.this, dataHelper.loadPeriodDates(CheckUserBallsResultActivity.this, "5391"), R.layout.showlayout, new String[] { "pickDate", "pickPeriod" }, new int[] {
					R.id.pickDate, R.id.pickPeriod });
			break;
		default:
			break;
		}
		startSpinner = (Spinner) findViewById(R.id.spinStartDT);
		startSpinner.setAdapter(adapter);
		// The spinner listeners receive this activity; the start and end periods reach
		// buildResults through the fields set by setStartNo and setEndNo.
		startSpinner.setOnItemSelectedListener(new CheckUserBallsPeriodSpinnerListener(this));

		endSpinner = (Spinner) findViewById(R.id.spinEndDT);
		endSpinner.setAdapter(adapter);
		endSpinner.setOnItemSelectedListener(new CheckUserBallsPeriodSpinnerTwoListener(this));

		// The list shows every saved record of this game regardless of filter, each starting
		// unchecked.
		ArrayList<HashMap<String, String>> list = dataHelper.loadSimRecordsByType(this, lottoKey);
		userAdapter = new UserBallsAdapter(list);
		listView.setAdapter(userAdapter);

		// Each button listener receives this activity and works through the static accessors
		// below.
		btnDelete.setOnClickListener(new CheckUserBallsDeleteListener(this));
		btnSelectAll.setOnClickListener(new SelectAllListener(this, btnSelectAll));
		btnQrcode.setOnClickListener(new QrCodeClickListener(this));
		btnCheckResult.setOnClickListener(new ShowUserBallsListener(this));
		btnShare.setOnClickListener(new ShareBallsListener(this, title));
		// Creates the ad banner that onPause and onResume later pause and resume.
		setupAdBanner();

		setTitle(title);
		analytics.setCurrentScreen(this, title, null);
	}

	public static LottoRepository getDataHelper(CheckUserBallsResultActivity a) {
		return a.dataHelper;
	}

	public static UserBallsAdapter getUserAdapter(CheckUserBallsResultActivity a) {
		return a.userAdapter;
	}

	public static void setUserAdapter(CheckUserBallsResultActivity a, UserBallsAdapter adapter) {
		a.userAdapter = adapter;
	}

	/**
	 * Returns the same adapter as getUserAdapter.
	 */
	public static UserBallsAdapter getResultAdapter(CheckUserBallsResultActivity a) {
		return a.userAdapter;
	}

	public static int getLottoType(CheckUserBallsResultActivity a) {
		return a.lottoType;
	}

	public static String getLottoKey(CheckUserBallsResultActivity a) {
		return a.lottoKey;
	}

	/**
	 * Start of the period range read by the next buildResults call.
	 */
	public static void setStartNo(CheckUserBallsResultActivity a, int no) {
		a.startNo = no;
	}

	/**
	 * End of the period range; buildResults raises it to the start when it is smaller.
	 */
	public static void setEndNo(CheckUserBallsResultActivity a, int no) {
		a.endNo = no;
	}

	/**
	 * A non-empty value makes buildResults check only the matched records instead of every record
	 * of the game.
	 */
	public static void setSelectedIds(CheckUserBallsResultActivity a, String ids) {
		a.filter = ids;
	}

	public static boolean hasWon(CheckUserBallsResultActivity a) {
		return a.hasWin;
	}

	/**
	 * The only way to clear hasWin, since buildResults never does.
	 */
	public static void setHasWon(CheckUserBallsResultActivity a, boolean won) {
		a.hasWin = won;
	}

	/**
	 * Meaningful after buildResults, which rebuilds this count on each run.
	 */
	public static int getWinCount(CheckUserBallsResultActivity a) {
		return a.winCount;
	}

	/**
	 * Sum of prize amounts from the latest buildResults run.
	 */
	public static int getPrizeAmount(CheckUserBallsResultActivity a) {
		return a.prizeTotal;
	}

	/**
	 * Inner adapter over the saved records; it uses the activity's layout inflater to build rows.
	 */
	public class UserBallsAdapter extends BaseAdapter {
		public ArrayList<HashMap<String, String>> rows;
		/**
		 * Checked flags parallel to rows, indexed by list position and sized once in the
		 * constructor; rows added later have no flag.
		 */
		public List<Boolean> checkedStates;

		public UserBallsAdapter(final ArrayList<HashMap<String, String>> list) {
			checkedStates = new ArrayList<Boolean>();
			this.rows = list;
			// Every row starts unchecked.
			for (int i = 0; i < list.size(); i++) {
				checkedStates.add(false);
			}
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(final int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(final int position) {
			// Item ids are list positions, not the records' "id" values.
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			String startMessage = "getView Start " + position;
			ViewHolder holder;
			View v;
			// Recycled rows reuse their ViewHolder, so the views are looked up only when a row is
			// first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				v = getLayoutInflater().inflate(R.layout.row_userballs, null);
				holder.checkbox_id = (CheckBox) v.findViewById(R.id.checkbox_id);
				holder.tv_lotto_name = (TextView) v.findViewById(R.id.tv_lotto_name);
				holder.tv_method_name = (TextView) v.findViewById(R.id.tv_method_name);
				holder.tv_lotto_sel_num = (TextView) v.findViewById(R.id.tv_lotto_sel_num);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				v = convertView;
			}
			String endMessage = "getView End " + position;
			// The record's "id" must be numeric, or parseInt throws; it is printed left-aligned in
			// three columns, so 7 becomes "7  ".
			int id = Integer.parseInt(rows.get(position).get("id"));
			holder.checkbox_id.setText(String.format("%1$-3d", id));
			// Restores the stored flag, since a recycled row still shows the previous row's state.
			holder.checkbox_id.setChecked(checkedStates.get(position));
			// A fresh listener is bound on every call so it carries the row's current position.
			holder.checkbox_id.setOnClickListener(new BallCheckListener(this, position));

			holder.tv_lotto_name.setText(" [" + rows.get(position).get("lotto_name") + "]");
			holder.tv_method_name.setText(rows.get(position).get("method_name"));
			// Shows the record's sel_num2 text, while buildResults grades sel_num.
			holder.tv_lotto_sel_num.setText(rows.get(position).get("sel_num2"));
			return v;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The banner exists only after setupAdBanner has created it, hence the null check.
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		// When a banner exists it is set up again before resuming, and this runs before
		// super.onResume.
		if (adView != null) {
			setupAdBanner();
			adView.resume();
		}
		super.onResume();
	}
}
