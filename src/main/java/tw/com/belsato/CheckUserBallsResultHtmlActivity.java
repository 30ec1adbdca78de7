/*
 * Builds an HTML page that checks stored number selections against the draw results for a period
 * range, and shows that page in a WebView. onCreate reads the lotto type, the period bounds and
 * optional selection ids from the intent, then calls buildResultRows. It joins the returned rows
 * into a raw HTML template at {LOTTO_DATA}, then vibrates and shows a summary dialog if any row
 * won. buildResultRows scores each selection by wrapping matched numbers in spans and counting
 * them. It fills hasWin, winCount and totalPrize, which onCreate reads afterwards, so it must run
 * before the dialog check. The ad lifecycle overrides forward pause, resume and destroy to adView.
 */
package tw.com.belsato;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.webkit.WebView;

import app.lotto.DrawResult;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.PrizeRecord;
import app.lotto.RawListResponse;

import app.util.StrUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * lottoTypeCodes, adView, analytics, setupAdBanner and onFlagChanged are used here without being
 * declared in this class, so they are inherited through LottoMainActivity.
 */
public class CheckUserBallsResultHtmlActivity extends LottoMainActivity {

    /**
     * Numeric type looked up from the LOTTO_TYPE enum. Its decimal digits followed by "1" form the
     * type string that filters both the draw query and the by-type selection query.
     */
    public int lottoType;
    /**
     * Period bounds from the intent. buildResultRows raises endPeriod to startPeriod when
     * endPeriod is smaller, so the query never gets a reversed range.
     */
    public int startPeriod;
    public int endPeriod;
    /**
     * Set to true by buildResultRows whenever a selection earns a prize tier or a red packet. It
     * is never set back to false there, so onCreate clears it itself after showing the dialog.
     */
    public boolean hasWin = false;
    /**
     * Selection ids from the "userselids" extra. When non-empty, only those selections are
     * checked; when empty, every stored selection of lottoType is checked.
     */
    public String userSelIds = "";
    /**
     * Single source for draws, special draws, selections, prize tables and the two HTML row
     * templates used below.
     */
    public LottoRepository dataHelper = new LottoRepository();
    /**
     * Number of winning rows from the last buildResultRows run. Each red packet hit counts as a
     * separate win from the main-draw tier of the same selection.
     */
    public int winCount = 0;
    /**
     * Sum of prize amounts found in the prize tables plus red packet jackpot amounts. A tier whose
     * prize record is missing counts in winCount but adds nothing here.
     */
    public long totalPrize = 0;

