/*
 * Drives each 選號 job from the ChooseActivity menu and checks its output: server-ranked tickets, a
 * hand-entered ticket, hot picks, smart packs, full-coverage packs, reports and the pro gates.
 * Several jobs fill their results in the background, so those tests poll with waitFor() until a
 * result field is set before reading it. The smart-pack and sure-pair tests check coverage rules
 * across the produced tickets, not fixed numbers.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import tw.com.belsato.util.Combination;

/** 選號: each number-picking job from its menu item. */
public class PickTest extends AppTest {
    private ChooseActivity choose() {
        return open(ChooseActivity.class);
    }

    @Test
    public void hotAnalysisGivesATicketFromTheServerRankingAndSavesIt() {
        syncDraws();
        ChooseActivity choose = choose();
        tap(choose, R.id.grid, 0);
        FxMainActivity main = next(choose);
        tap(main, R.id.grid_fxpkgallmain, 0);
        FxResultActivity result = next(main);
        // The first item reads "?" until the ranking arrives.
        waitFor(() -> !FxResultActivity.getMainAdapter(result).items[0].equals("?"));
        String[] first = FxResultActivity.getMainAdapter(result).items;
        assertEquals(6, first.length);
        GridView balls = (GridView) result.findViewById(R.id.grid2);
        // The first ball shown in grid2 must match the first item.
        assertEquals(first[0], ((android.widget.TextView) balls.getAdapter().getView(0, null, balls)).getText().toString());
        result.findViewById(R.id.refresh).performClick();
        // Compares array identity, so refresh must replace the items array even if the numbers
        // come out equal.
        waitFor(() -> FxResultActivity.getMainAdapter(result).items != first);
        int before = count("lotto_sim");
        result.findViewById(R.id.button_save).performClick();
        // The row count is polled until it grows by one, because the assert does not rely on save
        // finishing within the click.
        waitFor(() -> count("lotto_sim") == before + 1);
    }

    @Test
    public void ownTicketIsEnteredOnTheGridAndSaved() {
        FxUserDefineResultActivity result = open(FxUserDefineResultActivity.class, "LOTTO_TYPE",
                GlobalApplication.LotteryType.Lotto649, "TITLE", "自選");
        GridView grid = (GridView) result.findViewById(R.id.firstGrid);
        for (int i = 0; i < 6; i++) {
            // Cell i * 7 holds ball i * 7 + 1; for example i = 3 taps index 21, ball 22, giving 01
            // 08 15 22 29 36.
            grid.getAdapter().getView(i * 7, null, grid).findViewById(R.id.ctv_num).performClick();
        }
        assertEquals(Arrays.asList("01", "08", "15", "22", "29", "36"), FxUserDefineResultActivity.getPrimaryGrid(result).getSelected());
        result.findViewById(R.id.buttonSave).performClick();
        assertEquals(1, count("lotto_sim"));
    }

