/*
 * Holds process-wide state: server endpoint strings built once as static finals, the device
 * ANDROID_ID, the application context, a LottoRepository and the ready flag. onCreate fills these
 * in order: the ID, the context, a context-backed repository, then ready from that repository's
 * guideEnabled. It sets the static instance last, so instance stays null until onCreate has run.
 * onTerminate closes the fx01DB database helper, and isLargeScreen is a static screen-size test
 * usable from any Context.
 */
package tw.com.belsato;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.lotto.MembershipInfo;
import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoRepository;

import core.app.base.util.StrUtil;

public class GlobalApplication extends Application {
	
	public static GlobalApplication instance;

	// 其他服務網址 (未使用)
	static {
		String.format("http://%s%s/eventhome/", "", "www1.acme.example");
		String.format("http://%s%s/eventhome2/", "", "www1.acme.example");
		String.format("http://%s%s/events/categories/l649/", "", "www1.acme.example");
		String.format("http://%s%s/events/categories/l638/", "", "www1.acme.example");
		String.format("http://%s%s/events/categories/l539/", "", "www1.acme.example");
		String.format("http://%s%s/events/categories/l740/", "", "www1.acme.example");
		String.format("http://%sinfo.acme.example/2015/03/03/eventdetaildesc/", "");
	}

	/**
	 * Each format call passes an empty string for the first %s, so the address is built from the
	 * second argument alone.
	 */
	public static final String userDataApiUrl = String.format("http://%s%s/user_data_api/", "", "www1.acme.example");

	// 其他服務網址 (未使用)
	static {
		String.format("http://%s%s/wp-content/plugins/acme-lotto/acme_fb_info.php", "", "www1.acme.example");
		String.format("http://%s%s/member_center/", "", "www1.acme.example");
		String.format("http://%s%s/wp-content/plugins/acme-lotto/acme_lotto_productinfo.php", "", "www1.acme.example");
		String.format("http://%s%s/wp-content/plugins/acme-lotto/acme_android_apk_ver_info.php?app=", "", "www1.acme.example");
		String.format("http://%s%s/wp-content/plugins/acme-lotto/acme_android_mediation_rule.php?app=", "", "www1.acme.example");
	}
	
	public static final String qrCodeUrl = String.format("http://%s%s/wp-content/plugins/acme-lottoQRCode/getQRCode_v2.php", "", "www1.acme.example");
	public static final String vipQrCodeUrl = String.format("http://%s%s/wp-content/plugins/acme-lottoQRCode/getVIPQRCode_v3.php", "", "www1.acme.example");
	
	/**
	 * Static initializers run in text order, so libraryUrl must stay above every StrUtil.buildUrl
	 * field that uses it. Moved below them, those fields would be built while it is still null.
	 */
	public static final String libraryUrl = String.format("http://%s%s/wp-content/plugins/acme-lottolibrary/", "", "www1.acme.example");
	public static final String newsInfoUrlAlt = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_news_info_v5.php");
	public static final String newsInfoUrl = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_news_info_v5.php");
	
	public static final String jackpotStoreUrl = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_jackpot_store_v3.php");
	
	public static final String lotto649Url = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_649.php");
	public static final String lotto649V3Url = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_649_v3.php");
	public static final String contiUrl = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_conti_v3.php");
	public static final String dragUrl = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_drag_v3.php");
	public static final String omissionUrl = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_omission_v3.php");
	public static final String rptStaticsUrl = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_rptstatics_v3.php");
	public static final String repeatUrl = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_repeat_v3.php");
	public static final String tailUrl = StrUtil.buildUrl(new StringBuilder(), libraryUrl, "lotto_tail_v3.php");
	
	public Context context;
	public static String androidId;
	/** 是否需要顯示 AD Banner **/
	public static boolean ready = true;
	public static boolean ignoreGuide;
	
	/**
	 * FxUserDefineMainActivity uses the first three constants as keys for gameNames.
	 */
	public static enum LotteryType {
		Lotto649, Lotto638, Lotto539, LottoMarkSix, Lotto740, Lotto222
	}

	public LottoRepository helper = new LottoRepository();

	@Override
	@SuppressLint("InlinedApi")
	public void onCreate() {
		super.onCreate();
		
		// Stored statically so any class can read it without a Context once onCreate has run.
		androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		
		context = getApplicationContext();
		
		// The LottoRepository built with a context replaces the default one from the field initializer
		// before guideEnabled is read.
		helper = new LottoRepository(context);
		
		// ready, which opens the guide once, is copied from helper.guideEnabled at startup. Later
		// changes to the loader do not update it.
		ready = helper.guideEnabled;
		
		Log.e("LOG", StrUtil.textBuilder("android id >>").append(androidId).toString());

    	/** 初始化 Firebase Analytics */
    	FirebaseAnalytics.getInstance(this);
		
		instance = this;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		
		try {
			// Uses the fx01DB name with version 2; any exception while opening or closing is
			// swallowed so termination goes on.
			LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(context, "fx01DB", null, 2);
			// The readable check opens the database if needed; when it reports open, the ||
			// short-circuits and getWritableDatabase is not called.
			if (dbHelper.getReadableDatabase().isOpen() || dbHelper.getWritableDatabase().isOpen())
				dbHelper.close();
		} catch (Exception ex) {}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public static boolean isLargeScreen(Context context) {
		// Masks out the size bits of screenLayout and compares them with LARGE, so large and
		// xlarge screens give true while small and normal give false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public void setEventListener(MembershipInfo listener) {

	}

}