    /**
     * The extras must be read before buildResultRows runs, since that method reads lottoType,
     * startPeriod, endPeriod and userSelIds from the fields set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent intent = getIntent(); // gets the previously created intent
        // getExtras() is dereferenced without a check for every extra, so the activity has to be
        // started with an extras bundle.
        final String title = intent.getExtras().getString("TITLE");
        // The action bar starts with a fixed heading. The TITLE extra is applied later with
        // setTitle and is also passed as the analytics screen name.
        StrUtil.setupActionBar(this, "對獎", R.layout.actionbar_htmlview, 3, null);

        // flag changed
        onFlagChanged(CheckUserBallsResultHtmlActivity.class.getName(), false);

        intent.getExtras().getString("period_no_6491");
        intent.getExtras().getString("period_no_6381");
        intent.getExtras().getString("period_no_5391");
        intent.getExtras().getString("period_no_7401");
        userSelIds = intent.getExtras().getString("userselids");
        // LOTTO_TYPE arrives as an enum and is mapped to the numeric type through lottoTypeCodes, so
        // it must be one of that map's keys.
        final Enum lottoTypeEnum = (Enum) intent.getExtras().get("LOTTO_TYPE");
        lottoType = lottoTypeCodes.get(lottoTypeEnum);
        // Bundle.getInt returns 0 when the key is absent, so a missing StartPeriod or EndPeriod
        // becomes period 0 rather than an error.
        startPeriod = intent.getExtras().getInt("StartPeriod");
        endPeriod = intent.getExtras().getInt("EndPeriod");
        String periodPart = lottoType + ":" + startPeriod + ":" + endPeriod;

        WebView webViewResult = (WebView) findViewById(R.id.webview_result);

        String lottoData = "";
        // get result
        List<String> rows = buildResultRows();

        // Rows are joined in the order buildResultRows produced them: grouped by draw, then by
        // selection within each draw.
        for(String row : rows) {
            lottoData = StrUtil.concat(lottoData, row);
        }

        // get template
        InputStream inputStream = getResources().openRawResource(R.raw.lotto_result_userballs_v2);
        // The raw template is copied one byte at a time into memory. If an IOException occurs, the
        // trace is printed and whatever bytes were read so far are still used. An empty template
        // has no {LOTTO_DATA} to replace and gives an empty page.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try
        {
            int i = inputStream.read();
            while (i != -1)
            {
                o.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String baseUrl = "about:blank";
        String mimeType = "text/html";
        String encoding = "utf-8";
        String historyUrl = null;

        // String.replace substitutes every occurrence of {LOTTO_DATA}, so the template may place
        // the rows in more than one spot.
        String html = o.toString().replace("{LOTTO_DATA}", lottoData);

        // The HTML comes from a string rather than a URL, so about:blank serves as the base for
        // any relative references in the template, and no history entry is kept.
        webViewResult.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, historyUrl);

        // vibrate & show prize message
        Vibrator vibrator = (Vibrator) (getApplication()).getSystemService(VIBRATOR_SERVICE);
        // hasWin, winCount and totalPrize are only meaningful here because buildResultRows has
        // already run above.
        if(hasWin) {
            // Vibrates for 600 milliseconds.
            vibrator.vibrate(600);

            AlertDialog.Builder prizeMsgBox = new AlertDialog.Builder(CheckUserBallsResultHtmlActivity.this);
            prizeMsgBox.setIcon(R.drawable.icon);
            prizeMsgBox.setTitle("恭喜對您中獎了~");
            // winCount fills the first slot and totalPrize the second, as plain numbers rather
            // than the $#,### format used in the rows. For example, 2 wins totalling 1400 show as
            // [2] and [1400].
            prizeMsgBox.setMessage(String.format("共中[%s]期，獎金[%s]元\n請您點擊廣告，來支持樂透方程式持續創新\n讓各位彩友都樂透~", winCount, totalPrize));
            // A null listener on the positive button just dismisses the dialog.
            prizeMsgBox.setPositiveButton("確定", null);
            prizeMsgBox.show();
            // Cleared because buildResultRows only ever sets it and never resets it.
            hasWin = false;
        }

        // ad for banner ad
		setupAdBanner();
        // actionbar title
        setTitle(title);

        // firebase event
        analytics.setCurrentScreen(this, title, null);
    }


    // count occurence
    public int countOccurrences(String haystack, String needle) {
        // Counts needle by splitting: n occurrences give n+1 parts. For example, "01 <span
        // class='star'>05</span> 09" split on "star" gives 2 parts, so the count is 1. split
        // treats needle as a regex and drops trailing empty parts, so a match at the very end of
        // haystack would not be counted. Matching is case-sensitive, so "star" does not hit the
        // "Star" inside specialNumStar, which keeps main and special matches counted apart.
        return (int) (haystack.split(needle).length - 1) ;
    }


    /**
     * The overrides below pass destroy, pause and resume on to the banner only when adView is
     * non-null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Scores each pairing of a loaded draw with a selection whose type resolves to one of the four
     * cases, returning one HTML row per pairing. In the 6491 case it adds at most one extra red
     * packet row per pass. Each drawn number, formatted as two digits, is wrapped in a span
     * wherever its text appears in the space-separated selection. The spans are then counted, and
     * the counts pick the prize tier from a chain of conditions.
     */
    public List<String> buildResultRows() {

        // Counters are reset so that repeated calls do not accumulate. hasWin is not reset here.
        winCount = 0;
        totalPrize = 0;

        // Empty results until info.raws reaches a draw of each type. A selection whose type has no
        // draw reached yet is scored against this default DrawResult.
        DrawResult jackpot6491 = new DrawResult();
        DrawResult jackpot6381 = new DrawResult();
        DrawResult jackpot5391 = new DrawResult();
        DrawResult jackpot7401 = new DrawResult();

        // Example: start 105 and end 100 both become 105, so a single period is requested.
        if(startPeriod > endPeriod) endPeriod = startPeriod;
        RawListResponse info = dataHelper.loadDrawsByTypeV5(this, startPeriod, endPeriod, lottoType + "1");

        // Filled only when a 6491 draw row is reached. The 6491 case reads it, so it holds the
        // special draws of the most recent 6491 period seen.
        HashMap<String, DrawResult> specialRows = null;
        // Formats prize amounts with grouping, for example 1234567 becomes "$1,234,567".
        DecimalFormat dc = new DecimalFormat("$#,###");

        // load raw data
        ArrayList<HashMap<String, String>> list;
        // Explicit ids take precedence over loading every selection of the type. Both branches
        // return maps read below by the keys lotto_name, sel_num and method_name.
        if(userSelIds.length() > 0) {
            list = dataHelper.loadSimRecords(this, userSelIds);
        } else {
            list = dataHelper.loadSimRecordsByType(this, StrUtil.newBuilder("").append(lottoType).append("1").toString());
        }

        List<String> rows = new ArrayList<String>();
        // gameType persists across items. An item whose lotto_name matches none of the four names
        // keeps the previous item's value and is scored under that case. While it is still 0, the
        // switch matches no case and the item adds no row.
        int gameType = 0;
        String ballNumber = "";

        String testInfo = StrUtil.newBuilder("list size:").append(list.size()).append(" info.raws.size:").append(info.raws.size()).toString();

        // Each draw row first updates the stored draw of its type, then every selection is scored.
        // With K draws and M selections this gives up to K×M rows, each using the latest draw of
        // that selection's type.
        for (DrawResult row : info.raws) {

            if (row.typeId == 6491) {
                // Special draws are loaded per 6491 period using the same typeId and periodNo as
                // the main draw.
                specialRows = dataHelper.loadSpecialDraws(this, row.typeId, row.periodNo);
                jackpot6491 = row;
            }

            if (row.typeId == 6381)
                jackpot6381 = row;

            if (row.typeId == 7401)
                jackpot7401 = row;

            if (row.typeId == 5391)
                jackpot5391 = row;

            for (HashMap<String, String> item : list) {

                // big lottery
                if(item.get("lotto_name").equals("大")) {
                    // lotto_name is compared as a whole string with equals, so only exactly these
                    // single characters select a case.
                    gameType = 6491;
                }
                else if(item.get("lotto_name").equals("威")) {
                    gameType = 6381;
                }
                else if(item.get("lotto_name").equals("今")) {
                    gameType = 5391;
                }
                else if (item.get("lotto_name").equals("福")){
                    gameType = 7401;
                }

                switch (gameType) {
                    case 6491: {

                        // The prize table is keyed by period number joined with the prize name, as
                        // used in the lookup further down.
                        HashMap<String, PrizeRecord> prizeRecords = dataHelper.loadPrizeDetails(this, 6491, jackpot6491.periodNo);
                        // sel_num is split on single spaces and needs at least six tokens; any
                        // further tokens are ignored. Tokens must be zero-padded two-digit text to
                        // match the "%02d" drawn numbers, since the match is textual.
                        List<String> nums = Arrays.asList(item.get("sel_num").split(" "));
                        StringBuilder sb = new StringBuilder();
                        String userBalls = sb.append(nums.get(0))
                                .append(" ")
                                .append(nums.get(1))
                                .append(" ")
                                .append(nums.get(2))
                                .append(" ")
                                .append(nums.get(3))
                                .append(" ")
                                .append(nums.get(4))
                                .append(" ")
                                .append(nums.get(5))
                                .toString();
                        // the unmarked selection, reused for the red packet draws
                        String selBalls = userBalls;


                        // The period template takes {PERIOD_NO}, {METHOD_NAME}, {LOTTO_BALLS},
                        // {USER_BALLS} and {LOTTO_RESULT}.
                        String rowTemplate = dataHelper.getRowTemplatePeriod();

                        sb = new StringBuilder();
                        // Example draw text: "03,11,24,30,41,47,[08]", with the special number in
                        // brackets.
                        ballNumber = sb.append(String.format("%02d", jackpot6491.num1)).append(",")
                                .append(String.format("%02d", jackpot6491.num2)).append(",")
                                .append(String.format("%02d", jackpot6491.num3)).append(",")
                                .append(String.format("%02d", jackpot6491.num4)).append(",")
                                .append(String.format("%02d", jackpot6491.num5)).append(",")
                                .append(String.format("%02d", jackpot6491.num6)).append(",[")
                                .append(String.format("%02d", jackpot6491.special)).append("]")
                                .toString();

                        // Example: selection "03 11 18 24 35 40" with drawn 11 becomes "03 <span
                        // class='star'>11</span> 18 24 35 40". String.replace marks every
                        // occurrence of that text.
                        userBalls = userBalls.replace(String.format("%02d", jackpot6491.num1), "<span class='star'>" + String.format("%02d", jackpot6491.num1) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6491.num2), "<span class='star'>" + String.format("%02d", jackpot6491.num2) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6491.num3), "<span class='star'>" + String.format("%02d", jackpot6491.num3) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6491.num4), "<span class='star'>" + String.format("%02d", jackpot6491.num4) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6491.num5), "<span class='star'>" + String.format("%02d", jackpot6491.num5) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6491.num6), "<span class='star'>" + String.format("%02d", jackpot6491.num6) + "</span>");
                        // The special number gets a different class so that it is counted apart
                        // from the six main numbers.
                        userBalls = userBalls.replace(String.format("%02d", jackpot6491.special), "<span class='specialNumStar'>" + String.format("%02d", jackpot6491.special) + "</span>");

