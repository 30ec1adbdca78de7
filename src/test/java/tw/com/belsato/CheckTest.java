/*
 * Drives the 對獎 screens under Robolectric and reads the results back from views, WebView loads,
 * dialogs and the database. The helpers build the inputs. newest() fetches one draw of a game type
 * for period 115000120. ticket() turns numbers into the two-digit row text the app saves. save()
 * writes rows through LottoRepository. checkSaved() saves rows, opens the saved-rows screen,
 * selects all and checks them. Tests that read a draw call syncDraws() first, because newest()
 * throws an index error when no draw of that type and period is stored.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;

import app.lotto.DrawResult;
import app.lotto.LottoRepository;

/** 對獎: results and ticket checks. */
public class CheckTest extends AppTest {
    /**
     * Loads the draws of one type for the single period 115000120 and returns the first; get(0)
     * throws when the list is empty.
     */
    private static DrawResult newest(int type) {
        return new LottoRepository(RuntimeEnvironment.getApplication())
                .loadDrawsByTypeV5(RuntimeEnvironment.getApplication(), 115000120, 115000120, String.valueOf(type)).raws.get(0);
    }

    /**
     * Joins the numbers as zero-padded pairs separated by spaces; for example ticket(3, 11, 49)
     * gives "03 11 49", and trim drops the trailing space.
     */
    private static String ticket(Integer... n) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : n) sb.append(String.format("%02d ", i));
        return sb.toString().trim();
    }

    @Test
    public void drawListShowsTheSyncedDrawsOfTheGame() throws Exception {
        syncDraws();
        PrizeActivity prize = open(PrizeActivity.class);
        tap(prize, R.id.grid, 0);
        LottoNumberMainActivity menu = next(prize);
        tap(menu, R.id.grid, 0);
        LottoNumberListActivity list = next(menu);
        // Opening the first game's draw list is expected to show 30 rows.
        assertEquals(30, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        // Taps item 10 of the same menu activity, which is still reachable after the list opened,
        // to reach the invoice page.
        tap(menu, R.id.grid, 10);
        InvoiceActivity invoice = next(menu);
        String page = page(shadowOf((android.webkit.WebView) invoice.findViewById(R.id.webView)).getLastLoadedUrl());
        // Reads the first stored invoice row from the app database; each of its three columns must
        // then appear in the loaded page.
        android.database.Cursor synced = app.lotto.LottoDatabaseHelper.getInstance(invoice, "fx01DB", null, 2).getReadableDatabase()
                .rawQuery("select n1, n3c, n6b from lotto_invoice_info", null);
        synced.moveToFirst();
        for (int i = 0; i < 3; i++) assertTrue(page.contains(synced.getString(i)));
        synced.close();
    }

    /**
     * Each row is saved as its own record with the label 自選號碼, using a new LottoRepository for
     * each row.
     */
    private static void save(int typeId, String... rows) {
        for (String row : rows) {
            new LottoRepository(RuntimeEnvironment.getApplication()).saveRecord(RuntimeEnvironment.getApplication(), typeId, "自選號碼", row);
        }
    }

    /**
     * Rows are saved before the activity is opened. Selecting all and then clicking check runs the
     * check on every listed row, so callers can assert on the totals.
     */
    private static CheckUserBallsResultActivity checkSaved(GlobalApplication.LotteryType type, int typeId, String... rows) {
        save(typeId, rows);
        CheckUserBallsResultActivity check = open(CheckUserBallsResultActivity.class, "LOTTO_TYPE", type, "TITLE", "對獎");
        check.findViewById(R.id.button_select_all).performClick();
        check.findViewById(R.id.button_check).performClick();
        return check;
    }

    @Test
    public void savedBigLottoRowWithFiveAndTheSpecialWinsSecondPrizeAndNothingElse() {
        syncDraws();
        DrawResult d = newest(6491);
        // Finds the smallest positive number that is none of the seven drawn balls; other is the
        // next such number above it. For example, with 1, 2 and 4 drawn, miss is 3 and other is 5.
        int miss = 1;
        while (java.util.Arrays.asList(d.num1, d.num2, d.num3, d.num4, d.num5, d.num6, d.special).contains(miss)) miss++;
        int other = miss + 1;
        while (java.util.Arrays.asList(d.num1, d.num2, d.num3, d.num4, d.num5, d.num6, d.special).contains(other)) other++;
        // The first row holds five main numbers plus the special, for 貳獎. The second holds two
        // undrawn numbers and 50 to 53, and the asserts expect it to win nothing.
        CheckUserBallsResultActivity check = checkSaved(GlobalApplication.LotteryType.Lotto649, 6491,
                ticket(d.num1, d.num2, d.num3, d.num4, d.num5, d.special), ticket(miss, other, 50, 51, 52, 53));
        assertEquals(1, CheckUserBallsResultActivity.getWinCount(check));
        // 2,500,000 is the only prize, so the second row adds no amount.
        assertEquals(2500000, CheckUserBallsResultActivity.getPrizeAmount(check));
        String page = shadowOf((android.webkit.WebView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.htmlmsgwebview))
                .getLastLoadDataWithBaseURL().data;
        // The result page must show the period followed by the row label, and must contain no '{'
        // character.
        assertTrue(page.contains(d.periodNo + "</strong><br/>自選號碼<br/>") && !page.contains("{"));
    }

    @Test
    public void savedRowsCheckedAsAWebPageShowTheirTiersAndTheTotal() {
        syncDraws();
        DrawResult d = newest(6491);
        int period = Integer.parseInt(d.periodNo);
        // One row wins 貳獎 with five numbers plus the special, and one has three main numbers for
        // 普獎; the expected total is 2,500,000 + 400 = 2,500,400.
        save(6491, ticket(d.num1, d.num2, d.num3, d.num4, d.num5, d.special), ticket(d.num1, d.num2, d.num3, 50, 51, 52));
        // Start and end period are the same, so only the newest draw is checked; an empty
        // userselids is passed.
        CheckUserBallsResultHtmlActivity check = open(CheckUserBallsResultHtmlActivity.class, "LOTTO_TYPE", GlobalApplication.LotteryType.Lotto649,
                "TITLE", "對獎", "StartPeriod", period, "EndPeriod", period, "userselids", "");
        String page = shadowOf((android.webkit.WebView) check.findViewById(R.id.webview_result)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("貳獎<br/>$2,500,000") && page.contains("普獎<br/>$400"));
        assertEquals(2500400, check.totalPrize);
        // The summary dialog must report both the period count [2] and the total.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("共中[2]期，獎金[2500400]元"));
    }

    @Test
    public void savedPowerRowWithSixAndTheSecondZoneWinsTheJackpot() {
        syncDraws();
        DrawResult d = newest(6381);
        CheckUserBallsResultActivity check = checkSaved(GlobalApplication.LotteryType.Lotto638, 6381,
                ticket(d.num1, d.num2, d.num3, d.num4, d.num5, d.num6) + " " + String.format("%02d", d.special));
        assertEquals(1, CheckUserBallsResultActivity.getWinCount(check));
        assertEquals(300000000, CheckUserBallsResultActivity.getPrizeAmount(check));
    }

    @Test
    public void deleteRemovesTheCheckedRows() {
        // No sync is run here, because the rows only need to exist in lotto_sim to be deleted.
        CheckUserBallsResultActivity check = checkSaved(GlobalApplication.LotteryType.Lotto649, 6491, "01 02 03 04 05 06", "07 08 09 10 11 12");
        check.findViewById(R.id.button_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog is handled only when shown. After confirming, idling the main looper
        // runs the work posted by the click before the table is counted.
        if (ask != null && ask.isShowing()) {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(0, count("lotto_sim"));
    }

    @Test
    public void singlePeriodCheckTellsTheTierOfThePickedBalls() {
        syncDraws();
        DrawResult d = newest(5391);
        CheckSingleResultActivity check = open(CheckSingleResultActivity.class, "LOTTO_TYPE", GlobalApplication.LotteryType.Lotto539,
                "TITLE", "單期對獎");
        // Picks four drawn numbers plus 39, or 38 when the fifth drawn number is 39, so the fifth
        // pick is never num5.
        pick(check.mainBallGrid, d.num1, d.num2, d.num3, d.num4, 39 == d.num5 ? 38 : 39);
        assertEquals("貳獎", summary(check, "獎項"));
        // Taps num5 after five picks; the 對中 summary row is then expected to read "1 個".
        pick(check.mainBallGrid, d.num5);
        assertEquals("1 個", summary(check, "對中"));
    }

    @Test
    public void powerSingleCheckScoresTheSecondZonePickedLastAndAgainForTheNextTicket() {
        syncDraws();
        DrawResult d = newest(6381);
        List<Integer> drawn = java.util.Arrays.asList(d.num1, d.num2, d.num3, d.num4, d.num5, d.num6);
        List<Integer> misses = new java.util.ArrayList<Integer>();
        // Collects the three smallest numbers from 1 upward that are not among the six main balls,
        // so three main picks miss.
        for (int n = 1; misses.size() < 3; n++) if (!drawn.contains(n)) misses.add(n);
        CheckSingleResultActivity check = open(CheckSingleResultActivity.class, "LOTTO_TYPE", GlobalApplication.LotteryType.Lotto638,
                "TITLE", "單期對獎");
        // The second zone holds one ball: a second tap moves the pick, and tapping it again clears it.
        pick(check.secondBallGrid, 1, 2);
        // After tapping 1 then 2, ball 1 must be unchecked.
        assertFalse(((CheckedTextView) check.secondBallGrid.getChildAt(0).findViewById(R.id.ctv_num)).isChecked());
        pick(check.secondBallGrid, 2);
        // Three drawn and three missed main numbers give three main hits.
        pick(check.mainBallGrid, d.num1, d.num2, d.num3, misses.get(0), misses.get(1), misses.get(2));
        // The drawn second-zone ball on top of three main hits is expected to give 柒獎.
        pick(check.secondBallGrid, d.special);
        assertEquals("柒獎", summary(check, "獎項"));
        // special % 8 + 1 picks a different second-zone ball, since 3 becomes 4 and 8 wraps to 1.
        // The second zone then misses and the tier is expected to fall to 玖獎.
        pick(check.secondBallGrid, d.special % 8 + 1);
        assertEquals("玖獎", summary(check, "獎項"));
    }

    /** Taps the balls as a user would, on the grid's own cells. */
    private static void pick(GridView grid, Integer... balls) {
        // Ball n sits at child n - 1, so the grid is assumed to list balls in order from 1;
        // getChildAt only returns cells that have been laid out.
        for (Integer n : balls) grid.getChildAt(n - 1).findViewById(R.id.ctv_num).performClick();
    }

    private static String summary(CheckSingleResultActivity check, String label) {
        // Returns the value of the first summary row whose label matches, or null when none does.
        for (HashMap<String, String> row : check.summaryRows) if (label.equals(row.get("label"))) return row.get("value");
        return null;
    }

    @Test
    public void severalPeriodsCheckEachDrawOfTheRange() {
        syncDraws();
        DrawResult d = newest(5391);
        CheckResultActivity check = open(CheckResultActivity.class, "LOTTO_TYPE", GlobalApplication.LotteryType.Lotto539, "TITLE", "多期對獎");
        // The range runs from 115000111 to 115000120, ten periods, which is why ten result rows
        // are expected.
        CheckResultActivity.setPeriod(check, 115000111);
        CheckResultActivity.setPickPeriod(check, 115000120);
        GridView grid = (GridView) check.findViewById(R.id.mainBallGrid);
        for (Integer n : new Integer[] { d.num1, d.num2, d.num3, d.num4, d.num5 }) {
            // Clicks cells built by the adapter with no convertView, rather than laid-out
            // children.
            grid.getAdapter().getView(n - 1, null, grid).findViewById(R.id.ctv_num).performClick();
        }
        assertEquals(10, check.resultRows.size());
        // The picks are the newest draw's five numbers, and the first row is expected to report
        // 頭獎.
        assertTrue(check.resultRows.get(0).get("result").endsWith("頭獎"));
    }

    @Test
    public void qrCodeShowsTheServerPageForTheCheckedRows() {
        syncDraws();
        // Only one row is saved, and it is not checked before the QR button is pressed.
        save(6491, "01 02 03 04 05 06");
        CheckUserBallsResultActivity check = open(CheckUserBallsResultActivity.class, "LOTTO_TYPE",
                GlobalApplication.LotteryType.Lotto649, "TITLE", "對獎");
        check.findViewById(R.id.button_select_all).performClick();
        check.findViewById(R.id.button_qrcode).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button of the dialog is the one expected to lead to QRCodeActivity.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        QRCodeActivity qr = next(check);
        assertTrue(shadowOf(qr.webView).getLastLoadedUrl().startsWith(GlobalApplication.qrCodeUrl + "?data="));
    }
}
