package tw.com.belsato;

import org.robolectric.RuntimeEnvironment;

import app.lotto.LottoDatabaseHelper;

/** Test helper: empties tables, as on a first run before any sync. */
final class LottoDatabaseHelperAccess {
    private LottoDatabaseHelperAccess() {
    }

    static void deleteDraws() {
        LottoDatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), "fx01DB", null, 2)
                .getWritableDatabase().execSQL("delete from lottonum_info_for_app_v5");
    }
}
