package tw.com.belsato;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import acme.DataServer;
import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoRepository;

/**
 * What every app test needs: the data stand-in serving, the static singletons of the last test
 * forgotten, and a way to wait for the app's background tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected DataServer server;

    @Before
    public void startApp() throws Exception {
        LottoDatabaseHelper.instance = null;
        LottoRepository.instance = null;
        server = DataServer.startAsProxy(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (background tasks run on their own threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
