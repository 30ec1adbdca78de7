package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.lotto.LottoDatabaseHelper;

public class StartTest extends AppTest {
    @Test
    public void firstStartSyncsTheDrawsAndOpensTheGuideThenHomeListsThem() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> LottoDatabaseHelper.instance != null && LottoDatabaseHelper.instance.getReadableDatabase()
                .rawQuery("select * from lottonum_info_for_app_v5", null).getCount() > 0);
        splash.windowFocusChanged(true);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        while (next != null && !GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertTrue(next != null);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.mainList);
        assertEquals(4, list.getAdapter().getCount());
    }
}
