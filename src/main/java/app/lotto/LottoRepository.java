/*
 * Gives the app's screens one shared object for reading and writing the local lottery database
 * "fx01DB", for formatting jackpot amounts and dates, and for starting background sync tasks. Each
 * query method gets the helper from LottoDatabaseHelper.getInstance with dbVersion, calls
 * createTables when the returned database reports closed, walks a Cursor into DrawResult,
 * PrizeRecord, CampaignInfo or string-keyed maps, and closes the cursor. Several loaders clear and
 * refill shared fields (drawList, newsInfo, records) and return them, so a later call changes what
 * an earlier caller still holds. Only the Context constructor sets prefs and the amount
 * thresholds, so it must run before loadPreferences or formatAmount, and both constructors publish
 * the newest object through the static instance field.
 */
package app.lotto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import app.common.util.text.StrUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.belsato.GlobalApplication;
import tw.com.belsato.R;

public class LottoRepository {
    /**
     * Written by both constructors, so it holds the most recently created repository and stays
     * null until one has been built; getInstance simply returns it.
     */
    public static LottoRepository instance;

    // Picks a random ball from 1..8 that is not in the excluded list
    public int randomBallExcluding(int ballCount, String... excl) {
        int[] balls = {1, 2, 3, 4, 5, 6, 7, 8};
        // A new Random is created for each draw, and the first candidate is taken uniformly from
        // the eight values in balls.
        int ball = balls[new Random().nextInt(balls.length)];
        boolean needRegen = true;
        // Each pass compares the candidate with every excluded value; a match draws a fresh
        // candidate and restarts the scan, so the loop only exits after a full pass without a
        // match. With no exclusions the first draw is returned at once, and an excluded value that
        // is not an integer makes Integer.parseInt throw NumberFormatException.
        while (needRegen) {
            needRegen = false;
            for (String x : excl) {
                if (ball == Integer.parseInt(x)) {
                    ball = balls[new Random().nextInt(balls.length)];
                    needRegen = true;
                    break;
                }
            }
        }
        return ball;
    }

    /**
     * Builds an HTML snippet for a jackpot amount in whole 億 with one decimal digit, shown red and
     * bold when it reaches the user's threshold for game 638 or 649. amt is the raw amount as
     * digits; any other game id is always drawn in black.
     */
    public String formatAmount(String amt, int gameId) {
        Long amtLong = Long.parseLong("0");
        // isFetching records that amt did not parse; amtLong then stays 0 and the figure is later
        // replaced by the placeholder text.
        boolean isFetching = false;
        try {
            amtLong = Long.parseLong(amt);
        } catch (Exception e) {
            isFetching = true;
        }

        boolean isBigPrize = false;
        // The thresholds come from loadPreferences; the unlimited setting parses to 0, and the ">
        // 0" test makes a zero threshold switch highlighting off. Example: amount649 "5億" parses
        // to 500000000, so amt "520000000" for game 649 is highlighted.
        switch (gameId) {
            case 638:
                if (amtLong >= parseAmount(amount638) && parseAmount(amount638) > 0) {
                    isBigPrize = true;
                }
                break;
            case 649:
                if (amtLong >= parseAmountValue(amount649) && parseAmountValue(amount649) > 0) {
                    isBigPrize = true;
                }
                break;
        }

        Long l1 = amtLong;
        Long l2 = Long.parseLong("100000000");
        // main counts whole 億 (100,000,000) units; integer division drops the rest.
        long main = l1 / l2;

        Long la = amtLong - (100000000L * main);
        Long lb = Long.parseLong("10000000");
        // vice is the first digit after the decimal point: the remainder divided by 10,000,000.
        // For 1234567890, main = 12, the remainder is 34567890 and vice = 3, so the figure becomes
        // "12.3".
        long vice = la / lb;

        String html = null;

        if (isBigPrize) {
            // Both templates have two %s slots: the figure inside <large> and the small unit
            // suffix after it.
            html = "<b><font color='red'><large>%s</large>%s</font></b>";
        } else {
            html = "<font color='black'><large>%s</large>%s</font>";
        }

        Object[] args;
        // While fetching, the figure slot gets the placeholder text; otherwise a zero vice drops
        // the decimal, so 1200000000 shows "12" and not "12.0".
        if (isFetching) {
            args = new Object[]{"更新中", " <small>億</small>"};
        } else {
            if (vice == 0) {
                String.format(html, main, " <small>億</small>");
                args = new Object[]{main, " <small>億</small>"};
            } else {
                String.format(html, main + "." + vice, " <small>億</small>");
                args = new Object[]{main + "." + vice, " <small>億</small>"};
            }
        }
        return String.format(html, args);
    }

