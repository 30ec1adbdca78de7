/*
 * Checks VIP and PRO purchases, with Billing's paid flag set by the test and reset to unpaid after
 * each one. Unpaid: the no-ad action opens a non-PRO VIP screen, and buying reports 未購買 and stores
 * no buyflag. Home still holds one view in its ad banner. Paid: the seventh choose cell is tapped
 * and its dialog confirmed. Buying then stores proflag, after which the same cell opens
 * FxStickMainActivity.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import billing.Billing;

/** VIP and PRO purchases on the billing stand-in. */
public class VipTest extends AppTest {
    @After
    public void unpaid() {
        Billing.setPaidForTest(false);
    }

    @Test
    public void removingAdsUnpaidChangesNothing() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_noAd));
        VIPEnableActivity vip = next(home);
        assertFalse(vip.isPro);
        vip.findViewById(R.id.buttonBuy).performClick();
        assertTrue(((TextView) vip.findViewById(R.id.vipResult)).getText().toString().contains("未購買"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(vip).contains("buyflag"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((RelativeLayout) again.findViewById(R.id.adBanner)).getChildCount());
    }

    @Test
    public void paidProPurchaseOpensStickPacking() {
        ChooseActivity choose = open(ChooseActivity.class);
        tap(choose, R.id.grid, 6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the dialog click posted, so the started activity is
        // recorded before next reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        VIPEnableActivity vip = next(choose);
        assertTrue(vip.isPro);
        Billing.setPaidForTest(true);
        vip.findViewById(R.id.buttonBuy).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("proflag", false));

        ChooseActivity again = open(ChooseActivity.class);
        tap(again, R.id.grid, 6);
        assertTrue(next(again) instanceof FxStickMainActivity);
    }
}
