/*
 * Exercises the home screen and what it starts: the tab bar, the draw list, the jackpot grid,
 * refresh, sharing, the splash start, the menu and the guide. Most tests build MainActivity
 * through home(), which syncs draws first so the list and grid have data. They then inspect views
 * or the intents Robolectric records in place of starting activities. The refresh test changes the
 * served data before clicking refresh, and waits for the new draw to reach the database before
 * building a second home screen.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

public class HomeTest extends AppTest {
    /**
     * setup() runs the activity through create, start and resume, so its views are populated
     * before the test reads them.
     */
    private MainActivity home() {
        syncDraws();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The bottom tab bar: 首頁 選號 購買 對獎 其他. */
    private static LinearLayout tabBar(android.app.Activity a) {
        // The tab bar is taken as the second child of the content view's root LinearLayout; a
        // change to that layout breaks every caller.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return (LinearLayout) root.getChildAt(1);
    }

    @Test
    public void eachSectionOpensFromItsTabWithItsMenu() {
        MainActivity home = home();
        // Each pair is a tab index and the item count expected in the opened section's grid; tab 0
        // is not tapped.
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
        // Clicks row 0 with a freshly built row view; the check screen must open on game 649 and
        // period 115000120.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CheckSingleResultActivity check = next(home);
        assertEquals(649, check.lottoType);
        assertEquals(115000120, check.period);
    }

    @Test
    public void homeShowsTheJackpotsTheSyncStored() {
        MainActivity home = home();
        GridView grid = (GridView) home.findViewById(R.id.grid);
        // Two games are shown, and each label must hold the jackpot figure stored by the sync.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(home.gameLabels[0].contains("3.1"));
        assertTrue(home.gameLabels[1].contains("12.5"));
    }

    @Test
    public void refreshBringsInTheDrawTheServerGained() throws Exception {
        MainActivity home = home();
        JsonObject data = storedData();
        // A draw for the next period is appended to the served draws array.
        JsonObject draw = JsonParser.parseString("{\"typeid\":6491,\"pno\":\"115000121\",\"dt1\":\"2026/12/18\","
                + "\"nums\":[1,2,3,4,5,6],\"s1\":7,\"j_amt\":100000000,\"j_hit\":0}").getAsJsonObject();
        data.getAsJsonArray("draws").add(draw);
        serve(data);
        home.findViewById(R.id.refresh).performClick();
        // The test polls until the repository returns the new period, because the refresh result
        // is not read synchronously.
        waitFor(() -> new app.lotto.LottoRepository(home).loadDrawsByTypeV5(home, 115000121, 115000121, "6491").raws.size() == 1);
        // A new activity is built so its list loads from the updated database; its first row must
        // show the new period.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) again.findViewById(R.id.mainList);
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.c1)).getText().toString().contains("115000121"));
    }

    @Test
    public void aRecycledRowShowsEveryBallOfItsGame() {
        MainActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.mainList);
        int row539 = -1, row649 = -1;
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            // Rows carry their game type as their view id, which is how the 539 and 649 rows are
            // found.
            int id = list.getAdapter().getView(p, null, list).getId();
            if (id == 539) row539 = p;
            if (id == 649) row649 = p;
        }
        View row = list.getAdapter().getView(row539, null, list);
        // The 539 row is passed as convertView for the 649 row, and balls 6 and 8 must be visible
        // after the reuse.
        row = list.getAdapter().getView(row649, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.button_ball06).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.button_ball08).getVisibility());
    }

    @Test
    public void shareOffersTheOneShareAppOrSaysThereIsNone() {
        MainActivity home = home();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        android.content.pm.ResolveInfo notes = new android.content.pm.ResolveInfo();
        notes.activityInfo = new android.content.pm.ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.Share";
        // With only an unrecognized share target registered, the app is expected to show the
        // no-share-tool toast.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(send, notes);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_shareFriends));
        assertEquals("未安裝分享工具[如:Line, 臉書..等]， 無法啟動", ShadowToast.getTextOfLatestToast());

        android.content.pm.ResolveInfo line = new android.content.pm.ResolveInfo();
        line.activityInfo = new android.content.pm.ActivityInfo();
        line.activityInfo.packageName = "jp.naver.line.android";
        line.activityInfo.name = "jp.naver.line.android.Share";
        // Once the second package is also registered, sharing from another section must start a
        // chooser intent.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(send, line);
        ChooseActivity section = open(ChooseActivity.class);
        section.onOptionsItemSelected(new RoboMenuItem(R.id.action_shareFriends));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(section).getNextStartedActivity().getAction());
    }

    @Test
    public void aLaterStartGoesStraightHome() {
        // With the guide disabled and ready cleared, the splash is set up as a later start; window
        // focus then lets it start its next screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("enableGuide", false).commit();
        GlobalApplication.ready = false;
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.windowFocusChanged(true);
        boolean home = false;
        // Drains every recorded start: one must be MainActivity and none may be GuideActivity.
        for (Intent next; (next = shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            home |= MainActivity.class.getName().equals(next.getComponent().getClassName());
            assertFalse(GuideActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertTrue(home);
    }

    @Test
    public void menuOpensPurchaseAndGuideOnceAndBackAsksBeforeLeaving() {
        MainActivity home = home();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_noAd));
        assertEquals(VIPEnableActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The second read is null, so the purchase item starts exactly one activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_lottoGuide));
        assertEquals(GuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back is consumed and shows a dialog; the ad banner is expected to hold one child.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((RelativeLayout) home.findViewById(R.id.adBanner)).getChildCount());
    }

    @Test
    public void guideHasFivePagesAndItsButtonGoesHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guidePages);
        assertEquals(5, pager.getAdapter().getCount());
        // The OK button on the first page must start MainActivity.
        guide.pages.get(0).findViewById(R.id.buttonOK).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