    /**
     * Starts a DataSyncTask for one game, passing listener so the task can report progress. The
     * task receives, in this order, the source address set in the constructor, the period count
     * and the caller's bookmarks string.
     */
    public void startLoadTask(Context context, int gameId, String bookmarks,
                              OnStatusListener listener) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Read from preferences on every call, with "30" as the default, so a changed period_scope
        // applies without reloading this repository.
        String periodcount = prefs.getString("period_scope", "30");
        String[] params = new String[]{sourceId, periodcount, bookmarks};
        DataSyncTask task = new DataSyncTask(context, gameId, listener);
        task.execute(params);
    }

    /**
     * Deletes simulation records matching sqlid through the helper. Any exception is turned into
     * an error dialog on context instead of propagating, so the caller gets no signal of whether
     * the delete ran.
     */
    public void deleteRecord(Context context, String sqlid) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        try {
            // Fetching the writable database opens it on demand; createTables only runs when the
            // returned database still reports closed.
            if (!dbHelper.getWritableDatabase().isOpen()) {
                dbHelper.createTables();
            }
            dbHelper.deleteSimRecords(sqlid);
        } catch (Exception e) {
            new AlertDialog.Builder(context)
                    .setIcon(R.drawable.icon)
                    .setMessage(
                            "刪除失敗,很抱歉,程式發生錯誤,請您回報給我們,我們將查明錯誤原因並修正.")
                    .setPositiveButton("確定", null).setTitle("訊息").show();
        }
    }

    /**
     * Inserts one simulation record (game, method type, chosen numbers) and returns the helper's
     * result; on any exception it shows the error dialog and returns false.
     */
    public boolean saveRecord(Context context, int gameId, String type, String num) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        try {
            if (!dbHelper.getWritableDatabase().isOpen()) {
                dbHelper.createTables();
            }

            return dbHelper.insertSimRecord(gameId, type, num);

        } catch (Exception e) {
            new AlertDialog.Builder(context)
                    .setIcon(R.drawable.icon)
                    .setMessage(
                            "儲存失敗,很抱歉,程式發生錯誤,請您回報給我們,我們將查明錯誤原因並修正.")
                    .setPositiveButton("確定", null).setTitle("訊息").show();
            return false;
        }

    }

    /**
     * Stores membership data through the helper's saveUserData and returns its result, or false
     * after showing the error dialog when anything throws.
     */
    public boolean saveUserBalls(Context context, MembershipInfo udata,
                                 boolean isVip) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        try {
            // saveUserData writes through the helper's own connection, which close() ends.
            if (dbHelper.db == null || !dbHelper.db.isOpen()) {
                dbHelper.createTables();
            }

            return dbHelper.saveUserData(udata, isVip);

        } catch (Exception e) {
            new AlertDialog.Builder(context)
                    .setIcon(R.drawable.icon)
                    .setMessage(
                            "儲存失敗,很抱歉,程式發生錯誤,請您回報給我們,我們將查明錯誤原因並修正.")
                    .setPositiveButton("確定", null).setTitle("訊息").show();
            return false;
        }

    }

    /**
     * Version number passed to every LottoDatabaseHelper.getInstance call in this class, together
     * with the fixed name "fx01DB".
     */
    public int dbVersion = 2;

    /**
     * Returns an HTML table row of three cells: period number, date and drawn balls in the first,
     * the user's balls centred in the second, and the result in the third. Each brace token such
     * as {PERIOD_NO} is literal text in the returned string. The shared rowTemplate field is
     * overwritten on the way.
     */
    public String getRowTemplateDate() {
        rowTemplate = "<tr><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'><strong>{PERIOD_NO}</strong><br/>{DATE_INFO}<br/>{LOTTO_BALLS}</td><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'><p align='center'class='style1'style='font-size:14px;font-weight:bold;'>{USER_BALLS}</p></td><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'>{LOTTO_RESULT}</td></tr>";
        return rowTemplate;
    }

    /**
     * Same three-cell row as getRowTemplateDate, but the first cell shows {LOTTO_NAME} and
     * {METHOD_NAME} instead of the period number and date.
     */
    public String getRowTemplateName() {
        rowTemplate = "<tr><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'><strong>{LOTTO_NAME}</strong><br/>{METHOD_NAME}<br/>{LOTTO_BALLS}</td><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'><p align='center'class='style1'style='font-size:14px;font-weight:bold;'>{USER_BALLS}</p></td><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'>{LOTTO_RESULT}</td></tr>";
        return rowTemplate;
    }

    /**
     * Same three-cell row, with {PERIOD_NO} and {METHOD_NAME} in the first cell.
     */
    public String getRowTemplatePeriod() {
        rowTemplate = "<tr><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'><strong>{PERIOD_NO}</strong><br/>{METHOD_NAME}<br/>{LOTTO_BALLS}</td><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'><p align='center'class='style1'style='font-size:14px;font-weight:bold;'>{USER_BALLS}</p></td><td style='border-right-width:1px;border-bottom-width:1px;border-right-style:solid;border-bottom-style:solid;border-right-color:rgb(102,102,0);border-bottom-color:rgb(102,102,0);padding-left:0.5em;margin-top:0px;margin-right:0px;margin-bottom:0px;margin-left:0px;padding-top:5px;padding-right:0.5em;padding-bottom:2px;'>{LOTTO_RESULT}</td></tr>";
        return rowTemplate;
    }

    /**
     * Shared by the three getRowTemplate methods, so it always holds whichever template was
     * fetched last.
     */
    public String rowTemplate = "";

    /**
     * Loads draws of one game whose period_no lies between from and to, both ends included by SQL
     * BETWEEN, newest period first. Rows come from lottonum_info_for_app and only the nine ball
     * columns sn1..sn9 are read; the shared drawList is refilled and returned.
     */
    public RawListResponse loadDrawsByType(Context context, int from,
                                           int to, String gameId) {

        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        // drawList is shared by every draw loader in this class, so clearing it here also empties
        // any list an earlier caller still holds.
        List<DrawResult> raws = drawList.raws;
        if (raws != null) {
            raws.clear();
        }

        // gameId is spliced into the SQL text as written, so it must already be a valid SQL value
        // such as 6491.
        String sql = StrUtil.appendAll(new StringBuilder()
                .append("SELECT *  FROM lottonum_info_for_app  Where period_no between ")
                .append(from).append(" and ").append(to).append(" and lotto_type_id = "),
                gameId, " order by lotto_type_id asc,period_no desc ");

        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            DrawResult record = new DrawResult();
            record.typeId = StrUtil.column(c,"lotto_type_id");
            record.periodNo = c.getString(c.getColumnIndex("period_no"));
            record.drawDate = c.getString(c.getColumnIndex("draw_date"));
            record.num1 = StrUtil.column(c,"sn1");
            record.num2 = StrUtil.column(c,"sn2");
            record.num3 = StrUtil.column(c,"sn3");
            record.num4 = StrUtil.column(c,"sn4");
            record.num5 = StrUtil.column(c,"sn5");
            record.num6 = StrUtil.column(c,"sn6");
            record.num7 = StrUtil.column(c,"sn7");
            record.num8 = StrUtil.column(c,"sn8");
            record.num9 = StrUtil.column(c,"sn9");

            record.special = StrUtil.column(c,"s1");

            // The jackpot amount is read as a long; the hit count goes through StrUtil.column like
            // the ball columns.
            long jamt = c.getLong(c.getColumnIndex("jackpot_amt"));
            record.jackpotAmount = jamt;
            record.jackpotHits = StrUtil.column(c,"jackpot_hit");
            drawList.raws.add(record);
        }
        // The cursor is closed before returning, but the helper stays open for later queries.
        c.close();
        return drawList;
    }

    /**
     * Same as loadDrawsByType, but reads the lottonum_info_for_app_v5 table and its twelve ball
     * columns sn1..sn12.
     */
    public RawListResponse loadDrawsByTypeV5(Context context, int from,
                                             int to, String gameId) {

        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        List<DrawResult> raws = drawList.raws;
        if (raws != null) {
            raws.clear();
        }

        String sql = StrUtil.appendAll(new StringBuilder()
                .append("SELECT *  FROM lottonum_info_for_app_v5  Where period_no between ")
                .append(from).append(" and ").append(to).append(" and lotto_type_id = "),
                gameId, " order by lotto_type_id asc,period_no desc ");

        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            DrawResult record = new DrawResult();
            record.typeId = StrUtil.column(c,"lotto_type_id");
            record.periodNo = c.getString(c.getColumnIndex("period_no"));
            record.drawDate = c.getString(c.getColumnIndex("draw_date"));
            record.num1 = StrUtil.column(c,"sn1");
            record.num2 = StrUtil.column(c,"sn2");
            record.num3 = StrUtil.column(c,"sn3");
            record.num4 = StrUtil.column(c,"sn4");
            record.num5 = StrUtil.column(c,"sn5");
            record.num6 = StrUtil.column(c,"sn6");
            record.num7 = StrUtil.column(c,"sn7");
            record.num8 = StrUtil.column(c,"sn8");
            record.num9 = StrUtil.column(c,"sn9");
            record.num10 = StrUtil.column(c,"sn10");
            record.num11 = StrUtil.column(c,"sn11");
            record.num12 = StrUtil.column(c,"sn12");

            record.special = StrUtil.column(c,"s1");

            long jamt = c.getLong(c.getColumnIndex("jackpot_amt"));
            record.jackpotAmount = jamt;
            record.jackpotHits = StrUtil.column(c,"jackpot_hit");
            drawList.raws.add(record);
        }
        c.close();
        return drawList;
    }

    /**
     * Records a news item as read by inserting its number into lotto_app_news_read, the table that
     * loadNearbyNews uses to skip items already seen.
     */
    public boolean markNewsRead(Context context, String sno){
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getWritableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        try {
            // sno is concatenated unquoted into the VALUES clause, so it must be numeric text; any
            // SQL error is swallowed and the method returns true either way.
            dbHelper.getWritableDatabase().execSQL(
                    "insert into lotto_app_news_read( sno)"
                            + " values("+sno+"); ");
        } catch (Exception e1) {
        }
        return true;
    }

    /**
     * Set to true once, when the class is initialised by the static block below.
     */
    public static boolean ready;

    static {
        new ArrayList<>();
        ready = true;
    }

    public static LottoRepository getInstance() {
        return instance;
    }
    public boolean initialized = false;
    public String sourceId;
    public String endpoint;
    public String apiUrl;
    /**
     * Builds the repository from the default shared preferences. this() runs first, so the lists,
     * addresses and static instance are set before preferences load.
     */
    public LottoRepository(Context context) {
        this();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // prefs must be assigned before loadPreferences, which reads this.prefs rather than the
        // context.
        this.prefs = prefs;
        loadPreferences(context);
        this.instance = this;
    }

    /**
     * Creates the shared holders and copies the service addresses from GlobalApplication. prefs
     * and the preference-backed fields stay unset, so formatAmount for games 638 and 649 and
     * loadPreferences need the Context constructor instead.
     */
    public LottoRepository() {
        new ArrayList<>();
        newsInfo = new LottoEstimate();
        new ArrayList<>();
        sets = new ArrayList<CityInfo>();
        records = new ArrayList<LottoGame>();
        new ArrayList<>();
        newsList = new ArrayList<CampaignInfo>();
        String libraryUrl = GlobalApplication.libraryUrl;
        // sourceId feeds startLoadTask and startDrawSync, endpoint feeds startNewsSync, and apiUrl
        // feeds the user-data fetch in startDrawSync.
        sourceId = GlobalApplication.newsInfoUrl;
        endpoint = GlobalApplication.jackpotStoreUrl;
        apiUrl = GlobalApplication.userDataApiUrl;
        String qrCodeUrl = GlobalApplication.qrCodeUrl;
        String vipQrCodeUrl = GlobalApplication.vipQrCodeUrl;
        this.instance = this;
    }

    /**
     * Loads every row of lottonum_info_for_app_v5 for all games, ordered by game id and then
     * newest period, into the shared drawList.
     */
    public RawListResponse loadInfoForListView(Context context) {

        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }

        List<DrawResult> raws = drawList.raws;
        if (raws != null) {
            raws.clear();
        }

        String sql = "SELECT *  FROM lottonum_info_for_app_v5 order by lotto_type_id asc,period_no desc ";

        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {

            DrawResult record = new DrawResult();
            record.typeId = StrUtil.column(c,"lotto_type_id");
            record.periodNo = c.getString(c.getColumnIndex("period_no"));
            record.drawDate = c.getString(c.getColumnIndex("draw_date"));
            record.num1 = StrUtil.column(c,"sn1");
            record.num2 = StrUtil.column(c,"sn2");
            record.num3 = StrUtil.column(c,"sn3");
            record.num4 = StrUtil.column(c,"sn4");
            record.num5 = StrUtil.column(c,"sn5");
            record.num6 = StrUtil.column(c,"sn6");
            record.num7 = StrUtil.column(c,"sn7");
            record.num8 = StrUtil.column(c,"sn8");
            record.num9 = StrUtil.column(c,"sn9");
            record.num10 = StrUtil.column(c,"sn10");
            record.num11 = StrUtil.column(c,"sn11");
            record.num12 = StrUtil.column(c,"sn12");
            record.special = StrUtil.column(c,"s1");
            long jamt = c.getLong(c.getColumnIndex("jackpot_amt"));
            record.jackpotAmount = jamt;
            record.jackpotHits = StrUtil.column(c,"jackpot_hit");
            drawList.raws.add(record);
        }
        c.close();
        // Unlike loadDrawsByType, this loader closes the helper after reading; later calls reopen
        // it through getReadableDatabase.
        dbHelper.close();
        return drawList;

    }

    /**
     * Fills the shared newsInfo from lotto_news: rows typed 大樂透 set estimate649, rows typed 威力彩
     * set estimate638, and rows typed NEWS are appended to newsList in cursor order.
     */
    public LottoEstimate loadNews(Context context) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }

        String sqlNews = "SELECT info_type,info_value  FROM lotto_news ";
        // Only newsList is cleared; when no estimate row is present, the two estimates keep the
        // values from the previous call.
        newsInfo.newsList.clear();
        Cursor col = dbHelper.getReadableDatabase().rawQuery(sqlNews, null);
        while (col.moveToNext()) {

            if (col.getString(0).equals("大樂透")) {
                newsInfo.estimate649 = col.getString(1);
            }
            if (col.getString(0).equals("威力彩")) {
                newsInfo.estimate638 = col.getString(1);
            }
            if (col.getString(0).equals("NEWS")) {
                newsInfo.newsList.add(col.getString(1));
            }

        }
        col.close();
        String rStr = "news" + newsInfo.newsList.size();
        return newsInfo;
    }

    /**
     * Reads the stored user token from lotto_options and decodes it into a MembershipInfo.
     */
    public MembershipInfo loadUserBalls(Context context) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        String sql = "SELECT *   FROM lotto_options where option_name = 'userdata'";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        MembershipInfo udata = new MembershipInfo();
        String userData = "";
        // With several matching rows the last one wins; with none, userData stays an empty string.
        while (c.moveToNext()) {
            userData = c.getString(c.getColumnIndex("option_value"));
        }
        c.close();
        try {
            // An empty token fails inside decodeUserData, which catches the error and returns a
            // result with membershipLevel set to ""; this outer catch returns a plain new
            // MembershipInfo for anything else that throws.
            return decodeUserData(userData);
        } catch (Exception e) {
            return udata;
        }
    }
    /**
     * Returns the newest draw of each game listed in games, a comma-separated list of type ids
     * spliced into the IN clause. Each row becomes its own one-entry map keyed by type id, so the
     * list order follows col_sort.
     */
    public ArrayList<HashMap<String, DrawResult>> loadLatestDraws(Context context,
                                                                  String games) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        ArrayList<HashMap<String, DrawResult>> r = new ArrayList<HashMap<String, DrawResult>>();
        // The subquery finds each game's highest period_no and the join keeps only that row.
        // col_sort ranks 6491, 6381, 7401, 222 and 5391 as 1 to 5; any other type gets NULL, which
        // SQLite sorts before every number in ascending order.
        String sql =  StrUtil.concat("SELECT a.* ," +
                "     case when a.lotto_type_id = '6491' then 1 " +
                "\t          when a.lotto_type_id = '6381' then 2 " +
                "\t          when a.lotto_type_id = '7401' then 3 " +
                "\t          when a.lotto_type_id = '222'  then 4 " +
                "\t          when a.lotto_type_id = '5391' then 5 end   as col_sort" +
                " FROM lottonum_info_for_app_v5 a join (" +
                "SELECT lotto_type_id,max(period_no) as  max_period_no" +
                " FROM lottonum_info_for_app_v5 where lotto_type_id in (",games,")" +
                " group by lotto_type_id)b on a.lotto_type_id = b.lotto_type_id and a.period_no = b.max_period_no" +
                " order by  col_sort asc ");
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {

            HashMap<String, DrawResult> rMapV5 = new HashMap<String, DrawResult>();
            DrawResult record = new DrawResult();
            record.typeId = StrUtil.column(c,"lotto_type_id");
            record.periodNo = c.getString(c.getColumnIndex("period_no"));
            record.drawDate = c.getString(c.getColumnIndex("draw_date"));
            record.num1 = StrUtil.column(c,"sn1");
            record.num2 = StrUtil.column(c,"sn2");
            record.num3 = StrUtil.column(c,"sn3");
            record.num4 = StrUtil.column(c,"sn4");
            record.num5 = StrUtil.column(c,"sn5");
            record.num6 = StrUtil.column(c,"sn6");
            record.num7 = StrUtil.column(c,"sn7");
            record.num8 = StrUtil.column(c,"sn8");
            record.num9 = StrUtil.column(c,"sn9");
            record.num10 = StrUtil.column(c,"sn10");
            record.num11 = StrUtil.column(c,"sn11");
            record.num12 = StrUtil.column(c,"sn12");
            record.special = StrUtil.column(c,"s1");
            long jamt = c.getLong(c.getColumnIndex("jackpot_amt"));
            record.jackpotAmount = jamt;
            record.jackpotHits = StrUtil.column(c,"jackpot_hit");
            // The key is typeId turned into text, e.g. "6491", which callers use to look the draw
            // up.
            rMapV5.put( StrUtil.newBuilder ("").append (record.typeId).toString(), record);
            r.add(rMapV5);
        }
        c.close();
        return r;
    }
    /**
     * Loads simulation records whose _id appears in recIds, a comma-separated list spliced into
     * the IN clause, newest id first, as string maps.
     */
    public ArrayList<HashMap<String, String>> loadSimRecords(Context context,
                                                             String recIds) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        String sql =  StrUtil.concat("SELECT *  FROM lotto_sim where _id in ( ",recIds," ) order by _id desc ");
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        ArrayList<HashMap<String, String>> r = new ArrayList<HashMap<String, String>>();
        while (c.moveToNext()) {
            HashMap<String, String> record = new HashMap<String, String>();
            record.put("id",
                    c.getString(c.getColumnIndex("_id")));
            // Only four game ids get a one-character lotto_name; a record of any other game has no
            // lotto_name key at all.
            switch (c.getInt(c.getColumnIndex("lotto_type_id"))) {
                case 6491:
                    record.put("lotto_name", "大");
                    break;
                case 5391:
                    record.put("lotto_name", "今");
                    break;
                case 7401:
                    record.put("lotto_name", "福");
                    break;
                case 6381:
                    record.put("lotto_name", "威");
                    break;
            }

            record.put("method_name", c.getString(c.getColumnIndex("method_name")));
            record.put("sel_num", c.getString(c.getColumnIndex("sel_num")));
            record.put("create_dt", c.getString(c.getColumnIndex("create_dt")));
            r.add(record);
        }
        c.close();
        return r;
    }

    /**
     * Loads all simulation records of one game, newest first; lotto_type_id is spliced into the
     * SQL as written.
     */
    public ArrayList<HashMap<String, String>> loadSimRecordsByType(Context context,
                                                                   String lotto_type_id) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        String sql =  StrUtil.concat("SELECT *  FROM lotto_sim where lotto_type_id = ",lotto_type_id," order by _id desc ");
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        ArrayList<HashMap<String, String>> r = new ArrayList<HashMap<String, String>>();
        while (c.moveToNext()) {
            HashMap<String, String> record = new HashMap<String, String>();
            record.put("id",
                    c.getString(c.getColumnIndex("_id")));
            switch (c.getInt(c.getColumnIndex("lotto_type_id"))) {
                case 6491:
                    record.put("lotto_name", "大");
                    break;
                case 5391:
                    record.put("lotto_name", "今");
                    break;
                case 7401:
                    record.put("lotto_name", "福");
                    break;
                case 6381:
                    record.put("lotto_name", "威");
                    break;
            }

            record.put("method_name", c.getString(c.getColumnIndex("method_name")));
            record.put("sel_num", c.getString(c.getColumnIndex("sel_num")));
            // sel_num2 puts each "-"-separated group on its own line, prefixed by the second-group
            // label, and adds a trailing newline. Example: "01,02-03,04" becomes
            // "01,02\n(二)03,04\n".
            record.put("sel_num2", c.getString(c.getColumnIndex("sel_num")).replace("-","\n(二)")+"\n");
            record.put("create_dt", c.getString(c.getColumnIndex("create_dt")));
            r.add(record);
        }
        c.close();
        return r;
    }
    /**
     * Loads every game's v5 draws with period_no between from and to inclusive into the shared
     * drawList, then closes the helper.
     */
    public RawListResponse loadDrawsInRange(Context context, int from, int to) {

        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        List<DrawResult> raws = drawList.raws;
        if (raws != null) {
            raws.clear();
        }
        String sql = "SELECT *  FROM lottonum_info_for_app_v5  " +
                "Where period_no between " + from + " and " + to +
                " order by lotto_type_id asc,period_no desc ";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            DrawResult record = new DrawResult();
            record.typeId = StrUtil.column(c,"lotto_type_id");
            record.periodNo = c.getString(c.getColumnIndex("period_no"));
            record.drawDate = c.getString(c.getColumnIndex("draw_date"));
            record.num1 = StrUtil.column(c,"sn1");
            record.num2 = StrUtil.column(c,"sn2");
            record.num3 = StrUtil.column(c,"sn3");
            record.num4 = StrUtil.column(c,"sn4");
            record.num5 = StrUtil.column(c,"sn5");
            record.num6 = StrUtil.column(c,"sn6");
            record.num7 = StrUtil.column(c,"sn7");
            record.num8 = StrUtil.column(c,"sn8");
            record.num9 = StrUtil.column(c,"sn9");
            record.num10 = StrUtil.column(c,"sn10");
            record.num11 = StrUtil.column(c,"sn11");
            record.num12 = StrUtil.column(c,"sn12");
            record.special = StrUtil.column(c,"s1");
            long jamt = c.getLong(c.getColumnIndex("jackpot_amt"));
            record.jackpotAmount = jamt;
            record.jackpotHits = StrUtil.column(c,"jackpot_hit");
            drawList.raws.add(record);
        }
        c.close();
        dbHelper.close();
        return drawList;

    }


    /**
     * Lists each period of one game, newest first, as a map with a formatted date under "pickDate"
     * and a period label under "pickPeriod".
     */
    public List<HashMap<String, String>> loadPeriodDates(Context context,
                                                         String gameId) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        String sql =  StrUtil.concat("SELECT period_no,draw_date  FROM  lottonum_info_for_app_v5 where lotto_type_id = ",gameId," order by period_no desc");
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        List<HashMap<String, String>> allPeriodRecord = new ArrayList<HashMap<String, String>>();
        while (c.moveToNext()) {
            // formatDate returns an empty string when draw_date is not in yyyy/MM/dd form, so such
            // a row gets an empty pickDate.
            String fdate = formatDate(c.getString(c
                    .getColumnIndex("draw_date")));
            HashMap<String, String> r = new HashMap<String, String>();
            r.put("pickDate", fdate);
            // The braces are literal text, so period 45 gives the label 第{45}期.
            r.put("pickPeriod",
                    StrUtil.newBuilder("第{")
                     .append( c.getString(c.getColumnIndex("period_no")))
                             .append("}期")
                    .toString());
            allPeriodRecord.add(r);

        }
        c.close();
        return allPeriodRecord;
    }

    /**
     * Builds a prize map for one game: fixed default prizes keyed by gameId plus prize name, then
     * every stored lotto_drawinfo row keyed by its period number plus prize name. gameId must be
     * one of the five ids in the switch below, because prizes stays null otherwise and the default
     * loop dereferences it.
     */
    public HashMap<String, PrizeRecord> loadPrizeTable(Context context,
                                                       int gameId) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        HashMap<String, PrizeRecord> rMap = new HashMap<String, PrizeRecord>();
        String sql = "SELECT *  FROM lotto_drawinfo where typeid = " + gameId
                + "    ";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        String prizes[] = null;
        Integer prizesAmt[] = null;
        switch (gameId) {
            case 6491:
                prizes = new String[]{"陸獎", "柒獎", "普獎"};
                prizesAmt = new Integer[]{1000, 400, 400};
                break;
            case 222:
                prizes = new String[]{"頭獎", "貳獎", "參獎", "肆獎"};
                prizesAmt = new Integer[]{15000000, 100000, 500, 100};
                break;
            case 6381:
                prizes = new String[]{"參獎", "肆獎", "伍獎", "陸獎", "柒獎",
                        "捌獎", "玖獎", "普獎"};
                prizesAmt = new Integer[]{150000, 20000, 4000, 800, 400, 200,
                        100, 100};
                break;
            case 5391:
                prizes = new String[]{"貳獎", "參獎", "肆獎"};
                prizesAmt = new Integer[]{20000, 300, 50};
                break;
            case 7401:
                prizes = new String[]{"貳獎", "參獎", "肆獎", "普獎"};
                prizesAmt = new Integer[]{250000, 4000, 400, 200};
                break;
        }

        // Defaults pair each name with the amount at the same index; for 6491, "6491陸獎" maps to
        // 1000.
        for (int i = 0; i < prizes.length; i++) {
            PrizeRecord prize = new PrizeRecord();
            prize.prizeName = prizes[i];
            prize.prizeAmount = prizesAmt[i].intValue();

            rMap.put(gameId + prize.prizeName, prize);
        }

        // Stored rows keep prize_amt unless their name is in the game's fixed list. Example for
        // 6381: a row named 肆獎 with prize_amt 25000 is set to 20000, while a row named 頭獎 keeps
        // its stored amount.
        while (c.moveToNext()) {
            PrizeRecord prize = new PrizeRecord();
            prize.typeId = c.getInt(c.getColumnIndex("typeid"));
            prize.periodNo = c.getString(c.getColumnIndex("pno"));
            prize.prizeName = c.getString(c.getColumnIndex("prize_nm"));
            prize.prizePot = c.getInt(c.getColumnIndex("prize_pot"));
            // Known fixed prizes override the stored amount
            switch (gameId) {

                case 5391:
                    prizes = new String[]{"貳獎", "參獎", "肆獎"};
                    prizesAmt = new Integer[]{20000, 300, 50};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
                case 6491:
                    prizes = new String[]{"陸獎", "柒獎", "普獎"};
                    prizesAmt = new Integer[]{1000, 400, 400};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
                case 222:
                    prizes = new String[]{"頭獎", "貳獎", "參獎", "肆獎"};
                    prizesAmt = new Integer[]{15000000, 100000, 500, 100};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
                case 7401:
                    prizes = new String[]{"貳獎", "參獎", "肆獎", "普獎"};
                    prizesAmt = new Integer[]{250000, 4000, 400, 200};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
                case 6381:
                    prizes = new String[]{"參獎", "肆獎", "伍獎", "陸獎", "柒獎",
                            "捌獎", "玖獎", "普獎"};
                    prizesAmt = new Integer[]{150000, 20000, 4000, 800, 400,
                            200, 100, 100};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
            }

            // A second row with the same period and name replaces the first, so the last one in
            // cursor order wins.
            rMap.put(prize.periodNo + prize.prizeName, prize);
        }
        c.close();
        return rMap;

    }

    /**
     * Loads the special draws of one game and period from lottonum_special, keyed by seq_no; pno
     * is bound as a parameter while gameId is spliced in.
     */
    public HashMap<String, DrawResult> loadSpecialDraws(Context context,
                                                        int gameId, String pno) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        HashMap<String, DrawResult> rMap = new HashMap<String, DrawResult>();
        String sql = "SELECT *  FROM lottonum_special where typeid = " + gameId
                + " and pno=?  ";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(pno)});

        while (c.moveToNext()) {
            DrawResult record = new DrawResult();
            record.typeId = StrUtil.column(c,"typeid");
            record.periodNo = c.getString(c.getColumnIndex("pno"));
            record.drawDate = c.getString(c.getColumnIndex("dt1"));
            record.num1 = StrUtil.column(c,"sn1");
            record.num2 = StrUtil.column(c,"sn2");
            record.num3 = StrUtil.column(c,"sn3");
            record.num4 = StrUtil.column(c,"sn4");
            record.num5 = StrUtil.column(c,"sn5");
            record.num6 = StrUtil.column(c,"sn6");
            // In this table the prize amount and hit count sit in p_amt and p_hit, and only six
            // ball columns exist, so num7 and later stay unset.
            long jamt = c.getLong(c.getColumnIndex("p_amt"));
            record.jackpotAmount = jamt;
            record.jackpotHits = StrUtil.column(c,"p_hit");
            record.special = StrUtil.column(c,"s1");
            // Rows sharing a seq_no overwrite each other, leaving the last one read.
            rMap.put(c.getString(c.getColumnIndex("seq_no")), record);
        }
        c.close();
        return rMap;
    }

    /**
     * Like loadPrizeTable but limited to one period: defaults keyed by gameId plus name, then
     * per-period entries keyed by pno plus name. The same precondition holds: gameId must be one
     * of the five ids in the switch.
     */
    public HashMap<String, PrizeRecord> loadPrizeDetails(Context context,
                                                         int gameId, String pno) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        HashMap<String, PrizeRecord> rMap = new HashMap<String, PrizeRecord>();
        String sql = "SELECT *  FROM lotto_drawinfo where typeid = " + gameId
                + " and pno=?  ";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(pno)});
        String prizes[] = null;
        Integer prizesAmt[] = null;
        switch (gameId) {
            case 6491:
                prizes = new String[]{"陸獎", "柒獎", "普獎"};
                prizesAmt = new Integer[]{1000, 400, 400};
                break;
            case 222:
                prizes = new String[]{"頭獎", "貳獎", "參獎", "肆獎"};
                prizesAmt = new Integer[]{15000000, 100000, 500, 100};
                break;
            case 6381:
                prizes = new String[]{"參獎", "肆獎", "伍獎", "陸獎", "柒獎",
                        "捌獎", "玖獎", "普獎"};
                prizesAmt = new Integer[]{150000, 20000, 4000, 800, 400, 200,
                        100, 100};
                break;
            case 5391:
                prizes = new String[]{"貳獎", "參獎", "肆獎"};
                prizesAmt = new Integer[]{20000, 300, 50};
                break;
            case 7401:
                // Only in this default table does 7401 carry two extra prizes, 大福獎 at 5000000 and
                // 小福獎 at 100000.
                prizes = new String[]{"貳獎", "參獎", "肆獎", "普獎", "大福獎", "小福獎"};
                prizesAmt = new Integer[]{250000, 4000, 400, 200, 5000000, 100000};
                break;
        }

        for (int i = 0; i < prizes.length; i++) {
            PrizeRecord prize = new PrizeRecord();
            prize.prizeName = prizes[i];
            prize.prizeAmount = prizesAmt[i].intValue();

            rMap.put(gameId + prize.prizeName, prize);
        }

        // Without stored draw info, fall back to the fixed prize amounts
        if (c.getCount() <= 0) {
            switch (gameId) {

                // The fallback entries carry typeId, pno and prizePot 0 next to the gameId-keyed
                // defaults; for 7401 the two extra prizes get no per-period entry.
                case 5391:
                    prizes = new String[]{"貳獎", "參獎", "肆獎"};
                    prizesAmt = new Integer[]{20000, 300, 50};
                    for (int i = 0; i < prizes.length; i++) {
                        PrizeRecord prize = new PrizeRecord();
                        prize.typeId = gameId;
                        prize.periodNo = pno;
                        prize.prizePot = 0;
                        prize.prizeAmount = prizesAmt[i].intValue();
                        prize.prizeName = prizes[i];
                        rMap.put(prize.periodNo + prize.prizeName, prize);
                    }
                    break;
                case 7401:
                    prizes = new String[]{"貳獎", "參獎", "肆獎", "普獎"};
                    prizesAmt = new Integer[]{250000, 4000, 400, 200};
                    for (int i = 0; i < prizes.length; i++) {
                        PrizeRecord prize = new PrizeRecord();
                        prize.typeId = gameId;
                        prize.periodNo = pno;
                        prize.prizePot = 0;
                        prize.prizeAmount = prizesAmt[i].intValue();
                        prize.prizeName = prizes[i];
                        rMap.put(prize.periodNo + prize.prizeName, prize);
                    }
                    break;
                case 6491:
                    prizes = new String[]{"陸獎", "柒獎", "普獎"};
                    prizesAmt = new Integer[]{1000, 400, 400};
                    for (int i = 0; i < prizes.length; i++) {
                        PrizeRecord prize = new PrizeRecord();
                        prize.typeId = gameId;
                        prize.periodNo = pno;
                        prize.prizePot = 0;
                        prize.prizeAmount = prizesAmt[i].intValue();
                        prize.prizeName = prizes[i];
                        rMap.put(prize.periodNo + prize.prizeName, prize);
                    }
                    break;
                case 222:
                    prizes = new String[]{"頭獎", "貳獎", "參獎", "肆獎"};
                    prizesAmt = new Integer[]{15000000, 100000, 500, 100};
                    for (int i = 0; i < prizes.length; i++) {
                        PrizeRecord prize = new PrizeRecord();
                        prize.typeId = gameId;
                        prize.periodNo = pno;
                        prize.prizePot = 0;
                        prize.prizeAmount = prizesAmt[i].intValue();
                        prize.prizeName = prizes[i];
                        rMap.put(prize.periodNo + prize.prizeName, prize);
                    }
                    break;
                case 6381:
                    prizes = new String[]{"參獎", "肆獎", "伍獎", "陸獎", "柒獎",
                            "捌獎", "玖獎", "普獎"};
                    prizesAmt = new Integer[]{150000, 20000, 4000, 800, 400,
                            200, 100, 100};
                    for (int i = 0; i < prizes.length; i++) {
                        PrizeRecord prize = new PrizeRecord();
                        prize.typeId = gameId;
                        prize.periodNo = pno;
                        prize.prizePot = 0;
                        prize.prizeAmount = prizesAmt[i].intValue();
                        prize.prizeName = prizes[i];
                        rMap.put(prize.periodNo + prize.prizeName, prize);
                    }
                    break;
            }
        }
        // When the period has stored rows, they are the only per-period entries, and known names
        // again take the fixed amount.
        while (c.moveToNext()) {
            PrizeRecord prize = new PrizeRecord();
            prize.typeId = c.getInt(c.getColumnIndex("typeid"));
            prize.periodNo = c.getString(c.getColumnIndex("pno"));
            prize.prizeName = c.getString(c.getColumnIndex("prize_nm"));
            prize.prizePot = c.getInt(c.getColumnIndex("prize_pot"));
            // The stored amount is kept for any prize name outside the game's fixed list, and for
            // any game id not in the switch.
            prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
            switch (gameId) {
                case 5391:
                    prizes = new String[]{"貳獎", "參獎", "肆獎"};
                    prizesAmt = new Integer[]{20000, 300, 50};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }

                    break;
                case 222:
                    prizes = new String[]{"頭獎", "貳獎", "參獎", "肆獎"};

                    prizesAmt = new Integer[]{15000000, 100000, 500, 100};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
                case 7401:
                    prizes = new String[]{"貳獎", "參獎", "肆獎", "普獎"};

                    prizesAmt = new Integer[]{250000, 4000, 400, 200};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
                case 6491:
                    prizes = new String[]{"陸獎", "柒獎", "普獎"};

                    prizesAmt = new Integer[]{1000, 400, 400};
                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
                case 6381:
                    prizes = new String[]{"參獎", "肆獎", "伍獎", "陸獎", "柒獎",
                            "捌獎", "玖獎", "普獎"};
                    prizesAmt = new Integer[]{150000, 20000, 4000, 800, 400,
                            200, 100, 100};

                    prize.prizeAmount = c.getLong(c.getColumnIndex("prize_amt"));
                    for (int i = 0; i < prizes.length; i++) {
                        if (prize.prizeName.equalsIgnoreCase(prizes[i])) {
                            prize.prizeAmount = prizesAmt[i].intValue();
                            break;
                        }
                    }
                    break;
            }

            // Key format matches the fallback entries, so each period and prize name appears once
            // in the map.
            rMap.put(prize.periodNo + prize.prizeName, prize);
        }
        c.close();
        return rMap;
    }

    /**
     * Shared result of loadNews, refilled in place on each call.
     */
    public LottoEstimate newsInfo;

    public List<CampaignInfo> newsList = new ArrayList<CampaignInfo>();

    public List<CityInfo> sets = new ArrayList<CityInfo>();

    public List<LottoGame> records = new ArrayList<LottoGame>();

    /**
     * Shared result of every draw loader here; each one clears and refills raws in place.
     */
    public RawListResponse drawList = new RawListResponse();

    /** The special draws (百萬紅包), filled by the draw list screen. */
    public RawListResponse specialList = new RawListResponse();

    /** Loads the downloaded special items into records and hands back this repository. */
    public LottoRepository loadOfflineData(Context context) {
        // Unlike the other loaders, this one skips the isOpen and createTables check before
        // querying lotto_special_item.
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM lotto_special_item", null);
        // records is cleared first, so it holds exactly the rows of the latest load.
        records.clear();
        while (c.moveToNext()) {
            LottoGame item = new LottoGame();
            item.itemId = c.getInt(c.getColumnIndex("item_id"));
            item.gameName = c.getString(c.getColumnIndex("item_name"));
            records.add(item);
        }
        c.close();
        return this;
    }


    /**
     * Loads the per-ball statistics of one game for one period type from lotto_data_statics,
     * returning each row's columns as strings under their column names.
     */
    public ArrayList<HashMap<String, String>> loadStatistics(Context context,
                                                             String periodType, int gameId) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        // periodType is bound to the ? placeholder; gameId, being an int, is concatenated
        // directly.
        String sql = " SELECT    *"
                + "   FROM lotto_data_statics    where  period_type  = ?"
                + " and lotto_type_id  =  "
                + gameId + ";";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(periodType)});

        ArrayList<HashMap<String, String>> r = new ArrayList<HashMap<String, String>>();

        while (c.moveToNext()) {
            HashMap<String, String> record = new HashMap<String, String>();
            record.put("ball_no",
                    c.getString(c.getColumnIndex("ball_no")));
            record.put("lotto_type_id",
                    c.getString(c.getColumnIndex("lotto_type_id")));
            record.put("count", c.getString(c.getColumnIndex("count")));
            record.put("s1_count",
                    c.getString(c.getColumnIndex("s1_count")));
            record.put("count2", c.getString(c.getColumnIndex("count2")));
            record.put("period_type",
                    c.getString(c.getColumnIndex("period_type")));

            r.add(record);

        }
        c.close();
        return r;
    }

    /**
     * Same shape as loadStatistics, reading ball_no, count and period_type from
     * lotto_data_omission.
     */
    public ArrayList<HashMap<String, String>> loadOmissions(Context context,
                                                            String periodType, int gameId) {
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        String sql = " SELECT    *"
                + "   FROM lotto_data_omission    where  period_type  = ?"
                + " and lotto_type_id  =  "
                + gameId + ";";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(periodType)});

        ArrayList<HashMap<String, String>> r = new ArrayList<HashMap<String, String>>();

        while (c.moveToNext()) {
            HashMap<String, String> record = new HashMap<String, String>();
            record.put("ball_no",
                    c.getString(c.getColumnIndex("ball_no")));
            record.put("lotto_type_id",
                    c.getString(c.getColumnIndex("lotto_type_id")));
            record.put("count", c.getString(c.getColumnIndex("count")));
            record.put("period_type",
                    c.getString(c.getColumnIndex("period_type")));

            r.add(record);

        }
        c.close();
        return r;
    }


    /**
     * Static map from ad provider name to its media class name, rebuilt on every loadPreferences
     * call.
     */
    public static HashMap<String, String> mediaClasses = new HashMap<>();

    /**
     * Static defaults replaced by the ad_str and ad_str_percent preferences in loadPreferences;
     * the defaults stay whenever those keys are absent.
     */
    public static String adProvider = "ADMob";
    public static String adPercent = "1";
    /**
     * Copies preference values into fields, using the defaults given when a key is absent;
     * this.prefs must already be set, as the Context constructor does.
     */
    public void loadPreferences(Context context) {
        SharedPreferences p = this.prefs;

        this.remind649 = p.getBoolean("reminder_649", false);
        this.remind638 = p.getBoolean("reminder_638", false);
        this.remind539 = p.getBoolean("reminder_539", false);
        this.guideEnabled = p.getBoolean("enableGuide", true);
        p.getBoolean("auto_download", true);
        p.getBoolean("reminder_notify", true);
        this.periodScope = p.getString("period_scope", "30");
        this.syncType = p.getString("sync_type", "自動更新");
        // "不限" is the unlimited setting; parseAmount and parseAmountValue turn it into 0, which
        // disables big-prize highlighting in formatAmount.
        this.amount649 = p.getString("l649_amt", "不限");
        this.amount638 = p.getString("l638_amt", "不限");
        adProvider = p.getString("ad_str", adProvider);
        adPercent = p.getString("ad_str_percent", adPercent);
        // Clearing before filling keeps exactly the three known providers in the map.
        mediaClasses.clear();
        mediaClasses.put("Vpon", "tw.com.belsato.media.VponMedia");
        mediaClasses.put("DFP", "tw.com.belsato.media.DFPMedia");
        mediaClasses.put("ADMob", "tw.com.belsato.media.AdMobMedia");
        String adSetting = adProvider + "-" + adPercent;
    }

    /**
     * Default shared preferences, set only by the Context constructor.
     */
    public SharedPreferences prefs;
    public boolean remind649;
    public boolean remind638;
    public boolean remind539;
    public boolean guideEnabled;
    public String value;
    public String periodScope;
    public String syncType;
    /**
     * Threshold strings such as "5億" or "不限", parsed by formatAmount on each call.
     */
    public String amount649;
    public String amount638;

    /**
     * Clears list in place, fills it with at most one matching campaign from lotto_app_news_v2 and
     * returns the same list. Both queries keep only campaigns whose date window includes today,
     * that target ANDROID or ALL, and whose news_type is LBS.
     */
    public ArrayList<CampaignInfo> loadNearbyNews(Context context, ArrayList<CampaignInfo> list, double longitude, double latitude, String SNo) {
        list.clear();
        LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }

        String sql = "";

        // Without a sort number, pick the nearest unread campaign
        if ("".equals(SNo))
            sql = "\tSELECT * FROM lotto_app_news_v2    where strftime('%Y/%m/%d','now')>= strftime('%Y/%m/%d',eff_dt)  and  strftime('%Y/%m/%d','now')<=strftime('%Y/%m/%d',end_dt)" +
                    "          and apply_type in ('ANDROID','ALL') and news_type = 'LBS'          and (sno not in (select sno from lotto_app_news_read))" +
                    "        and (abs((longitude -  abs(" + longitude +
                    "))*100.8895) <= distance        and abs((latitude -  abs(" + latitude +
                    "))*111.3195) <= distance  ) order by sort_no limit 1";
        else
            sql = StrUtil.concat("\tSELECT * FROM lotto_app_news_v2    where strftime('%Y/%m/%d','now')>= strftime('%Y/%m/%d',eff_dt)  and  strftime('%Y/%m/%d','now')<=strftime('%Y/%m/%d',end_dt)" +
            "          and apply_type in ('ANDROID','ALL') and news_type = 'LBS'        and sort_no = ",SNo,"       order by sort_no limit 1 ");

        // An empty SNo selects by location: the longitude and latitude offsets, each scaled by its
        // own constant, must both be within the campaign's distance, and items already passed to
        // markNewsRead are skipped. Example: a campaign at longitude 121.50 against 121.52 gives
        // 0.02 × 100.8895 ≈ 2.02, so it passes when distance is at least 2.02. Any other SNo,
        // including null, selects by sort_no, ignoring location and read state.
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);

        // The SQL ends in limit 1, so this loop adds at most one record.
        while (c.moveToNext()) {
            CampaignInfo record = new CampaignInfo();

            record.sno = c.getString(c.getColumnIndex("sno"));
            record.newsTitle = c.getString(c.getColumnIndex("news_title"));
            record.latitude = c.getDouble(c.getColumnIndex("latitude"));
            record.longitude = c.getDouble(c.getColumnIndex("longitude"));
            record.distance = c.getDouble(c.getColumnIndex("distance"));
            record.storeName = c.getString(c.getColumnIndex("storename"));
            record.storeAddress = c.getString(c.getColumnIndex("storeaddress"));
            record.campContent = c.getString(c.getColumnIndex("camp_content"));

            list.add(record);

        }
        c.close();
        return list;
    }

    /**
     * Shows a raw HTML resource in a WebView inside an OK-only dialog.
     */
    public void showHtmlMessage(Context context, int htmlID) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.htmlmessage, null);
        WebView htmlmsgwebview = (WebView) dialogView.findViewById(R.id.htmlmsgwebview);

        InputStream is = context.getResources().openRawResource(htmlID);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int i;
        try {
            // Copies the resource byte by byte into memory; after an IOException the trace is
            // printed and whatever was read so far is shown.
            while ((i = is.read()) != -1) {
                outStream.write(i);
            }

            is.close();

        } catch (IOException e) {

            e.printStackTrace();
        }

        // ByteArrayOutputStream.toString decodes with the platform default charset.
        String content = outStream.toString();
        htmlmsgwebview.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);

        builder.setIcon(R.drawable.icon);
        builder.setTitle("訊息");
        builder.setView(dialogView);
        builder.setPositiveButton("確定", null);
        builder.create().show();
    }

    /**
     * Starts a DataSyncTask2 for the game's draws and then a DataFetchTask for the user's data. An
     * exception while preparing or starting the second task is swallowed, so the draw sync already
     * started still proceeds.
     */
    public void startDrawSync(Context context, int gameId, String bookmarks) {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        String periodCount = prefs.getString("period_scope", "30");
        String[] params = new String[]{sourceId, periodCount, bookmarks};
        DataSyncTask2 task = new DataSyncTask2(context, gameId);
        task.execute(params);
        try {
            // userId comes from the token stored in lotto_options and is unset when no valid token
            // is stored.
            String[] params2 = new String[]{apiUrl,
                    loadUserBalls(context).userId};
            DataFetchTask task2 = new DataFetchTask(context, gameId);
            task2.execute(params2);
        } catch (Exception e) {

        }
    }

    /**
     * Starts a DataSyncTask2 against endpoint with an empty bookmarks value and "0"; when context
     * implements Refreshable, it is set as the task's callback.
     */
    public void startNewsSync(Context context, int gameId) {

        String[] params = new String[]{endpoint, "", "0"};
        DataSyncTask2 task = new DataSyncTask2(context, gameId);
        if (context instanceof Refreshable) task.callback = (Refreshable) context;
        task.execute(params);
    }

    /**
     * Returns the yyyyMMdd date last stored by saveSyncDate, or "" if it never ran.
     */
    public String getSyncDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("USERBALLS",
                Context.MODE_PRIVATE);
        String key = prefs.getString("sync_date", "");
        return key;
    }

    /**
     * Same yyyyMMdd format as saveSyncDate, so the two strings can be compared directly for
     * equality.
     */
    public String getTodayKey() {
        Date dt = new Date();
        return new SimpleDateFormat("yyyyMMdd").format(dt);
    }

    /**
     * Returns the comma-separated user_balls preference split into parts; when nothing is stored,
     * "".split(",") yields a one-element array holding "".
     */
    public String[] getUserBalls(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("USERBALLS",
                Context.MODE_PRIVATE);
        String key = prefs.getString("user_balls", "");
        String[] balls = key.split(",");
        return balls;
    }

    /**
     * Stores today's date as yyyyMMdd under sync_date in the USERBALLS preferences.
     */
    public void saveSyncDate(Context context) {
        Date dt = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        StringBuilder key = new StringBuilder(formatter.format(dt));
        // commit writes synchronously, so getSyncDate sees the new value as soon as this returns.
        context.getSharedPreferences("USERBALLS", Context.MODE_PRIVATE).edit()
                .putString("sync_date", key.toString()).commit();
        String message = "SET:" + key.toString();

    }

    /**
     * True only when str parses as a long: "1.5", values beyond the long range and null all return
     * false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Converts a threshold such as "2.5億" into an amount: the first run of characters other than 億
     * is parsed as a float and multiplied by 100,000,000, so "2.5億" gives 250000000. "不限" gives 0;
     * text without a number throws NumberFormatException.
     */
    public Long parseAmount(String amt) {
        Long a = 0L;
        if (!amt.equals("不限")) {
            Pattern pattern = Pattern.compile("[^億]+");
            Matcher matcher = pattern.matcher(amt);
            if (matcher.find()) {
                a = (long) (Float.parseFloat(matcher.group(0)) * 1.0E8f);
            }
        }
        return a;

    }


    /**
     * Same parsing as parseAmount; formatAmount uses this one for game 649.
     */
    public Long parseAmountValue(String s) {
        Long a = 0L;
        if (!s.equals("不限")) {
            Pattern pattern = Pattern.compile("[^億]+");
            Matcher matcher = pattern.matcher(s);
            if (matcher.find()) {
                a = (long) (Float.parseFloat(matcher.group(0)) * 1.0E8f);
            }
        }
        return a;

    }

    /**
     * Writes a digit-only amount as whole 億 plus a 千萬 digit. Example: "1234567890" gives main 12,
     * remainder 34567890, vice 3, so "12億3千萬"; "1200000000" gives "12億". A non-numeric amt throws
     * NumberFormatException.
     */
    public String formatAmountChinese(String amt) {

        Long main = 0L;
        Long vice = 0L;
        main = Long.parseLong(amt) / Long.parseLong("100000000");

        Long d = Long.parseLong(amt) - main * 100000000L;
        vice = d / Long.parseLong("10000000");
        if (vice == 0) {
            return main + "億";
        } else {
            return main + "億" + vice + "千萬";
        }
    }


    /**
     * True when an active network is connected or connecting; false when none is active or the
     * lookup throws.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        try {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                isConnected = true;
            }
        } catch (Exception e) {

        }
        return isConnected;
    }

    // A valid token repeats its two-character prefix at index 9; the payload is
    // Base64 of (8 padding chars + Base64 of "id:level:expiry")
    public MembershipInfo decodeUserData(String src) {
        MembershipInfo result = new MembershipInfo();
        result.membershipLevel = "";
        // A null token yields a result whose only set field is the empty membershipLevel.
        if (src == null) {
            return result;
        }

        try {
            String t1, t2, t3;
            // A token whose prefix does not repeat falls through and returns the same near-empty
            // result; a string shorter than 11 characters throws inside this try and is logged and
            // returned the same way.
            if (src.substring(0, 2).equalsIgnoreCase(src.substring(9, 11))) {

                t1 = src.substring(2);
                t2 = (new String(Base64.decode(t1, Base64.DEFAULT)))
                        .substring(8);

                t3 = new String(Base64.decode(t2, Base64.DEFAULT));

                // The decoded text must hold at least three ':'-separated fields; with fewer, the
                // array access throws after userId may already be set, and that partly filled
                // result is returned.
                String[] tokens = t3.split(":");
                result.userId = tokens[0];
                result.membershipLevel = tokens[1];
                result.membershipExpiryDate = tokens[2];
                result.lottoOption = src;
            }
            return result;
        } catch (Exception e) {
            Log.e("DECODE", e.getMessage());
            return result;
        }
    }

    /**
     * Builds a token in the format decodeUserData reads: Base64 of src, prefixed with its own
     * first four and last four characters, is encoded again. Those eight characters are what
     * decodeUserData drops with substring(8). decodeUserData accepts a token only when its first
     * two characters equal those at index 9, which holds if the two characters t2[7..9] are placed
     * in front of t2.
     */
    public static String encodeToken(String src) {
        String t0 = Base64.encodeToString(src.getBytes(), Base64.DEFAULT);
        String t = t0.substring(0, 4) + t0.substring(t0.length() - 4, t0.length()) + t0;
        String t2 = Base64.encodeToString(t.getBytes(), Base64.DEFAULT);
        return StrUtil.mix(t2.substring(7, 9), t2);
    }


    /**
     * Builds a multi-line message naming each game's newest period and draw date. Games appear in
     * col_sort order, but only 5391, 6381, 6491 and 222 add lines; rows for 7401 or any other type
     * add nothing.
     */
    public String buildLatestSummary(Context context) {
        LottoDatabaseHelper dbHelper= LottoDatabaseHelper.getInstance(
                context, "fx01DB", null, dbVersion);
        if (!dbHelper.getReadableDatabase().isOpen()) {
            dbHelper.createTables();
        }
        // max(period_no) and max(draw_Date) are separate aggregates per game, each the greatest
        // value in its own column.
        String sql = " select lotto_type_id, max(period_no) as max_period, max(draw_Date) as max_draw_date,   case when lotto_type_id = '6491' then 1 \t          when lotto_type_id = '6381' then 2 \t          when lotto_type_id = '7401' then 3 \t          when lotto_type_id = '222'  then 4 \t          when lotto_type_id = '5391' then 5 end   as col_sort from lottonum_info_for_app_v5  group by  lotto_type_id, col_sort  order by col_sort ";
        Cursor c = dbHelper.getReadableDatabase().rawQuery(sql, null);
        String rStr ="已經取得最新開獎資訊，\n";
        while (c.moveToNext()) {
            // Each game adds its name with the formatted date, then a line "#" plus the period. A
            // date that fails to parse still adds lines with an empty date, since
            // formatDateWithWeekday returns ""; other exceptions, such as a null date, are logged
            // and that game is skipped.
            if (c.getString(0).equals("5391")) {
                try {
                    rStr = rStr + "今彩539："+formatDateWithWeekday(c.getString(2)) + "\n" +
                           "#" + c.getString(1) + "\n";}
                catch(Exception e)
                {
                    Log.e("今彩539",e.getMessage());
                }
            }

            if (c.getString(0).equals("6381")){
                try {
                    rStr = rStr +"威力彩："+formatDateWithWeekday(c.getString(2)) + "\n" +
                           "#" +c.getString(1)+"\n";
                }catch (Exception e){
                    Log.e("威力彩",e.getMessage());
                }
            }
            if (c.getString(0).equals("6491")){
                try {
                    rStr = rStr + "大樂透："+formatDateWithWeekday(c.getString(2))  + "\n" +
                            "#" + c.getString(1)+"\n";}
                catch(Exception e)
                {
                    Log.e("大樂透",e.getMessage());
                }
            }
            if (c.getString(0).equals("222")) {
               try {
                   rStr = rStr + "雙贏彩："+formatDateWithWeekday(c.getString(2)) + "\n" +
                           "#" + c.getString(1)+"\n";}
                catch(Exception e)
                {
                    Log.e("雙贏彩",e.getMessage());
                }

            }
        }

        c.close();
        String message = "訊息" + rStr;
        return rStr;
    }

    /**
     * Parses a yyyy/MM/dd date, formats it with DateFormatUtil using "eee/MM/dd" and appends the
     * weekday label. Calendar.DAY_OF_WEEK runs from SUNDAY = 1, so w-1 indexes the array, and a
     * Sunday gets "(日)". A ParseException yields "", while a null s throws out of the method.
     */
    public static String formatDateWithWeekday(String s){
        String rStr ="";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

            String weekDays[]={"(日)","(一)","(二)","(三)","(四)","(五)","(六)"};
            Calendar cal = Calendar.getInstance();
            Date d = sdf.parse(s);
            cal.setTime(d);
            int w=cal.get(Calendar.DAY_OF_WEEK);
            rStr = DateFormatUtil.formatDate(d,"eee/MM/dd")+weekDays[w-1];
        }catch (ParseException e) {

        }
        return rStr;
    }
    /**
     * Same parsing and DateFormatUtil formatting as formatDateWithWeekday, without the weekday
     * suffix; unparseable text yields "".
     */
    public static String formatDate(String s) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String weekDays[]={"(日)","(一)","(二)","(三)","(四)","(五)","(六)"};
        Calendar cal = Calendar.getInstance();
        String rStr = "";

        try {
            Date d = sdf.parse(s);
            cal.setTime(d);
            rStr = DateFormatUtil.formatDate(d,"eee/MM/dd");

        } catch (ParseException e) {

        }

        return rStr;

    }

}
