package tw.com.belsato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
        LottoRepository.ready = true;
        GlobalApplication.ignoreGuide = false;
        server = DataServer.startAsProxy(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The stand-in's data, to change before serving it with serve. */
    protected static JsonObject storedData() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/acme/data.json")), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Restarts the data stand-in on the given data. */
    protected void serve(JsonObject data) throws Exception {
        File changed = File.createTempFile("data", ".json");
        Files.write(changed.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        System.setProperty("acme.data", changed.getPath());
        try {
            server = DataServer.startAsProxy(0);
        } finally {
            System.clearProperty("acme.data");
        }
    }

    /** The full sync, as the splash starts it, finished. */
    protected static void syncDraws() {
        new LottoRepository(RuntimeEnvironment.getApplication()).startDrawSync(RuntimeEnvironment.getApplication(), 99, "0");
        waitFor(() -> count("lottonum_info_for_app_v5") > 0);
    }

    protected static int count(String table) {
        LottoDatabaseHelper helper = LottoDatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), "fx01DB", null, 2);
        android.database.Cursor c = helper.getReadableDatabase().rawQuery("select * from " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** The page at that address, as a web view gets it through the data stand-in. */
    protected static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The screen the activity started last, built and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps item position of the grid or list with that id, as a user would. */
    protected static void tap(Activity a, int listId, int position) {
        android.widget.AbsListView list = (android.widget.AbsListView) a.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A screen started with the given extras. */
    protected static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof String) intent.putExtra((String) extras[i], (String) v);
            else if (v instanceof Integer) intent.putExtra((String) extras[i], (Integer) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) v);
            else if (v instanceof String[]) intent.putExtra((String) extras[i], (String[]) v);
            else intent.putExtra((String) extras[i], (java.io.Serializable) v);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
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
                // A pause between polls only; an interrupt ends it early.
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
