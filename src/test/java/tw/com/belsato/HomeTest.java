package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

public class HomeTest extends AppTest {
    private MainActivity home() {
        syncDraws();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The bottom tab bar: 首頁 選號 購買 對獎 其他. */
    private static LinearLayout tabBar(android.app.Activity a) {
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return (LinearLayout) root.getChildAt(1);
    }

    @Test
    public void eachSectionOpensFromItsTabWithItsMenu() {
        MainActivity home = home();
        int[][] tabsAndItems = { { 1, 8 }, { 2, 2 }, { 3, 4 }, { 4, 5 } };
        for (int[] t : tabsAndItems) {
            tabBar(home).getChildAt(t[0]).performClick();
            android.app.Activity section = next(home);
            GridView grid = (GridView) section.findViewById(R.id.grid);
            assertEquals(t[1], grid.getAdapter().getCount());
        }
    }

    @Test
    public void aDrawRowOpensItsSinglePeriodCheck() {
        MainActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.mainList);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CheckSingleResultActivity check = next(home);
        assertEquals(649, check.lottoType);
        assertEquals(115000120, check.period);
    }

    @Test
    public void refreshRunsTheSyncAndTheListShowsTheNewDraws() {
        MainActivity home = home();
        LottoDatabaseHelperAccess.deleteDraws();
        home.findViewById(R.id.refresh).performClick();
        waitFor(() -> count("lottonum_info_for_app_v5") > 0);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, ((ListView) again.findViewById(R.id.mainList)).getAdapter().getCount());
    }

    @Test
    public void menuOpensPurchaseAndGuideOnceAndBackAsksBeforeLeaving() {
        MainActivity home = home();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_noAd));
        assertEquals(VIPEnableActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_lottoGuide));
        assertEquals(GuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((RelativeLayout) home.findViewById(R.id.adBanner)).getChildCount());
    }

    @Test
    public void guideHasFivePagesAndItsButtonGoesHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guidePages);
        assertEquals(5, pager.getAdapter().getCount());
        guide.pages.get(0).findViewById(R.id.buttonOK).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
