/*
 * Shows the draw history for one lottery type as a list of rows. onCreate reads the type, the
 * title and a mega flag from the launching Intent, then calls refresh. refresh loads draw records,
 * either from the lottonum_special table (when isMega is set) or through LottoRepository. It turns
 * each record of the chosen type into a string map whose number and amount keys depend on the type
 * id. Then it binds those maps to listView through an adapter picked by the same id. The pause and
 * resume overrides pause the inherited adView and set it up again.
 */
package tw.com.belsato;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.lotto.CheckResultAdapter;
import app.lotto.DrawResult;
import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoRepository;
import app.lotto.MainActivity3;
import app.lotto.RawListResponse;
import app.lotto.TextSizeAdapter;
import app.util.StrUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List screen for one lottery type; lottoType, title and isMega must be set before refresh runs,
 * as onCreate does.
 */
public class LottoNumberListActivity extends MainActivity3 {
	
	public ListView listView;
	public int lottoType;
	public String title;
	
	public LottoRepository lottoHelper = new LottoRepository();
	/**
	 * One map per listed draw, rebuilt by every refresh call; the adapters read their columns from
	 * these maps by key.
	 */
	public ArrayList<HashMap<String, String>> rows;
	
	/**
	 * Set only when lottoType is 900; the other types use a CheckResultAdapter held in a local
	 * variable.
	 */
	public TextSizeAdapter nineColumnAdapter;
	/**
	 * Holds the records of the latest refresh; in mega mode it is the same object as
	 * lottoHelper.specialList.
	 */
	public RawListResponse records;
	
	// 特別獎用
	public boolean isMega = false;

