/*
 * Opens each item of the 其他 menu under Robolectric and checks what it loads or starts, and also
 * covers the news list. The reminder test writes the preference directly and reads the alarm that
 * is scheduled in response. The news test opens the list twice to see items lose their unread
 * mark, then checks the screens its rows lead to.
 */
package tw.com.belsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** 其他: settings, game rules, fan page, rating, feedback; and the news list. */
public class OthersTest extends AppTest {
    @Test
    public void settingAReminderStoresItAndSchedulesTheAlarm() {
        OthersActivity others = open(OthersActivity.class);
        tap(others, R.id.grid, 0);
        Prefs prefs = next(others);
        // Switching reminder_649 on must schedule an alarm whose PendingIntent targets
        // AlarmReceiver with the reminder action; switching it off must leave no alarms.
        PreferenceManager.getDefaultSharedPreferences(prefs).edit().putBoolean("reminder_649", true).commit();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.ACTION_REMINDER_ALARM, fired.getAction());
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(prefs).edit().putBoolean("reminder_649", false).commit();
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }

    @Test
    public void gameRulesShowTheBundledPage() {
        OthersActivity others = open(OthersActivity.class);
        tap(others, R.id.grid, 1);
        LottoDescActivity rules = next(others);
        assertEquals("file:///android_asset/index.html", shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void fanPageRatingAndFeedbackOpenTheirPages() {
        OthersActivity others = open(OthersActivity.class);
        tap(others, R.id.grid, 2);
        LottoUtilityV2 fans = next(others);
        // The fan page must load an https URL. The rating and feedback items start intents that
        // are read back in the order they were tapped.
        assertTrue(shadowOf(LottoUtilityV2.getWebView(fans)).getLastLoadedUrl().startsWith("https://"));
        tap(others, R.id.grid, 3);
        assertEquals("market://details?id=tw.com.belsato", shadowOf(others).getNextStartedActivity().getDataString());
        tap(others, R.id.grid, 4);
        Intent mail = shadowOf(others).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The feedback mail body is expected to include 手機型號, and its subject is a fixed string.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("手機型號"));
        assertEquals("新樂透方程式v1.0問題回報", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void newsListsTheCurrentItemsUnreadMarkedAndOpensThemByType() throws Exception {
        syncDraws();
        NewsMainActivity news = open(NewsMainActivity.class, "longitude", 121.565, "latitude", 25.0335);
        ListView list = (ListView) news.findViewById(R.id.lstNews);
        // The first open lists three items, and the first title has a leading * marking it unread.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("title").toString().startsWith("*"));
        NewsMainActivity again = open(NewsMainActivity.class, "longitude", 121.565, "latitude", 25.0335);
        ListView seen = (ListView) again.findViewById(R.id.lstNews);
        // A second open shows the first title without the *, so the first open marked it read.
        assertFalse(((java.util.Map<?, ?>) seen.getAdapter().getItem(0)).get("title").toString().startsWith("*"));
        tap(news, R.id.lstNews, 0);
        NewsResultActivity item = next(news);
        // The title is taken from the second list, where it has no * prefix, so it matches the
        // page heading.
        String title = ((java.util.Map<?, ?>) seen.getAdapter().getItem(0)).get("title").toString();
        assertTrue(page(shadowOf(NewsResultActivity.getWebWindow(item)).getLastLoadedUrl()).contains("<h3>" + title + "</h3>"));
        tap(news, R.id.lstNews, 1);
        LBSCampActivity camp = next(news);
        // Row 1 opens the camp screen with its serial number, and all three items end up in
        // lotto_app_news_read.
        assertEquals("2", camp.sno);
        assertEquals(3, count("lotto_app_news_read"));
    }
}
