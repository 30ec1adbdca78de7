package tw.com.belsato;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.lotto.LottoRepository;
import app.lotto.MembershipInfo;

/** The syncs that the start does not run: member data and the lists' own refresh. */
public class SyncTest extends AppTest {
    @Test
    public void memberDataFromTheServerReplacesTheStoredMembership() {
        Context ctx = RuntimeEnvironment.getApplication();
        LottoRepository repository = new LottoRepository(ctx);
        MembershipInfo known = new MembershipInfo();
        known.userData = LottoRepository.encodeToken("demo01:1:2020/01/01");
        repository.saveUserBalls(ctx, known, false);

        repository.startDrawSync(ctx, 99, "0");
        waitFor(() -> repository.loadUserBalls(ctx).membershipLevel.equals("3"));
        assertEquals("2099/12/31", repository.loadUserBalls(ctx).membershipExpiryDate);
    }

    @Test
    public void aListRefreshSyncsIntoItsTables() {
        syncDraws();
        LottoNumberListActivity list = open(LottoNumberListActivity.class, "LOTTO_TYPE", 6491, "TITLE", "大樂透-開獎號碼");
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menuRefresh));
        waitFor(() -> count("lottonum_info_for_app") > 0);
        assertEquals(count("lottonum_info_for_app_v5"), count("lottonum_info_for_app"));
    }
}