	/**
	 * Reloads the records, rebuilds rows for the current lottoType and gives listView a new
	 * adapter, so it can be called again to redraw the list.
	 */
	@Override
	public void refresh(){
		listView.invalidate();
		records = new RawListResponse();

		// In mega mode the rows come straight from the local database, not from
		// loadInfoForListView.
		if(isMega){
			LottoRepository repository = lottoHelper;
			// The helper comes from getInstance with the database name "fx01DB" and the
			// repository's dbVersion, so it uses the same database version as the repository.
			LottoDatabaseHelper db = LottoDatabaseHelper.getInstance(this, "fx01DB", null, repository.dbVersion);
			// Creates the tables first when the readable database is not open, so the query below
			// has a table to read.
			if(!db.getReadableDatabase().isOpen()){
				db.createTables();
			}
			List<DrawResult> specials = repository.specialList.raws;
			// Clears the earlier results so that a second refresh does not list each draw twice;
			// the null check only guards this clear.
			if(specials != null){
				specials.clear();
			}
			// Rows come newest period first because of "order by pno desc", and the list shows
			// them in that order.
			Cursor cursor = db.getReadableDatabase().rawQuery("SELECT *  FROM lottonum_special order by pno desc", null);
			while(cursor.moveToNext()){
				DrawResult draw = new DrawResult();
				draw.typeId = StrUtil.getInteger(cursor, "typeid");
				draw.periodNo = cursor.getString(cursor.getColumnIndex("pno"));
				draw.drawDate = cursor.getString(cursor.getColumnIndex("dt1"));
				draw.num1 = StrUtil.getInteger(cursor, "sn1");
				draw.num2 = StrUtil.getInteger(cursor, "sn2");
				draw.num3 = StrUtil.getInteger(cursor, "sn3");
				draw.num4 = StrUtil.getInteger(cursor, "sn4");
				draw.num5 = StrUtil.getInteger(cursor, "sn5");
				draw.num6 = StrUtil.getInteger(cursor, "sn6");
				draw.num7 = StrUtil.getInteger(cursor, "sn7");
				draw.num8 = StrUtil.getInteger(cursor, "sn8");
				draw.num9 = StrUtil.getInteger(cursor, "sn9");
				draw.special = StrUtil.getInteger(cursor, "s1");
				// jackpotAmount is read with getLong, while the other numeric columns go through
				// StrUtil.getInteger.
				draw.jackpotAmount = cursor.getLong(cursor.getColumnIndex("p_amt"));
				draw.jackpotHits = StrUtil.getInteger(cursor, "p_hit");
				repository.specialList.raws.add(draw);
			}
			// The cursor and the helper are closed after the loop, so the draws stay only in
			// specialList.raws.
			cursor.close();
			db.close();
			records = repository.specialList;
		}else{
			records =lottoHelper.loadInfoForListView(this);
		}
	
		//LottoType
		int lottoType = this.lottoType;
		
		
		rows = new ArrayList<HashMap<String, String>>();
		
		// Only records whose typeId equals lottoType become rows; any other record is skipped
		// without a row.
		for (int i = 0; i < records.raws.size(); i++) {	
			DrawResult d = records.raws.get(i);
			if(d.typeId.intValue() == lottoType){
				HashMap<String, String> item = new HashMap<String, String>();
				
				// period_no is the only key bound to the view by the shared from/to arrays: the
				// formatted date, then the period number inside 第{...}期.
				item.put("period_no", LottoRepository.formatDateWithWeekday(d.drawDate) +"-第{"+d.periodNo+"}期");
				item.put("period_no_1", d.periodNo);
				item.put("lotto_date_1", LottoRepository.formatDateWithWeekday(d.drawDate));
				item.put("lotto_date_1_ori", d.drawDate);
				item.put("lotto_type_id", Integer.toString(lottoType));
				item.put("title",title);
				item.put("isMega", isMega?"1":"0");
				
				// Used by most branches to format amounts, e.g. 12345678 becomes "$12,345,678";
				// 6381 and non-mega 6491 use formatAmountChinese instead.
				DecimalFormat df = new DecimalFormat("$#,###");
				
				// Each branch sets lotto_number, j_amt_1 and j_hit_1 with the type's own count of
				// numbers; the amount call also receives item and the key "j_amt".
				if(d.typeId.intValue()==6491){
					// Mega mode shows six numbers with a "$" amount and no special number; without
					// mega a seventh entry, d.special, is added and the amount is formatted by
					// formatAmountChinese.
					if(isMega){
						StringBuilder sb = new StringBuilder();
						// Each number is padded by %02d, e.g. 7 gives "07"; the last one is
						// appended without the "," argument, giving strings such as
						// "01,07,12,23,35,42".
						StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num5},sb,",");
					
						item.put("lotto_number", sb.append(String.format("%02d",d.num6) ).toString());
						item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount)).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount)).toString());
						item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());
					}else{
						StringBuilder sb = new StringBuilder();
						StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num5},sb,",");
						StrUtil.appendFormat("%02d",new Object[]{ d.num6},sb,",");
					
						item.put("lotto_number", sb.append(String.format("%02d",d.special) ).toString());
						item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(lottoHelper.formatAmountChinese(d.jackpotAmount.toString())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(lottoHelper.formatAmountChinese(d.jackpotAmount.toString())).toString());
						item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());
					}
					
				}else if(d.typeId.intValue() == 6492){
					StringBuilder sb = new StringBuilder();
					StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num5},sb,",");
				
					item.put("lotto_number", sb.append(String.format("%02d",d.num6) ).toString());
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());
					
				}else if(d.typeId.intValue() == 6381){
					StringBuilder sb = new StringBuilder();
					StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num5},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num6},sb,",");
				
					item.put("lotto_number", sb.append(String.format("%02d",d.special) ).toString());
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(lottoHelper.formatAmountChinese(d.jackpotAmount.toString())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(lottoHelper.formatAmountChinese(d.jackpotAmount.toString())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());
				}else if(d.typeId.intValue() == 6382){
					StringBuilder sb = new StringBuilder();
					StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num5},sb,",");
				
					item.put("lotto_number", sb.append(String.format("%02d",d.num6) ).toString());
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());
				}else if(d.typeId.intValue() == 5391){
					StringBuilder sb = new StringBuilder();
					StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
				
					item.put("lotto_number", sb.append(String.format("%02d",d.num5) ).toString());
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());	
				}else if(d.typeId.intValue() == 5392){
					StringBuilder sb = new StringBuilder();
					StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
				
					item.put("lotto_number", sb.append(String.format("%02d",d.num5) ).toString());
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());	
				}else if(d.typeId.intValue() == 7401){
					StringBuilder sb = new StringBuilder();
					StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num5},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num6},sb,",");
					// appendFormatToString returns the string with num7 added, so lottoNumber ends
					// with the seventh number.
					String lottoNumber = StrUtil.appendFormatToString("%02d",new Object[]{ d.num7},sb);
					// the special number is only shown when the draw has one
					if(d.special.intValue()!=-1){
						// A new builder starts from lottoNumber plus "," before the special number
						// is appended, e.g. "...,39" then "...,39,05".
						StringBuilder sb2 = StrUtil.concatBuilder(lottoNumber,",");
						lottoNumber = StrUtil.appendFormatToString("%02d",new Object[]{ d.special},sb2);
					}
					item.put("lotto_number", lottoNumber);
					
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());	
				}else if(d.typeId.intValue() == 222){
					StringBuilder sb = new StringBuilder();
					StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num5},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num6},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num7},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num8},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num9},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num10},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num11},sb,",");
					
					item.put("lotto_number", sb.append(String.format("%02d",d.num12) ).toString());
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());
				}else if(d.typeId.intValue() == 300){
					item.put("lotto_number", new StringBuilder().append(d.num1).append(",").append(d.num2).append(",").append(d.num3).toString());
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());	
				}else if(d.typeId.intValue() == 400){
					item.put("lotto_number", new StringBuilder().append(d.num1).append(",").append(d.num2).append(",").append(d.num3).append(",").append(d.num4).toString());
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append(","), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());	
				}else if(d.typeId.intValue() == 666){
					StringBuilder sb = new StringBuilder();
					StrUtil.appendFormat("%02d",new Object[]{ d.num1},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num2},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num3},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num4},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num5},sb,",");
					StrUtil.appendFormat("%02d",new Object[]{ d.num6},sb,",");
				
					item.put("lotto_number", sb.append(String.format("%02d",d.special) ).toString());
					
					// j_amt is set directly here, since this branch skips the appendAndPut call
					// that the other branches pass it to.
					item.put("j_amt", "");
					item.put("j_amt_1","");
					item.put("j_hit_1", "");					
				}else if(d.typeId.intValue() == 900){
					item.remove("period_no");
					// The draw date is shown raw here, not run through formatDateWithWeekday; the
					// trailing newlines add blank lines to the cell.
					item.put("period_no", d.periodNo + "期\n" + d.drawDate + "\n \n ");
					

					item.put("sn1", String.format("%02d",d.num1) );
					item.put("sn2", String.format("%02d",d.num2) );
					item.put("sn3", String.format("%02d",d.num3) );
					item.put("sn4", String.format("%02d",d.num4) );
					item.put("sn5", String.format("%02d",d.num5) );
					item.put("sn6", String.format("%02d",d.num6) );
					item.put("sn7", String.format("%02d",d.num7) );
					item.put("sn8", String.format("%02d",d.num8) );
					item.put("sn9", String.format("%02d",d.num9) );
				
					
					
					// The amount and the hit count are joined with "\n" here, not ",", so they
					// fall on separate lines in the ninth-column cell.
					item.put("j_amt_1", StrUtil.appendAndPut(new StringBuilder().append("").append(df.format(d.jackpotAmount.longValue())).append("\n"), d.jackpotHits, "注", item, "j_amt").append("").append(df.format(d.jackpotAmount.longValue())).toString());
					item.put("j_hit_1", new StringBuilder().append(d.jackpotHits).append("注").toString());
					
					
				}else{
					// unknown lotto types are not listed
					continue;
				}
				// Only reached for known type ids, because the else branch continues before this
				// point.
				rows.add(item);				
			}	
		}
		
		
		// Shared by every layout except 900: only period_no is bound, to R.id.c1.
		String[] from = new String[]{ "period_no"};
		
		int[] to = new int[] { R.id.c1 };		
		
		// Picks the adapter by lottoType; a type not listed here gets no setAdapter call, so
		// listView keeps whatever adapter it had.
		if( lottoType == 222){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			
			listView.setAdapter(adapter);
		}else if( lottoType == 300){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if( lottoType == 400){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if( lottoType == 666){
			// The 666 screen also fills R.id.tv_notice with a fixed notice text before the list is
			// set.
			TextView tv_notice = (TextView)findViewById(R.id.tv_notice);
			tv_notice.setText("開獎號碼若有錯誤,請以香港馬會公告的為準");
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if(lottoType == 900){
			
			// from3 and to3 must stay the same length and order: eleven keys map one-to-one onto
			// the title cell, nine number cells and the amount cell.
			String[] from3 = new String[]{ "period_no","sn1","sn2","sn3","sn4","sn5","sn6","sn7","sn8","sn9","j_amt"};
			
			int[] to3 = new int[] { R.id.c9_t1 ,R.id.c9_1 , R.id.c9_2 , R.id.c9_3 , R.id.c9_4 , R.id.c9_5 , R.id.c9_6 , R.id.c9_7 , R.id.c9_8 , R.id.c9_9 ,R.id.c9_t3};
			
			nineColumnAdapter = new TextSizeAdapter(this,
					 rows,
					R.layout.raw_9column,
					 from3,
					 to3);
			
			listView.setAdapter(nineColumnAdapter);
		}else if( lottoType == 7401){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if( lottoType == 5391){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if( lottoType == 5392){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if( lottoType == 6381){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if( lottoType == 6382){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if( lottoType == 6491){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}else if( lottoType == 6492){
			CheckResultAdapter adapter = new CheckResultAdapter(this,
					 rows,
					R.layout.raw_3_newcolumn_v2,
					 from,
					 to);
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Reads the Intent extras and finds listView before refresh, because refresh reads title,
	 * lottoType, isMega and listView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is stored in the field because refresh copies it into every row's title key.
		String title = this.title = this.getIntent().getExtras().getString("TITLE");
		StrUtil.setupActionBar( this, "對獎", R.layout.actionbar_lottonumberlist , 3,null);
		this.onUpdateFinished(LottoNumberListActivity.class.getName(), false);

		lottoType = this.getIntent().getExtras().getInt("LOTTO_TYPE");
		isMega = this.getIntent().getExtras().getBoolean("LOTTO_MEGA");
		listView =(ListView)findViewById(R.id.list);
		
		// The list is filled before the ad banner is set up and before the title is set.
		refresh();
		setupAdBanner();

		
		setTitle(title);
		
	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Pauses the ad view when the screen leaves the foreground; nothing happens when adView is
	 * null.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	/**
	 * When adView exists, the banner is set up again and resumed before super.onResume runs.
	 */
	@Override
	public void onResume() {
		if (adView != null) {
			setupAdBanner();
			adView.resume();
		}
		super.onResume();
	}
	
	

}
