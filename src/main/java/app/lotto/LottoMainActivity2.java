/*
 * An activity that builds three lookup tables keyed by lottery type in its constructor, then in
 * onCreate starts analytics and the ads SDK, reads its package info and measures the screen. The
 * overflow menu item opens a popup side menu whose item clicks go to ToolsMenuListener. onResume
 * reloads the stored membership record through the LottoRepository created with each instance. The
 * location callbacks that LocationUpdateListener requires are left empty.
 */
package app.lotto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;
import java.util.Map;

import tw.com.belsato.GlobalApplication;
import tw.com.belsato.R;

public class LottoMainActivity2 extends android.support.v7.app.AppCompatActivity implements LocationUpdateListener {

    public FirebaseAnalytics analytics;

    static {
        GlobalApplication instance = GlobalApplication.instance;
    }

    // 開獎資訊存取物件
    public LottoRepository dataHelper = new LottoRepository();
    public PackageInfo packageInfo;
    public PopupMenu sideMenu = null;
    public int screenWidth = 0;
    public int screenHeight = 0;

    /**
     * Display name for each lottery type; EnumMap keeps iteration in enum declaration order
     * regardless of insertion order.
     */
    public Map<GlobalApplication.LotteryType, String> lottoNames;

    /**
     * Numeric id for each type, from 1 to 6; the put order here differs from the enum order, but
     * EnumMap ignores insertion order.
     */
    public Map<GlobalApplication.LotteryType, Integer> lottoIds;

    /**
     * Three-digit game code per type, e.g. Lotto649 maps to 649; the same codes are used as
     * lottoTypeSampled values and view ids in LottoResultAdapter.
     */
    public Map<GlobalApplication.LotteryType, Integer> lottoDrawNumbers;

    public LottoMainActivity2() {
        lottoNames = new EnumMap<>(GlobalApplication.LotteryType.class);
        lottoNames.put(GlobalApplication.LotteryType.Lotto649, "大樂透");
        lottoNames.put(GlobalApplication.LotteryType.Lotto539, "今彩539");
        lottoNames.put(GlobalApplication.LotteryType.Lotto638, "威力彩");
        lottoNames.put(GlobalApplication.LotteryType.Lotto740, "大福彩");
        lottoNames.put(GlobalApplication.LotteryType.LottoMarkSix, "六合彩");
        lottoNames.put(GlobalApplication.LotteryType.Lotto222, "雙贏彩");

        lottoIds = new EnumMap<>(GlobalApplication.LotteryType.class);
        lottoIds.put(GlobalApplication.LotteryType.Lotto649, 1);
        lottoIds.put(GlobalApplication.LotteryType.Lotto638, 3);
        lottoIds.put(GlobalApplication.LotteryType.Lotto539, 2);
        lottoIds.put(GlobalApplication.LotteryType.LottoMarkSix, 4);
        lottoIds.put(GlobalApplication.LotteryType.Lotto740, 5);
        lottoIds.put(GlobalApplication.LotteryType.Lotto222, 6);

        lottoDrawNumbers = new EnumMap<>(GlobalApplication.LotteryType.class);
        lottoDrawNumbers.put(GlobalApplication.LotteryType.Lotto649, 649);
        lottoDrawNumbers.put(GlobalApplication.LotteryType.Lotto638, 638);
        lottoDrawNumbers.put(GlobalApplication.LotteryType.Lotto539, 539);
        lottoDrawNumbers.put(GlobalApplication.LotteryType.LottoMarkSix, 666);
        lottoDrawNumbers.put(GlobalApplication.LotteryType.Lotto740, 740);
        lottoDrawNumbers.put(GlobalApplication.LotteryType.Lotto222, 222);
    }

    /**
     * Overridden without calling super, so titles passed through this method are never applied to
     * the action bar.
     */
    @Override
    public void setTitle(CharSequence mTitle) {

    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, before any window or package lookups below.
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(true);
        // 初始化Google 廣告
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000", null);

        // If the package lookup fails, packageInfo stays null and only a stack trace is printed.
        try {
            // 取得版本資訊
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 取得螢幕解析度，並計算螢幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is read in raw pixels along with the per-axis dpi used for the size estimate
        // below.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels; // 手機螢幕寬度
        screenHeight = dm.heightPixels; // 手機螢幕高度
        float density = dm.density;
        float dpiX = dm.xdpi;
        float dpiY = dm.ydpi;

        // Width and height are turned into inches by dividing pixels by dpi, then Pythagoras gives
        // the squared diagonal; e.g. 1080x1920 at 480 dpi gives 2.25² + 4² = 21.06, so about 4.59
        // inches.
        float screenInchesSq = (screenWidth / dpiX) * (screenWidth / dpiX) + (screenHeight / dpiY) * (screenHeight / dpiY);

        double screenInches = Math.sqrt(screenInchesSq);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menumain, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The menu item's own view is looked up so the popup can be anchored under it.
            View menuItemView = findViewById(R.id.hock_drop);
            if (item.getItemId() == R.id.hock_drop) {
                sideMenu = new PopupMenu(this, menuItemView);
                sideMenu.getMenuInflater().inflate(R.menu.sidemenu, sideMenu.getMenu());
                // Item clicks in the popup are routed to ToolsMenuListener, which is given this
                // activity.
                sideMenu.setOnMenuItemClickListener(new ToolsMenuListener(this));
                sideMenu.show();
            } // end if
        } catch (Exception e) {
        }

        // Returns true for every item, so the menu event counts as handled here and is never
        // passed up to the superclass.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(View v, String name, final Context context, AttributeSet attrs) {
        return super.onCreateView(v, name, context, attrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the VM for a collection after the activity is torn down; the runtime may ignore the
        // request.
        System.gc();
    }

    @Override
    public void onResume() {
        // The membership record is reloaded on each resume so a login or logout done elsewhere is
        // picked up.
        super.onResume();

        try {
            // 檢查帳號是否存在
            MembershipInfo aMembers = dataHelper.loadUserBalls(this);
            // An empty userId means no account is stored; any exception while loading or checking
            // is caught and ignored.
            if (!aMembers.userId.equalsIgnoreCase("")) {
                // 登入後檢查等級
                if (aMembers.membershipLevel.trim().equalsIgnoreCase("3")) {
                } // end if
            } // end if
        } catch (Exception aEx) {

        } // end try
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
