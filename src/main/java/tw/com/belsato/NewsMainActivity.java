package tw.com.belsato;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.lotto.LottoMainActivity;
import app.lotto.CampaignInfo;
import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoRepository;
import app.lotto.NewsItemClickListener;

import common.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home news list. Rows come from the local fx01DB tables, and news not yet marked read are listed
 * with a leading "*".
 */
public class NewsMainActivity extends LottoMainActivity {
	public LottoRepository dataStores = new LottoRepository();
	public List<CampaignInfo> newsItems = null;
	public ListView newsView;
	public Double longitude;
	public Double latitude;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Util.setupActionBar(this, "首頁", R.layout.actionbar_newsmain,0,null);

		this.onFlagChanged(NewsMainActivity.class.getName(),false);

		Intent i = this.getIntent();
		// The starting intent must carry extras, or this throws. A missing coordinate key reads as
		// 0.0.
		longitude = i.getExtras().getDouble("longitude");
		latitude = i.getExtras().getDouble("latitude");

		// Load the news that are currently in effect, together with their read state
		LottoDatabaseHelper readHelper = LottoDatabaseHelper.getInstance(this,
				"fx01DB", null, dataStores.dbVersion);
		if (!readHelper.getReadableDatabase().isOpen()) {
			readHelper.createTables();
		}
		// Cleared first so a recreated activity does not append the same rows twice.
		dataStores.newsList.clear();
		// Keeps news whose eff_dt..end_dt range includes today (both ends inclusive), for ANDROID
		// or ALL, that are either flagged for display or already in the read table. Dates are
		// compared as zero-padded yyyy/mm/dd strings, so text order matches date order. 'now' is
		// UTC in SQLite.
		Cursor cursor = readHelper.getReadableDatabase().rawQuery(
				" SELECT   \t\ta.*,case when b.sno is null then 'N' else 'Y' end as read_flag   FROM lotto_app_news_v2 a   left join lotto_app_news_read b   \t\ton a.sno = b.sno where strftime('%Y/%m/%d','now')>=  strftime('%Y/%m/%d',eff_dt)   \t\tand  strftime('%Y/%m/%d','now')<= strftime('%Y/%m/%d',end_dt)   \t\tand apply_type in ('ANDROID','ALL')   \t\tand (show_flag='1' or a.sno in (select sno from lotto_app_news_read))   \t\torder by sort_no ",
				null);
		new SimpleDateFormat("yyyy-MM-dd");
		while (cursor.moveToNext()) {
			CampaignInfo info = new CampaignInfo();
			info.sno = cursor.getString(cursor.getColumnIndex("sno"));
			info.applyType = cursor.getString(cursor.getColumnIndex("apply_type"));
			info.newsType = cursor.getString(cursor.getColumnIndex("news_type"));
			info.newsTitle = cursor.getString(cursor.getColumnIndex("news_title"));
			info.newsUrl = cursor.getString(cursor.getColumnIndex("news_url"));
			info.sortNo = cursor.getString(cursor.getColumnIndex("sort_no"));
			info.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
			info.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
			info.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
			info.campContent = cursor.getString(cursor.getColumnIndex("camp_content"));
			info.showFlag = cursor.getString(cursor.getColumnIndex("show_flag"));
			info.showType = cursor.getString(cursor.getColumnIndex("show_type"));
			info.storeName = cursor.getString(cursor.getColumnIndex("storename"));
			info.storeAddress = cursor.getString(cursor.getColumnIndex("storeaddress"));
			info.readFlag = cursor.getString(cursor.getColumnIndex("read_flag"));
			dataStores.newsList.add(info);
		}
		cursor.close();
		// Refers to the same list, not a copy.
		newsItems = dataStores.newsList;
		// Built in the same order as newsItems, so list row i corresponds to newsItems.get(i).
		List<Map<String, String>> a1List = new ArrayList<Map<String, String>>();

		for (CampaignInfo newsData : newsItems) {
			Map<String, String> item = new HashMap<String, String>();
			
			String readStr ;
			// read_flag comes from the CASE, so it is always 'N' or 'Y' and never null.
			if (  newsData.readFlag .equalsIgnoreCase("N") ){
				readStr = Util.newBuilder("*").append(newsData.newsTitle).toString();
			}else{
				readStr = newsData.newsTitle;
			}
			
			item.put("title", readStr);
			a1List.add(item);
		}
		
		LottoDatabaseHelper database = LottoDatabaseHelper.getInstance(this,
				"fx01DB", null, dataStores.dbVersion);
		if (!database.getWritableDatabase().isOpen()) {
			database.createTables();
		}
		try{
			// Runs after the titles are built, so this visit still shows the "*" and the next one
			// does not. It marks every show_flag='1' row, including rows outside the date range.
			// Failures are ignored and the list still appears.
			database.getWritableDatabase().execSQL("insert into lotto_app_news_read select sno from lotto_app_news_v2 where show_flag = '1' and sno not in (select sno from lotto_app_news_read); ");
		}catch(Exception e){
			
		}

		SimpleAdapter adapter = new SimpleAdapter(this, a1List,
				R.layout.simplelistlayout, new String[] { "title" },
				new int[] { R.id.title });

		newsView = (ListView) this.findViewById(R.id.lstNews);
		newsView.setAdapter(adapter);
		newsView.setOnItemClickListener(new NewsItemClickListener(this));
		this.setupAdBanner();

		setTitle("樂透資訊");
		analytics.setCurrentScreen(this, "樂透資訊", null);
	}

	public static List<CampaignInfo> getNewsItems(NewsMainActivity activity) {
		return activity.newsItems;
	}

	public static Double getLongitude(NewsMainActivity activity) {
		return activity.longitude;
	}

	public static Double getLatitude(NewsMainActivity activity) {
		return activity.latitude;
	}

	@Override
	public void onResume() {
		if (adView != null) {
			this.setupAdBanner();
			adView.resume();

		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
