/*
 * Checks the syncs beyond the first start. These are a full sync counted table by table, a sync
 * carrying an extra headline, and a reply without a success status. They also cover member data
 * replacing the stored membership and a list screen's own refresh. One test swaps the shared
 * server for a local HttpServer that answers "0#". It then restores a DataServer proxy in a
 * finally block so the later tests reach it again.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;

import acme.DataServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.lotto.LottoRepository;
import app.lotto.MembershipInfo;

/** The syncs that the start does not run: member data and the lists' own refresh. */
public class SyncTest extends AppTest {
    @Test
    public void fullSyncFillsEveryTableItCarries() {
        syncDraws();
        waitFor(() -> count("lotto_app_news_v2") > 0);
        // The server cuts each type's draws at period_scope, 30 when none is given, over its five
        // types, which fits 150 as 5 × 30.
        assertEquals(150, count("lottonum_info_for_app_v5"));
        assertEquals(3, count("lotto_news"));
        assertEquals(2, count("lottonum_special"));
        assertEquals(33, count("lotto_drawinfo"));
        assertEquals(3, count("lotto_special_item"));
        assertEquals(2, count("lotto_special_item_category"));
        assertEquals(1, count("lotto_invoice_info"));
        assertEquals(3, count("lotto_app_news_v2"));
    }

    @Test
    public void aFullSyncWithTwoHeadlinesStillStoresTheDraws() throws Exception {
        // storedData gives the JSON that the server answers from. Adding a headline to
        // estimates.news and serving it makes the reply carry two headlines. The test expects the
        // added one first in loadNews' list.
        com.google.gson.JsonObject data = storedData();
        data.getAsJsonObject("estimates").getAsJsonArray("news").add("威力彩加碼活動開跑");
        serve(data);
        syncDraws();
        assertEquals(150, count("lottonum_info_for_app_v5"));
        assertEquals("威力彩加碼活動開跑", new LottoRepository(RuntimeEnvironment.getApplication())
                .loadNews(RuntimeEnvironment.getApplication()).newsList.get(0));
    }

    @Test
    public void aReplyWithoutItsStatusLeavesTheDatabaseAndSaysSo() throws Exception {
        // The shared server is stopped so the proxy properties can point at the refusing server
        // instead. A replacement is started in the finally block.
        server.stop();
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            // DataServer puts "1#" ahead of its news-script data. This body puts 0 there and
            // nothing after it.
            byte[] body = "0#".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        // Port 0 let the system choose, so the real port is read back from the bound address.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            new LottoRepository(ctx).startDrawSync(ctx, 99, "0");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(0, count("lottonum_info_for_app_v5"));
        } finally {
            refusing.stop(0);
            // Starts a new DataServer, again on any free port, and re-points the proxy properties
            // at it for the tests that follow.
            server = DataServer.startAsProxy(0);
        }
    }

    @Test
    public void memberDataFromTheServerReplacesTheStoredMembership() {
        Context ctx = RuntimeEnvironment.getApplication();
        LottoRepository repository = new LottoRepository(ctx);
        MembershipInfo known = new MembershipInfo();
        // The token packs user id, level and date with colons: demo01, level 1, 2020/01/01. The
        // asserts below expect the sync to replace these with level 3 and expiry 2099/12/31.
        known.userData = LottoRepository.encodeToken("demo01:1:2020/01/01");
        open(LottoNumberListActivity.class, "LOTTO_TYPE", 6491, "TITLE", "大樂透-開獎號碼");
        assertTrue(repository.saveUserBalls(ctx, known, false));

        repository.startDrawSync(ctx, 99, "0");
        // Polls until the stored level has turned from 1 to 3, then checks the expiry that came
        // with it.
        waitFor(() -> repository.loadUserBalls(ctx).membershipLevel.equals("3"));
        assertEquals("2099/12/31", repository.loadUserBalls(ctx).membershipExpiryDate);
    }

    @Test
    public void aListRefreshShowsTheDrawsTheServerGained() {
        syncDraws();
        // Deletes one stored 大樂透 draw (type 6491, period 115000120). The list then shows 29 rows,
        // and the refresh must bring the 30th back.
        app.lotto.LottoDatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), "fx01DB", null, 2).getWritableDatabase()
                .execSQL("delete from lottonum_info_for_app_v5 where lotto_type_id = 6491 and period_no = '115000120'");
        LottoNumberListActivity list = open(LottoNumberListActivity.class, "LOTTO_TYPE", 6491, "TITLE", "大樂透-開獎號碼");
        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.list);
        assertEquals(29, rows.getAdapter().getCount());
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menuRefresh));
        // The count is polled because the refreshed rows reach the adapter after
        // onOptionsItemSelected returns.
        waitFor(() -> rows.getAdapter().getCount() == 30);
    }
}