    @Test
    public void hotPicksListTheSyncedCategoriesAndOpenAnItem() {
        syncDraws();
        ChooseActivity choose = choose();
        tap(choose, R.id.grid, 2);
        SuperMainActivity hot = next(choose);
        ExpandableListView list = (ExpandableListView) hot.findViewById(R.id.list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(1);
        // With group 0 collapsed, flat position 2 is the first child of group 1, coming after the
        // two group headers.
        list.performItemClick(null, 2, list.getExpandableListAdapter().getChildId(1, 0));
        FxResultActivity result = next(hot);
        assertEquals(6, FxResultActivity.getUserDefinedBalls(result).length);
    }

    @Test
    public void smartPackGivesTicketsThatCoverEveryDrawOfThePicks() {
        SmartActivity smart = open(SmartActivity.class, "SELECT_TYPE", "大樂透", "POSITION", 0, "TITLE", "聰明包牌",
                "ADV_BALLS", new String[] { "01", "05", "09", "13", "17", "21", "25", "29", "33" });
        View bet = null;
        for (android.widget.Button b : smart.betButtons) {
            if (b.getText().toString().equals("中5保3")) bet = b;
        }
        assertTrue(bet.isEnabled());
        // These are the tickets for the 中5保3 bet; for every five of the picks, some ticket must
        // share at least three numbers.
        List<String> tickets = SmartActivity.getSelectedNumbers(smart, bet);
        List<String> picks = smart.pickAdapter.selectedBalls;
        // Nine picks give C(9, 5) = 126 five-number sets to check.
        for (List<String> five : Combination.of(picks, 5)) {
            boolean met = false;
            for (String t : tickets) {
                int hits = 0;
                // Tickets are space-separated two-digit numbers, the same form as the picks, so
                // contains() compares the strings directly.
                for (String n : t.split(" ")) hits += five.contains(n) ? 1 : 0;
                met |= hits >= 3;
            }
            assertTrue(met);
        }
        // The pack must stay below 28 tickets.
        assertTrue(tickets.size() < 28);

        bet.performClick();
        SmartResult result = next(smart);
        assertEquals(View.VISIBLE, result.findViewById(R.id.button_valid).getVisibility());
    }

    @Test
    public void analysisKeepsItsGameWhenTheScreenIsRecreated() {
        ChooseActivity choose = choose();
        tap(choose, R.id.grid, 0);
        org.robolectric.android.controller.ActivityController<FxMainActivity> main = org.robolectric.Robolectric
                .buildActivity(FxMainActivity.class, org.robolectric.Shadows.shadowOf(choose).getNextStartedActivity()).setup();
        // recreate() destroys and rebuilds the activity; the game chosen from the menu must still
        // be passed on as SELECT_TYPE.
        main.recreate();
        tap(main.get(), R.id.grid_fxpkgallmain, 0);
        assertEquals("大樂透", org.robolectric.Shadows.shadowOf(main.get()).getNextStartedActivity().getStringExtra("SELECT_TYPE"));
    }

    @Test
    public void advancedSmartTypesAskForPro() {
        SmartActivity smart = open(SmartActivity.class, "SELECT_TYPE", "大樂透", "POSITION", 0, "TITLE", "聰明包牌",
                "ADV_BALLS", new String[] { "01", "05", "09", "13", "17", "21", "25", "29" });
        smart.betButtons.get(0).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The pro dialog shows and no screen is started.
        assertEquals(null, org.robolectric.Shadows.shadowOf(smart).getNextStartedActivity());
    }

    @Test
    public void sureTwoHasATicketWithAnyTwoNumbers() {
        // Asks for 5-number tickets from 39 balls in which every pair appears together; the loops
        // check all 39 × 38 / 2 = 741 pairs.
        List<List<Integer>> tickets = FxPkgSureResultActivity.sureTickets(39, 5, 2);
        for (int a = 1; a <= 39; a++) {
            for (int b = a + 1; b <= 39; b++) {
                boolean met = false;
                for (List<Integer> t : tickets) met |= t.contains(a) && t.contains(b);
                assertTrue(a + "," + b, met);
            }
        }
    }

    @Test
    public void pkgAllRowsCoverEveryNumberOfTheGameAndNoOther() {
        syncDraws();
        ChooseActivity choose = choose();
        tap(choose, R.id.grid, 3);
        FxPkgAllMainActivity main = next(choose);
        for (int[] game : new int[][] { { R.id.button649, 49 }, { R.id.button638, 38 } }) {
            ((android.widget.RadioButton) main.findViewById(game[0])).setChecked(true);
            tap(main, R.id.grid_fxpkgallmain, 0);
            FxPkgAllResultActivity result = next(main);
            // The lambda captures this iteration's result, and the wait ends once rows exist.
            waitFor(() -> FxPkgAllResultActivity.getResultList(result) != null && FxPkgAllResultActivity.getResultList(result).size() > 0);
            java.util.Set<String> seen = new java.util.TreeSet<>();
            for (java.util.HashMap<String, String> row : FxPkgAllResultActivity.getResultList(result)) {
                // Only the first six numbers of each row are collected.
                seen.addAll(Arrays.asList(row.get("lotto_number").split(" ")).subList(0, 6));
            }
            // Zero padding makes the TreeSet's string order numeric, so the last entry is the
            // highest ball. It must be the game's top ball, and the set must hold as many distinct
            // numbers as the game has balls.
            assertEquals(String.format("%02d", game[1]), ((java.util.TreeSet<String>) seen).last());
            assertEquals(game[1], seen.size());
        }
    }

    /** 分析報表's kind (0 一般, 1 進階) for 大樂透, opened from the menus. */
    private <T extends android.app.Activity> T report(int kind) {
        // The path is menu item 7, then the report kind, then the first item of the next menu; the
        // return type is whatever the caller assigns.
        syncDraws();
        ChooseActivity choose = choose();
        tap(choose, R.id.grid, 7);
        StatisAllMainActivity all = next(choose);
        tap(all, R.id.grid, kind);
        android.app.Activity statis = next(all);
        tap(statis, R.id.grid, 0);
        return next(statis);
    }

    @Test
    public void reportChartsTheServerStatistics() {
        StatisAdvMainActivity adv = report(1);
        // The chart data arrives in the background, and 49 bar entries are expected.
        waitFor(() -> StatisAdvMainActivity.getResultChart(adv).data != null);
        assertEquals(49, StatisAdvMainActivity.getResultChart(adv).data.barData.entries().size());
    }

    @Test
    public void hotRankingCountsTheAskedPeriodsMostDrawnFirst() {
        BigActivity big = report(0);
        tap(big, R.id.grid, 2);
        ResultActivity ranking = next(big);
        waitFor(() -> ResultActivity.getResultAdapter(ranking) != null && ResultActivity.getResultAdapter(ranking).data != null);
        java.util.List<java.util.HashMap<String, String>> rows = ResultActivity.getResultAdapter(ranking).data;
        // Indexed by ball number, so 50 slots cover balls 1 to 49 and slot 0 stays unused.
        int[] counts = new int[50];
        // Counts the six main numbers of each stored draw in the ten periods 115000111 to
        // 115000120; the special ball is left out.
        for (app.lotto.DrawResult d : new app.lotto.LottoRepository(ranking).loadDrawsByTypeV5(ranking, 115000111, 115000120, "6491").raws) {
            for (Integer n : new Integer[] { d.num1, d.num2, d.num3, d.num4, d.num5, d.num6 }) counts[n]++;
        }
        assertEquals(49, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            // Each row's count must equal the recount, and counts must never increase down the
            // list.
            assertEquals(counts[Integer.parseInt(rows.get(i).get("ball"))], Integer.parseInt(rows.get(i).get("count")));
            if (i > 0) assertTrue(Integer.parseInt(rows.get(i - 1).get("count")) >= Integer.parseInt(rows.get(i).get("count")));
        }
    }

    @Test
    public void stickPackNeedsPro() {
        ChooseActivity choose = choose();
        tap(choose, R.id.grid, 6);
        // Item 6 is gated: a dialog shows and proFlag stays false.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(choose.proFlag);
    }
}
