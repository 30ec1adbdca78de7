/*
 * Drives a first launch end to end under Robolectric. The splash activity is set up, and the test
 * waits until the draws table holds rows. It then gives the splash window focus and reads the
 * started intents to build the guide. Each guide page must show an image, and OK must start
 * MainActivity. A freshly built home list must have four rows, with period 115000120 in the first.
 * Native graphics mode lets the home screen be drawn into a bitmap and written as target/home.png.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.lotto.LottoDatabaseHelper;

/** The start: splash, first sync, guide, home. Also the README's start command (a picture of home). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void firstStartSyncsTheDrawsOpensTheGuideAndHomeListsThem() throws Exception {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The null check comes first, so the draws query only runs once the helper singleton
        // exists.
        waitFor(() -> LottoDatabaseHelper.instance != null && LottoDatabaseHelper.instance.getReadableDatabase()
                .rawQuery("select * from lottonum_info_for_app_v5", null).getCount() > 0);
        splash.windowFocusChanged(true);
        GuideActivity guide = null;
        // Drains every intent the splash started and keeps only a GuideActivity one. If none is
        // found, guide stays null and the pages loop below throws NullPointerException.
        for (Intent next; (next = shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
                // Builds the guide from the captured intent, so it receives whatever extras the
                // splash put there.
                guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            }
        }
        for (View page : guide.pages) {
            assertTrue(((ImageView) ((ViewGroup) page).getChildAt(0)).getDrawable() != null);
        }
        guide.findViewById(R.id.buttonOK).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.mainList);
        assertEquals(4, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so the check does not depend on
        // the ListView having laid out its children.
        View firstRow = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) firstRow.findViewById(R.id.c1)).getText().toString().contains("第 115000120 期"));

        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory. If the target folder does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
