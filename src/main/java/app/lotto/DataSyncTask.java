/*
 * Fetches one line of text from a server, parses it according to sync_type with Gson, and writes
 * the parsed data into the local database through LottoDatabaseHelper. onPreExecute shows a
 * progress dialog, doInBackground builds the query URL and returns the payload, and onPostExecute
 * parses, stores, reports the outcome and dismisses the dialog. An empty result from the
 * background step is shown to the user as a connection error. For type 99 the sync date is also
 * saved and the listener is asked to refresh.
 */
package app.lotto;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tw.com.belsato.R;

public class DataSyncTask extends AsyncTask<String, String, String> {
	public final Context context;
	public LottoRepository repository;
	public ProgressDialog dia;
	public int sync_type;
	public Refreshable listener;

	public DataSyncTask(Context context, int type,Refreshable listener) {
		repository = new LottoRepository();
		dia=null;
		sync_type=0;
		this.listener=null;
		this.listener=listener;
		this.context = context;
		sync_type=type;
	}

	@Override
	public void onPreExecute() {
	    super.onPreExecute(); 
		try{
			dia = new ProgressDialog(context);
			dia.getWindow().setBackgroundDrawable(null); 
		dia.setMessage("資料讀取中...");
		dia.show();
		}catch(Exception x){
		}
	}

