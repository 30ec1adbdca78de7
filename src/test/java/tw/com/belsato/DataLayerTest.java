/*
 * Writes one draw, parsed by Gson from a sync response, into the database and reads it back
 * through LottoRepository. The asserts check where each JSON field lands on DrawResult: pno as
 * periodNo, dt1 as drawDate, sn6 as num6, s1 as special, j_amt as jackpotAmount and j_hit as
 * jackpotHits.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.lotto.DrawResult;
import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoRepository;
import app.lotto.RawListResponse;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Clears both static singletons before each test, so getInstance builds them again for the
     * current application context.
     */
    @Before
    public void resetSingletons() {
        LottoDatabaseHelper.instance = null;
        LottoRepository.instance = null;
    }

    @Test
    public void drawParsedFromTheSyncIsWrittenAndReadBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        RawListResponse sync = new Gson().fromJson("{\"raws\":[{\"typeid\":6491,\"pno\":\"113000030\","
                + "\"dt1\":\"2024/03/15\",\"sn1\":3,\"sn2\":11,\"sn3\":19,\"sn4\":25,\"sn5\":38,\"sn6\":44,"
                + "\"s1\":7,\"j_amt\":210000000,\"j_hit\":1}]}", RawListResponse.class);
        LottoDatabaseHelper.getInstance(ctx, "fx01DB", null, 2).replaceLottoNumInfoV5(sync);

        // Querying 113000030 to 113000030 limits the result to the one period that was written.
        List<DrawResult> back = new LottoRepository(ctx).loadDrawsByTypeV5(ctx, 113000030, 113000030, "6491").raws;
        assertEquals(1, back.size());
        DrawResult d = back.get(0);
        assertEquals("113000030", d.periodNo);
        assertEquals("2024/03/15", d.drawDate);
        assertEquals(Integer.valueOf(44), d.num6);
        assertEquals(Integer.valueOf(7), d.special);
        assertEquals(Long.valueOf(210000000L), d.jackpotAmount);
        assertEquals(Integer.valueOf(1), d.jackpotHits);
    }
}