                        // userScore counts only class='star' spans, meaning main-number matches.
                        // specialScore is 1 when the selection contains the special number.
                        int userScore = countOccurrences(userBalls, "star");
                        int specialScore = countOccurrences(userBalls, "specialNumStar");

                        // Starts as a two-slot format. Winning tiers swap in a starred wrapper
                        // with the same two slots, while the no-win branch replaces it with text
                        // that has no slots.
                        String result = "%s%s";
                        String prizeName = "";

                        //中頭獎
                        if(userScore == 6) {
                            // Conditions are checked top down on exact counts. For example, 5 main
                            // plus the special gives 貳獎 before the plain 5-match test, 3 plus the
                            // special gives 陸獎, 3 without it gives 普獎, and 2 without the special
                            // falls to 沒中.
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "頭獎";
                        }
                        // 中貳獎
                        else if(userScore == 5 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "貳獎";
                        }
                        // 中參獎
                        else if (userScore == 5) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "參獎";
                        }

                        // 中肆獎
                        else if (userScore == 4 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "肆獎";
                        }
                        // 中伍獎
                        else if (userScore == 4) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "伍獎";
                        }

                        // 中陸獎
                        else if (userScore == 3 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "陸獎";
                        }

                        // 中柒獎
                        else if (userScore == 2 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "柒獎";
                        }

                        else if (userScore == 3) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "普獎";
                        }

                        // 無中獎
                        else {
                            prizeName = "";
                            result = "沒中";
                        }

                        // A non-empty prizeName marks a win. winCount rises even if no prize
                        // record is found below.
                        if(prizeName != "") {

                            winCount++;

                            // The period-specific key is tried first, e.g. period P and 參獎 give
                            // the key "P參獎". Next comes the "7401" key, whose label uses "-獎金:"
                            // instead of a line break. Otherwise only the name is shown and
                            // nothing is added to totalPrize.
                            if (prizeRecords.containsKey(jackpot6491.periodNo + prizeName)) {
                                PrizeRecord prizeRecord = prizeRecords.get(jackpot6491.periodNo + prizeName);

                                // Example: 參獎 with amount 1234567 gives "<span
                                // class='star'>參獎<br/>$1,234,567</span>".
                                result = String.format(result, StrUtil.concat(prizeName, "<br/>"), dc.format(prizeRecord.prizeAmount));
                                totalPrize = totalPrize + prizeRecord.prizeAmount;
                            } else if (prizeRecords.containsKey("7401" + prizeName)) {
                                PrizeRecord prizeRecord = prizeRecords.get("7401" + prizeName);
                                result = String.format(result, StrUtil.concat(prizeName, "-獎金:"), dc.format(prizeRecord.prizeAmount));
                                totalPrize = totalPrize + prizeRecord.prizeAmount;
                            } else {
                                // With no amount, the second slot gets an empty string, giving
                                // e.g. "<span class='star'>參獎</span>".
                                result = String.format(result, prizeName, "");
                            }

                            hasWin = true;
                        }

                        testInfo = new StringBuilder().append(gameType).append("|").append(item.get("method_name")).append("|").append(ballNumber).append("|")
                                .append(userBalls)
                                .append("|")
                                .append(result)
                                .toString();

                        // At this point ballNumber still holds the main draw text built above. It
                        // is overwritten only inside the special-draw loop that follows.
                        rows.add(rowTemplate.replace("{PERIOD_NO}", jackpot6491.periodNo)
                                .replace("{METHOD_NAME}", item.get("method_name"))
                                .replace("{LOTTO_BALLS}", ballNumber)
                                .replace("{USER_BALLS}", userBalls)
                                .replace("{LOTTO_RESULT}", result));

                        // check special ballNumber
                        Iterator<Map.Entry<String, DrawResult>> it = specialRows.entrySet().iterator();
                        // Set to 1 on the first red packet hit, so one selection collects at most
                        // one red packet per pass.
                        int isExit = 0;

                        // The loop stops at the first hit or after the last special draw. An empty
                        // special map adds no red packet row at all.
                        while (it.hasNext() && isExit == 0) {
                            DrawResult gl = it.next().getValue();

                            sb = new StringBuilder();
                            // ballNumber is rebuilt from the special draw, but the red packet rows
                            // show the fixed text [百萬大紅包] instead.
                            ballNumber = sb.append(String.format("%02d", gl.num1))
                                    .append(",")
                                    .append(String.format("%02d", gl.num2))
                                    .append(",")
                                    .append(String.format("%02d", gl.num3))
                                    .append(",")
                                    .append(String.format("%02d", gl.num4))
                                    .append(",")
                                    .append(String.format("%02d", gl.num5))
                                    .append(",")
                                    .append(String.format("%02d", gl.num6))
                                    .toString();

                            // Marking restarts from the unmarked selBalls, so spans from the main
                            // draw or an earlier special draw do not carry over into this score.
                            userBalls = selBalls.replace(String.format("%02d", gl.num1), "<span class='star'>" + String.format("%02d", gl.num1) + "</span>");
                            userBalls = userBalls.replace(String.format("%02d", gl.num2), "<span class='star'>" + String.format("%02d", gl.num2) + "</span>");
                            userBalls = userBalls.replace(String.format("%02d", gl.num3), "<span class='star'>" + String.format("%02d", gl.num3) + "</span>");
                            userBalls = userBalls.replace(String.format("%02d", gl.num4), "<span class='star'>" + String.format("%02d", gl.num4) + "</span>");
                            userBalls = userBalls.replace(String.format("%02d", gl.num5), "<span class='star'>" + String.format("%02d", gl.num5) + "</span>");
                            userBalls = userBalls.replace(String.format("%02d", gl.num6), "<span class='star'>" + String.format("%02d", gl.num6) + "</span>");
                            userBalls = userBalls.replace(String.format("%02d", gl.special), "<span class='specialNumStar'>" + String.format("%02d", gl.special) + "</span>");

                            // Only the six main numbers count toward the red packet. The special
                            // number's span uses another class, so a hit needs all six.
                            userScore = countOccurrences(userBalls, "star");

                            // 中紅包獎
                            if (userScore == 6) {

                                // The amount shown and added is the jackpotAmount of the special
                                // draw that matched.
                                result = String.format("<span class='star'>%s%s</span>", StrUtil.concat("紅包", "<br/>"), dc.format(gl.jackpotAmount));
                                // The name template takes {LOTTO_NAME} in place of the period
                                // number.
                                rowTemplate = dataHelper.getRowTemplateName();
                                rowTemplate = rowTemplate.replace("{LOTTO_NAME}", "大樂透")
                                        .replace("{METHOD_NAME}", item.get("method_name"))
                                        .replace("{LOTTO_BALLS}", "[百萬大紅包]")
                                        .replace("{USER_BALLS}", userBalls)
                                        .replace("{LOTTO_RESULT}", result);

                                // A red packet hit counts as its own win, separate from any
                                // main-draw tier of the same selection.
                                winCount++;

                                totalPrize = totalPrize + gl.jackpotAmount;

                                rows.add(rowTemplate);
                                hasWin = true;
                                isExit = 1;
                            } else if(!it.hasNext()) {
                                // Reached only when the last special draw also missed, so a miss
                                // row is written once per selection, not once per special draw.
                                rowTemplate = dataHelper.getRowTemplateName();
                                // Removing "class='star'" drops the highlight but keeps the tags,
                                // e.g. "<span class='star'>11</span>" becomes "<span >11</span>".
                                rowTemplate = rowTemplate.replace("{LOTTO_NAME}", "大樂透")
                                        .replace("{METHOD_NAME}", item.get("method_name"))
                                        .replace("{LOTTO_BALLS}", "[百萬大紅包]")
                                        .replace("{USER_BALLS}", userBalls.replace("class='star'", ""))
                                        .replace("{LOTTO_RESULT}", "沒中");

                                rows.add(rowTemplate);
                            }
                        }
                    }
                    break;

                    case 6381: {
                        HashMap<String, PrizeRecord> prizeRecords = dataHelper.loadPrizeDetails(this, 6381, jackpot6381.periodNo);

                        // Commas are turned into spaces first, so "01 02 03 04 05 06,07" and
                        // "01,02,03,04,05,06,07" both give the tokens 01 to 07.
                        String[] strNums = item.get("sel_num").replace(",", " ").split(" ");
                        String num = "";

                        // rejoin the numbers, the last one (second zone) separated by a comma
                        for(int idx = 0; idx < strNums.length; idx++) {

                            // Rejoins the tokens with spaces, except that the last token is joined
                            // by a comma. The example above becomes "01 02 03 04 05 06,07".
                            if(idx == 0)
                                num = strNums[idx];
                            else if(idx == strNums.length - 1)
                                num = StrUtil.newBuilderWith(num, ",").append(strNums[idx]).toString();
                            else
                                num = StrUtil.newBuilderWith(num, " ").append(strNums[idx]).toString();
                        }

                        // strNums[0] holds the first-zone numbers and strNums[1] the last number
                        // as the second zone. This needs at least seven numbers, and the first
                        // zone still reads only its first six.
                        strNums = num.split(",");

                        List<String> nums = Arrays.asList(strNums[0].split(" "));
                        StringBuilder sb = new StringBuilder();
                        String userBalls = sb.append(nums.get(0))
                                .append(" ")
                                .append(nums.get(1))
                                .append(" ")
                                .append(nums.get(2))
                                .append(" ")
                                .append(nums.get(3))
                                .append(" ")
                                .append(nums.get(4))
                                .append(" ")
                                .append(nums.get(5))
                                .toString();
                        // The second zone is wrapped as " [07]" and kept apart, so main-draw
                        // replacements below touch only the first zone.
                        String specialBall = StrUtil.newBuilder(" [").append(strNums[1]).append("]").toString();

                        String rowTemplate = dataHelper.getRowTemplatePeriod();

                        sb = new StringBuilder();
                        ballNumber = sb.append(String.format("%02d", jackpot6381.num1)).append(",")
                                .append(String.format("%02d", jackpot6381.num2)).append(",")
                                .append(String.format("%02d", jackpot6381.num3)).append(",")
                                .append(String.format("%02d", jackpot6381.num4)).append(",")
                                .append(String.format("%02d", jackpot6381.num5)).append(",")
                                .append(String.format("%02d", jackpot6381.num6)).append(",[")
                                .append(String.format("%02d", jackpot6381.special)).append("]")
                                .toString();

                        userBalls = userBalls.replace(String.format("%02d", jackpot6381.num1), "<span class='star'>" + String.format("%02d", jackpot6381.num1) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6381.num2), "<span class='star'>" + String.format("%02d", jackpot6381.num2) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6381.num3), "<span class='star'>" + String.format("%02d", jackpot6381.num3) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6381.num4), "<span class='star'>" + String.format("%02d", jackpot6381.num4) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6381.num5), "<span class='star'>" + String.format("%02d", jackpot6381.num5) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot6381.num6), "<span class='star'>" + String.format("%02d", jackpot6381.num6) + "</span>");
                        // the special number is only matched against the second zone
                        userBalls = StrUtil.concat(userBalls, specialBall.replace(String.format("%02d", jackpot6381.special), "<span class='specialNumStar'>" + String.format("%02d", jackpot6381.special) + "</span>"));

                        // Example: six first-zone matches plus a second-zone match give userScore
                        // 6 and specialScore 1, which is 頭獎.
                        int userScore = countOccurrences(userBalls, "star");
                        int specialScore = countOccurrences(userBalls, "specialNumStar");

                        String result = "%s%s";
                        String prizeName = "";

                        //中頭獎
                        if(userScore == 6 && specialScore == 1) {
                            // The tiers pair each main count with the second-zone result. For
                            // example, 1 plus the second zone gives 普獎, while the second zone
                            // alone, or 2 without it, gives 沒中.
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "頭獎";
                        }

                        // 中貳獎
                        else if(userScore == 6 && specialScore == 0) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "貳獎";
                        }

                        // 中參獎
                        else if (userScore == 5 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "參獎";
                        }

                        // 中肆獎
                        else if (userScore == 5 && specialScore == 0) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "肆獎";
                        }

                        // 中伍獎
                        else if (userScore == 4 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "伍獎";
                        }

                        // 中陸獎
                        else if (userScore == 4 && specialScore == 0) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "陸獎";
                        }

                        // 中柒獎
                        else if (userScore == 3 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "柒獎";
                        }

                        // 中捌獎
                        else if (userScore == 2 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "捌獎";
                        }

                        // 中玖獎
                        else if (userScore == 3 && specialScore == 0) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "玖獎";
                        }
                        // 中普獎
                        else if (userScore == 1 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "普獎";
                        }
                        // 無中獎
                        else {
                            prizeName = "";
                            result = "沒中";
                        }

                        if(prizeName != "") {

                            winCount++;

                            // The same three-step prize lookup as the 6491 case, keyed by this
                            // draw's period number.
                            if (prizeRecords.containsKey(jackpot6381.periodNo + prizeName)) {
                                PrizeRecord prizeRecord = prizeRecords.get(jackpot6381.periodNo + prizeName);

                                result = String.format(result, StrUtil.concat(prizeName, "<br/>"), dc.format(prizeRecord.prizeAmount));
                                totalPrize = totalPrize + prizeRecord.prizeAmount;
                            } else if (prizeRecords.containsKey("7401" + prizeName)) {
                                PrizeRecord prizeRecord = prizeRecords.get("7401" + prizeName);
                                result = String.format(result, StrUtil.concat(prizeName, "-獎金:"), dc.format(prizeRecord.prizeAmount));
                                totalPrize = totalPrize + prizeRecord.prizeAmount;
                            } else {
                                result = String.format(result, prizeName, "");
                            }

                            hasWin = true;
                        }

                        testInfo = new StringBuilder().append(gameType).append("|").append(item.get("method_name")).append("|").append(ballNumber).append("|")
                                .append(userBalls)
                                .append("|")
                                .append(result)
                                .toString();

                        // The second zone appears at the end of {USER_BALLS}, in brackets and
                        // marked with specialNumStar if it matched.
                        rows.add(rowTemplate.replace("{PERIOD_NO}", jackpot6381.periodNo)
                                .replace("{METHOD_NAME}", item.get("method_name"))
                                .replace("{LOTTO_BALLS}", ballNumber)
                                .replace("{USER_BALLS}", userBalls)
                                .replace("{LOTTO_RESULT}", result));
                    }
                    break;

                    case 5391:
                    {
                        HashMap<String, PrizeRecord> prizeRecords = dataHelper.loadPrizeDetails(this, 5391, jackpot5391.periodNo);
                        // This type needs at least five space-separated tokens and has no special
                        // number.
                        List<String> nums = Arrays.asList(item.get("sel_num").split(" "));
                        StringBuilder sb = new StringBuilder();
                        String userBalls = sb.append(nums.get(0))
                                .append(" ")
                                .append(nums.get(1))
                                .append(" ")
                                .append(nums.get(2))
                                .append(" ")
                                .append(nums.get(3))
                                .append(" ")
                                .append(nums.get(4))
                                .toString();
                        String rowTemplate = dataHelper.getRowTemplatePeriod();

                        sb = new StringBuilder();
                        // The draw text has five numbers and no bracketed part.
                        ballNumber = sb.append(String.format("%02d", jackpot5391.num1)).append(",")
                                .append(String.format("%02d", jackpot5391.num2)).append(",")
                                .append(String.format("%02d", jackpot5391.num3)).append(",")
                                .append(String.format("%02d", jackpot5391.num4)).append(",")
                                .append(String.format("%02d", jackpot5391.num5))
                                .toString();

                        userBalls = userBalls.replace(String.format("%02d", jackpot5391.num1), "<span class='star'>" + String.format("%02d", jackpot5391.num1) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot5391.num2), "<span class='star'>" + String.format("%02d", jackpot5391.num2) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot5391.num3), "<span class='star'>" + String.format("%02d", jackpot5391.num3) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot5391.num4), "<span class='star'>" + String.format("%02d", jackpot5391.num4) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot5391.num5), "<span class='star'>" + String.format("%02d", jackpot5391.num5) + "</span>");

                        // Only main matches exist here, so the tier depends on userScore alone.
                        int userScore = countOccurrences(userBalls, "star");

                        String result = "%s%s";
                        String prizeName = "";

                        //中頭獎
                        if(userScore == 5) {
                            // 5 matches give 頭獎, 4 give 貳獎, 3 give 參獎 and 2 give 肆獎. One match or
                            // none is 沒中.
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "頭獎";
                        }
                        // 中貳獎
                        else if(userScore == 4) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "貳獎";
                        }
                        // 中參獎
                        else if (userScore == 3) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "參獎";
                        }
                        // 中肆獎
                        else if(userScore == 2) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "肆獎";
                        }
                        // 無中獎
                        else {
                            prizeName = "";
                            result = "沒中";
                        }

                        if(prizeName != "") {
                            winCount++;

                            // The same three-step prize lookup as the other cases, keyed by this
                            // draw's period number.
                            if (prizeRecords.containsKey(jackpot5391.periodNo + prizeName)) {
                                PrizeRecord prizeRecord = prizeRecords.get(jackpot5391.periodNo + prizeName);
                                result = String.format(result, StrUtil.concat(prizeName, "<br/>"), dc.format(prizeRecord.prizeAmount));
                                totalPrize = totalPrize + prizeRecord.prizeAmount;

                            }

                            else if (prizeRecords.containsKey("7401" + prizeName)) {
                                PrizeRecord prizeRecord = prizeRecords.get("7401" + prizeName);
                                result = String.format(result, StrUtil.concat(prizeName, "-獎金:"), dc.format(prizeRecord.prizeAmount));
                                totalPrize = totalPrize + prizeRecord.prizeAmount;
                            }

                            else {
                                result = String.format(result, prizeName, "");
                            }

                            hasWin = true;
                        }

                        testInfo = new StringBuilder().append(gameType).append("|").append(item.get("method_name")).append("|").append(ballNumber).append("|")
                                .append(userBalls)
                                .append("|")
                                .append(result)
                                .toString();

                        rows.add(rowTemplate.replace("{PERIOD_NO}", jackpot5391.periodNo)
                                .replace("{METHOD_NAME}", item.get("method_name"))
                                .replace("{LOTTO_BALLS}", ballNumber)
                                .replace("{USER_BALLS}", userBalls)
                                .replace("{LOTTO_RESULT}", result));
                    }
                    break;

                    case 7401: {
                        HashMap<String, PrizeRecord> prizeRecords = dataHelper.loadPrizeDetails(this, 7401, jackpot7401.periodNo);
                        // This type needs at least seven space-separated tokens, matching the
                        // seven drawn numbers.
                        List<String> nums = Arrays.asList(item.get("sel_num").split(" "));
                        StringBuilder sb = new StringBuilder();
                        String userBalls = sb.append(nums.get(0))
                                .append(" ")
                                .append(nums.get(1))
                                .append(" ")
                                .append(nums.get(2))
                                .append(" ")
                                .append(nums.get(3))
                                .append(" ")
                                .append(nums.get(4))
                                .append(" ")
                                .append(nums.get(5))
                                .append(" ")
                                .append(nums.get(6))
                                .toString();

                        String rowTemplate = dataHelper.getRowTemplatePeriod();

                        sb = new StringBuilder();
                        ballNumber = sb.append(String.format("%02d", jackpot7401.num1)).append(",")
                                .append(String.format("%02d", jackpot7401.num2)).append(",")
                                .append(String.format("%02d", jackpot7401.num3)).append(",")
                                .append(String.format("%02d", jackpot7401.num4)).append(",")
                                .append(String.format("%02d", jackpot7401.num5)).append(",")
                                .append(String.format("%02d", jackpot7401.num6)).append(",")
                                .append(String.format("%02d", jackpot7401.num7)).toString();

                        // A special value of -1 leaves the bracket off. Otherwise the bracket is
                        // appended to the same builder, giving e.g. "...,07,[12]".
                        if(jackpot7401.special != -1)
                            ballNumber = sb.append(",[").append(String.format("%02d", jackpot7401.special)).append("]").toString();

                        userBalls = userBalls.replace(String.format("%02d", jackpot7401.num1), "<span class='star'>" + String.format("%02d", jackpot7401.num1) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot7401.num2), "<span class='star'>" + String.format("%02d", jackpot7401.num2) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot7401.num3), "<span class='star'>" + String.format("%02d", jackpot7401.num3) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot7401.num4), "<span class='star'>" + String.format("%02d", jackpot7401.num4) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot7401.num5), "<span class='star'>" + String.format("%02d", jackpot7401.num5) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot7401.num6), "<span class='star'>" + String.format("%02d", jackpot7401.num6) + "</span>");
                        userBalls = userBalls.replace(String.format("%02d", jackpot7401.num7), "<span class='star'>" + String.format("%02d", jackpot7401.num7) + "</span>");
                        // The special number is marked separately, so specialScore can only be 1
                        // when the selection contains it.
                        userBalls = userBalls.replace(String.format("%02d", jackpot7401.special), "<span class='specialNumStar'>" + String.format("%02d", jackpot7401.special) + "</span>");

                        // With seven user numbers, userScore 7 means every number is a main match.
                        int userScore = countOccurrences(userBalls, "star");
                        int specialScore = countOccurrences(userBalls, "specialNumStar");

                        String result = "%s%s";
                        String prizeName = "";

                        //中頭獎
                        if(userScore == 7) {
                            // Tiers from the top: 7 gives 頭獎, 6 plus the special gives 大福獎, 6
                            // gives 貳獎, 5 plus the special gives 小福獎, 5 gives 參獎, 4 gives 肆獎 and 3
                            // gives 普獎.
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "頭獎";
                        }

                        // 中大福獎
                        else if(userScore == 6 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "大福獎";
                        }

                        // 中貳獎
                        else if (userScore == 6) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "貳獎";
                        }

                        // 中小福獎
                        else if (userScore == 5 && specialScore == 1) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "小福獎";
                        }

                        // 中參獎
                        else if (userScore == 5) {
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "參獎";
                        }

                        // 中肆獎
                        else if (userScore == 4 || (userScore == 4 && specialScore == 1)) {
                            // Any four main matches give 肆獎, with or without the special number.
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "肆獎";
                        }

                        // 中普獎
                        else if (userScore == 3 || (userScore == 3 && specialScore == 1)) {
                            // Any three main matches give 普獎, with or without the special number.
                            // Fewer matches fall to 沒中.
                            result = "<span class='star'>%s%s</span>";
                            prizeName = "普獎";
                        }


                        // 無中獎
                        else {
                            prizeName = "";
                            result = "沒中";
                        }

                        if(prizeName != "") {

                            winCount++;

                            // The same three-step prize lookup, keyed by this draw's period
                            // number.
                            if (prizeRecords.containsKey(jackpot7401.periodNo + prizeName)) {
                                PrizeRecord prizeRecord = prizeRecords.get(jackpot7401.periodNo + prizeName);

                                result = String.format(result, StrUtil.concat(prizeName, "<br/>"), dc.format(prizeRecord.prizeAmount));
                                totalPrize = totalPrize + prizeRecord.prizeAmount;
                            } else if (prizeRecords.containsKey("7401" + prizeName)) {
                                PrizeRecord prizeRecord = prizeRecords.get("7401" + prizeName);

                                result = String.format(result, StrUtil.concat(prizeName, "-獎金:"), dc.format(prizeRecord.prizeAmount));
                                totalPrize = totalPrize + prizeRecord.prizeAmount;
                            } else {
                                result = String.format(result, prizeName, "");
                            }

                            hasWin = true;
                        }

                        testInfo = new StringBuilder().append(gameType).append("|").append(item.get("method_name")).append("|").append(ballNumber).append("|")
                                .append(userBalls)
                                .append("|")
                                .append(result)
                                .toString();

                        // The period row for this selection and draw, filled the same way as in
                        // the other cases.
                        rows.add(rowTemplate.replace("{PERIOD_NO}", jackpot7401.periodNo)
                                .replace("{METHOD_NAME}", item.get("method_name"))
                                .replace("{LOTTO_BALLS}", ballNumber)
                                .replace("{USER_BALLS}", userBalls)
                                .replace("{LOTTO_RESULT}", result));

                    }

                }
            }
        }

        // Rows are returned in draw order. For 6491 selections, each main row is followed by its
        // red packet row when one was produced.
        return rows;
    }
}