	@Override
	public String doInBackground(String... p) {
		// p must hold at least three values; p[2] is read before the try, so a shorter array
		// throws out of doInBackground.
		StringBuffer url = new StringBuffer(p[0]);	
		String result="";
		// the third parameter is read but not used
		String extra = p[2];
		// With sync_type 2 and p[1] "10" the URL becomes p[0] +
		// "?sync_type=2&period_scope=10&os_type=1".
		url.append("?sync_type=");
		url.append(sync_type);
		url.append("&period_scope=");
		url.append(p[1]);
		url.append("&os_type=1");
		try {
			if (repository.isNetworkAvailable(context)) {
				URL urlObj = new URL(url.toString());
				HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
				try {
				
				InputStream inst = conn.getInputStream();
				InputStreamReader insr = new InputStreamReader(inst);
				BufferedReader bufr = new BufferedReader(insr);
				String buf;
				try {
					// Only the first line of the response body is used.
					buf = bufr.readLine();
				} finally {
					bufr.close();
				}

					// The response must be "status#payload"; the limit of 2 keeps any later '#' in
					// the payload, so "1#a#b" yields "a#b". Any other status leaves result empty,
					// and a null line throws into the catch below, also leaving it empty.
					String[] parts=buf.split("#", 2);
					if (parts[0].equals("1"))result=parts[1];
				} finally {
					conn.disconnect();
				}
		
			}
		} catch (Exception e) {
			String msg = DataSyncTask.class.getName() + "666+讀取資料發生錯誤,請確定網路連線是否正常?";
		}
		return result;
	}
   @Override
public  void onPostExecute(String res){
		// Every holder starts non-null so the write switch below can pass it even when the parse
		// switch did not fill it.
		LottoEstimate lottoNews=new LottoEstimate();

		List numberList=new ArrayList();
		RawListResponse invoiceList=new RawListResponse();

		List specialItems=new ArrayList();
		List specialItemLists=new ArrayList();
		List drawInfos=new ArrayList();
		RawResultHolder results=new RawResultHolder();

		List jackpotStores=new ArrayList();
		List hotStores=new ArrayList();
		List popularStores=new ArrayList();



		// An empty result covers no network, a non-"1" status and any failure during the request.
		if (res==null||res.equals("")){
			new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("訊息")
			.setMessage("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~")
			.setPositiveButton("確定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
		}else{
			if (res.startsWith("ERROR")){
				try{
					new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle("訊息")
					.setMessage("讀取資料發生錯誤,請確定網路連線是否正常?或稍後再試~")
					.setPositiveButton("確定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();	
				}catch(Exception x){
				}
			}else	
			{
				try{
					Gson gson = new Gson();
					switch (sync_type) {
						case 1:
							lottoNews=gson.fromJson(res, LottoEstimate.class);
							break;
						case 2:
							// The payload is split on '|', escaped because split takes a regular
							// expression.
							String[] res1=res.split("\\|");
							// Segment 0 is passed to replaceInvoiceInfo and segment 1 to
							// replaceLottoNumInfoV5, whatever the variable names suggest.
							numberList=gson.fromJson(res1[0], new LottoResultListTypeTokenA(this).getType());
							invoiceList=gson.fromJson(res1[1], RawListResponse.class);
							break;
						case 3:
							String[] res2=res.split("\\|");
							specialItems=gson.fromJson(res2[0], new LottoGameListTypeToken(this).getType());
							specialItemLists=gson.fromJson(res2[1], new CityInfoListTypeToken(this).getType());
							break;
						case 8:
							jackpotStores=gson.fromJson(res, new SiteRecordListToken(this).getType());
					    	break;
						case 9:
								String[] res3=res.split("\\|");
								jackpotStores=gson.fromJson(res3[0], new SiteRecordListToken(this).getType());
								hotStores=gson.fromJson(res3[1], new StoreListToken(this).getType());
								break;	
						case 99:
							// Type 99 reads segments 1, 2, 5, 6 and 7 and skips 0, 3 and 4; fewer
							// than eight segments throws and lands in the outer catch, which shows
							// the server error dialog.
							String[] res4=res.split("\\|");
							numberList=gson.fromJson(res4[1], new LottoResultListTypeTokenB(this).getType());
							invoiceList=gson.fromJson(res4[2], RawListResponse.class); 
							drawInfos=gson.fromJson(res4[5], new PbListTypeToken(this).getType());
							results=gson.fromJson(res4[6], RawResultHolder.class);
							List extraInfos=gson.fromJson(res4[7], new ObListTypeToken(this).getType());
							break;
						}	
					// An IOException from copyDatabaseIfMissing is ignored, and createTables is
					// then called before any replace.
					LottoDatabaseHelper dbHelper = new LottoDatabaseHelper(context, "fx01DB", null, repository.dbVersion);
					try{
						 dbHelper.copyDatabaseIfMissing();
					}catch(IOException x){
						
					}
					try{
						dbHelper.createTables();
						switch(sync_type){
						case 1:
							dbHelper.replaceNews(lottoNews);
							break;
						case 2:
							dbHelper.replaceLottoNumInfoV5(invoiceList);
							dbHelper.replaceInvoiceInfo(numberList);
							break;
						case 3:
							dbHelper.replaceSpecialItems(specialItems);
							dbHelper.replaceSpecialItemCategories(specialItemLists);
							break;
						case 8:
							dbHelper.replaceJackpotStores(jackpotStores);
							break;	
						case 9:
							dbHelper.replaceJackpotStores(jackpotStores);
							dbHelper.replaceStores(hotStores);
							break;	
						case 99:
							dbHelper.replaceLottoNumInfoV5(invoiceList);
							dbHelper.replaceInvoiceInfo(numberList);
							dbHelper.replaceDrawInfo(drawInfos);
							dbHelper.replaceLottoNumSpecial(results);
							repository.saveSyncDate(context);
							break;
						default:
							break;
						}
						dbHelper.close();
					}catch(SQLException ex){
						dbHelper.close();
						try{
							dia.dismiss();
						}catch(Exception ignor){
							
						}
						throw ex;
					}
					try{
						switch(sync_type){
						case 8:
							Toast.makeText(context, "完成開獎獎號更新!", Toast.LENGTH_SHORT).show();
							break;
						case 9:
							Toast.makeText(context, "完成開獎獎號更新!", Toast.LENGTH_SHORT).show();
							break;
							
						case 99:
							// The helper was closed after the writes, so createTables runs again
							// before the unread count query.
							dbHelper.createTables();
							Cursor cursor = dbHelper.queryUnreadNewsCount();
							long lastOrderIndex = 0;  
							 // When the cursor has several rows, the "cnt" value of the last row
							 // is the one kept.
							 while (cursor.moveToNext()) {  
							    lastOrderIndex = cursor.getLong(cursor.getColumnIndex("cnt"));  
							 }
							 cursor.close();   
							dbHelper.close();
							Toast.makeText(context, "完成開獎獎號更新!", Toast.LENGTH_SHORT).show();
							if (listener!=null)listener.refresh();
							break;
						default:
						}
					}catch(Exception ignor){
						try{
							dia.dismiss();
						}catch(Exception x){
						}
						// Returning skips the final dismiss, but a dismiss has already been tried
						// just above.
						return;
					}
				
				}catch(Exception ignor){
					try{
						new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle("訊息")
						.setMessage("很抱歉,伺服器端資料讀取發生錯誤,請嘗試重新啟動程式,若持續發生問題,請回報給我們,謝謝!")
						.setPositiveButton("確定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();	
					}catch(Exception x){
					}
				}
			}	
		}	
		// The dialog is dismissed in a try because dia stays null if creating it in onPreExecute
		// failed.
		try{
			dia.dismiss();
		}catch(Exception x){
			x.getMessage();
		}	
	}

}
