/*
 * Checks the stick-packing flow and the wheel generator behind it. The first test opens the list
 * screen with the extras for 大樂透 (type 649, 7 raw numbers) and taps the first row. On the sub
 * screen it fills six columns with two balls each and saves. Back on the list it expects 64
 * tickets and an enabled submit button that leads to the result screen. The second test calls
 * fx01_Combination.v_comb directly on four small columns and checks the exact ticket set.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;

import java.util.List;

import tw.com.belsato.util.fx01_Combination;

/** 立柱包牌 (PRO), tried by starting its screens directly. */
public class StickTest extends AppTest {
    private static FxStickActivity stickList() {
        return open(FxStickActivity.class, "TITLE", "大樂透-立柱包牌", "LOTTO_TYPE", 649, "LOTTO_RAW_NUM", 7,
                "LOTTO_LIST_TYPE", 0, "LOTTO_TIME", -1, "LOTTO_SUB_TYPE", "立柱");
    }

    @Test
    public void columnsPutOnTheSubScreenComeBackAsTheTicketsOfTheWheel() {
        FxStickActivity list = stickList();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        rows.getAdapter().getView(0, null, rows).performClick();
        FxStickSubActivity sub = next(list);
        GridView balls = (GridView) sub.findViewById(R.id.numberGrid);
        RadioGroup columns = (RadioGroup) sub.findViewById(R.id.columnGroup);
        // ball is 1-based and shared across all columns, so column c gets balls 2c+1 and 2c+2.
        // Column 0 gets 1 and 2, column 5 gets 11 and 12, and no ball is picked twice.
        int ball = 1;
        for (int column = 0; column < 6; column++) {
            ((RadioButton) columns.getChildAt(column)).setChecked(true);
            for (int k = 0; k < 2; k++) {
                // The grid position is ball - 1 because adapter positions start at 0. The
                // post-increment then moves on to the next ball.
                balls.getAdapter().getView(ball++ - 1, null, balls).findViewById(R.id.ctv_num).performClick();
            }
        }
        sub.findViewById(R.id.buttonSave).performClick();
        FxStickActivity back = next(sub);
        Button submit = (Button) back.findViewById(R.id.button_submit);
        // 64 matches taking one of the two balls from each of the six columns: 2^6 = 64 tickets.
        assertEquals(64, back.combinations.size());
        assertTrue(submit.isEnabled());
        assertTrue(submit.getText().toString().contains("64"));
        submit.performClick();
        assertTrue(next(back) instanceof FxStickResult);
    }

    @Test
    public void wheelKeepsTheMainColumnsAndNeverRepeatsANumber() {
        List<List<String>> columns = java.util.Arrays.asList(java.util.Arrays.asList("01", "02"), java.util.Arrays.asList("03"),
                java.util.Arrays.asList("04", "01"), java.util.Arrays.asList("05"));
        // Four columns, three numbers per ticket. The asserts below show that every ticket holds a
        // first-column number ("01" or "02"). They also show that "01", which repeats in the third
        // column, never appears twice in one ticket.
        List<String> tickets = new fx01_Combination().v_comb(columns, 3, "1,0,0", null, -1);
        for (String t : tickets) {
            assertTrue(t.contains("01") || t.contains("02"));
        }
        // Comparing as sets ignores ticket order. The size check after it rules out duplicates
        // that the set would hide, so the result is exactly these eight.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("[01, 03, 04]", "[02, 03, 04]", "[01, 02, 03]", "[01, 03, 05]",
                "[02, 03, 05]", "[01, 04, 05]", "[02, 04, 05]", "[01, 02, 05]")), new java.util.HashSet<>(tickets));
        assertEquals(8, tickets.size());
    }
}
