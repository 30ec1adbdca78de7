/*
 * Lists recent draw results for three lottery games in a ListView, fetched once in the background
 * when the activity is created. LoadDrawResultsTask reads a single response line and parses it
 * into one list of row maps per game. It shows the 649 list and stores all three lists in the
 * activity fields, where the game switch buttons read them through the static getters. Until the
 * task succeeds, those fields stay null. A progress dialog covers the load and is dismissed on
 * every outcome.
 */
package tw.com.belsato;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import app.lotto.LottoTypeSwitchListener;
import app.lotto.LottoTypeSwitchAltListener;
import app.lotto.LottoNumberTabClickListener;
import app.lotto.LottoMainActivity;
import app.lotto.TextSizeAdapter;
import app.lotto.LottoRepository;

import core.app.base.util.StrUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class LottoNumberActivity extends LottoMainActivity {
	
	public ListView resultList;
	public ArrayList<HashMap<String, String>> lotto649Results;
	public ArrayList<HashMap<String, String>> lotto638Results;
	public ArrayList<HashMap<String, String>> lotto539Results;

	/**
	 * Static accessors for the listeners; each returns null until LoadDrawResultsTask has finished
	 * successfully.
	 */
	public static ArrayList<HashMap<String, String>> getLotto649Results(LottoNumberActivity a) {
		return a.lotto649Results;
	}

	public static ArrayList<HashMap<String, String>> getLotto638Results(LottoNumberActivity a) {
		return a.lotto638Results;
	}

	public static ArrayList<HashMap<String, String>> getLotto539Results(LottoNumberActivity a) {
		return a.lotto539Results;
	}
	public AdView adView2;
	public String requestUrl = "";

	private LottoRepository helper = new LottoRepository();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lotto_num);
        
		getWindow().setBackgroundDrawable(null);

		// The task starts before resultList is assigned. That is fine because onPostExecute runs
		// on the main thread, so it can only run after onCreate returns.
		new LoadDrawResultsTask(this).execute(new String[]{ requestUrl });

		resultList = (ListView) findViewById(R.id.list);
 
        Button button649 = (Button) findViewById(R.id.button649);
        Button button539 = (Button) findViewById(R.id.button539);
        Button button638 = (Button) findViewById(R.id.button638);
        button649.setText("[大樂透]");
        
		// 切換彩種按鈕事件
		button649.setOnClickListener(new LottoTypeSwitchListener(this, button638, button649, button539));
		button539.setOnClickListener(new LottoTypeSwitchAltListener(this, button638, button649, button539));
		button638.setOnClickListener(new LottoNumberTabClickListener(this, button638, button649, button539));

		setupAdBanner();

	}
	

	private class LoadDrawResultsTask extends AsyncTask<String, Object, Object> {
		public ProgressDialog progressDialog = null;
		public Context context;
		public ArrayList<HashMap<String, String>> lotto649List;
		public ArrayList<HashMap<String, String>> lotto638List;
		public ArrayList<HashMap<String, String>> lotto539List;

		@Override
		public Object doInBackground(String... params) {
			String urlString = params[0];
			HttpURLConnection urlConnection = null;
			BufferedReader buffer = null;
			try {
	            URL myUrl = new URL(urlString);
	            urlConnection = (HttpURLConnection)myUrl.openConnection();
	  	      	InputStream inStream = urlConnection.getInputStream();
	  		  	InputStreamReader inStr = new InputStreamReader(inStream);
	  		  	buffer = new BufferedReader(inStr);
	  		  	
                // Only the first line of the response is read. It is expected to look like
                // 1:payload, where status 1 means success.
                String line = buffer.readLine();  
                buffer.close();
                
                // The line is split on every colon but only strArray[1] is returned, so text after
                // a second colon in the payload is dropped.
                String[] strArray = line.split(":");
                if (strArray[0].equals("1"))
	              return strArray[1].toString();
				else
					return "ERROR,讀取資料發生錯誤,請確定網路連線是否正常?";
				
        	} catch (Exception ex) {
        		
				// Any failure, from opening the connection to a missing line, is reported with
				// this same ERROR-prefixed text, which onPostExecute checks for.
				return "ERROR,讀取資料發生錯誤,請確定網路連線是否正常?";
			} finally {
				if (buffer != null) {
					try { buffer.close(); } catch (Exception e) { }
				}
				if (urlConnection != null) urlConnection.disconnect();
			}
		}
	
		public LoadDrawResultsTask(Context context) {
            super();
            this.context = context;
		}

		@Override
		public void onPostExecute(Object result) {
			String msgStr = (String)result;

			AlertDialog.Builder dialogBuilder = null;
			boolean showDialog = false;

			// An empty payload and the error text both lead to the same network error dialog.
			if (msgStr.equals(""))
			{
				dialogBuilder = new AlertDialog.Builder(LottoNumberActivity.this);
				showDialog = true;
			}
			else if (msgStr.substring(0, 5).equals("ERROR"))
			{
				dialogBuilder = new AlertDialog.Builder(LottoNumberActivity.this);
				showDialog = true;
			}
			
			if (showDialog)
			{
				dialogBuilder.setMessage("讀取資料發生錯誤,請確定網路連線是否正常?").setPositiveButton("確定", null).setIcon(R.drawable.icon).setTitle("訊息").show();
				progressDialog.dismiss();
			}
			else
			try 
			{
				// Records are separated by semicolons and fields by commas. Field 0 is the game
				// code, 1 the period, 2 the draw date, and 3 onward the numbers.
				String[] lottoDrawLogs = msgStr.split(";");
				
           		lotto649List = new ArrayList<HashMap<String,String>>();
           		lotto539List = new ArrayList<HashMap<String,String>>();
           		lotto638List = new ArrayList<HashMap<String,String>>();

           		for (int i = 0; i < lottoDrawLogs.length; i++) {
					String[] logFields = lottoDrawLogs[i].split(",");
					HashMap<String,String> map = new HashMap<String,String>();
					
					// For 539,105,x,01,02,03,04,05 this gives period_no 105期 followed by spaces
					// and lotto_number 01,02,03,04,05. A 649 or 638 record needs ten fields, with
					// the tenth shown after its marker.
					map.put("period_no", logFields[1] + "期   ");
					map.put("draw_date", logFields[2]);
					
					// Records whose code is not 649, 539 or 638 are parsed but added to no list.
					if (logFields[0].equals("649")) {
						map.put("lotto_number", logFields[3] + "," + logFields[4] + "," + logFields[5] + "," +
								logFields[6] + "," + logFields[7] + "," + logFields[8] + " (特)" + logFields[9]);
						lotto649List.add(map);
					}
					else if (logFields[0].equals("539")) {
						map.put("lotto_number", logFields[3] + "," + logFields[4] + "," + logFields[5] + "," +
								logFields[6] + "," + logFields[7]);
						lotto539List.add(map);
					}
					else if (logFields[0].equals("638")) {
						map.put("lotto_number", logFields[3] + "," + logFields[4] + "," + logFields[5] + "," +
								logFields[6] + "," + logFields[7] + "," + logFields[8] + " (二)" + logFields[9]);
						lotto638List.add(map);
					}
					String key = i + ":" + logFields[0] + "," + logFields[1] + "," + logFields[2];
				}

				String[] keys = new String[] {"period_no", "draw_date", "lotto_number"};
				int[] fields = new int[] {R.id.c1, R.id.c2, R.id.c3};
           		// The list first shows the 649 results; keys maps each row's values into c1, c2
           		// and c3 of row2.
           		TextSizeAdapter adapter = new TextSizeAdapter(LottoNumberActivity.this, lotto649List, R.layout.row2, keys, fields);

           		resultList.setAdapter(adapter);
           		
           		lotto649Results = lotto649List;
           		lotto539Results = lotto539List;
           		lotto638Results = lotto638List;
           		
           		progressDialog.dismiss();
			}
			catch (Exception ex) {
				// A record with too few fields throws an index exception above. It is reported
				// here with its own message rather than the network error text.
				ex.printStackTrace();
				new AlertDialog.Builder(LottoNumberActivity.this).setMessage(StrUtil.textBuilder("很抱歉,應用程式發生錯誤:").append(ex.getMessage()).toString()).setIcon(R.drawable.icon).setTitle("訊息").setPositiveButton("確定", null).show();
				progressDialog.dismiss();
			}			
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			// The dialog is shown on the main thread before doInBackground starts; every branch of
			// onPostExecute dismisses it.
			progressDialog = new ProgressDialog(context);
			progressDialog.getWindow().setBackgroundDrawable(null);

			progressDialog.setMessage("資料讀取中...");
			progressDialog.show();
		}
	}
	
	@Override 
	public void onPause() { 
		super.onPause(); 
		if (adView2 != null) adView2.pause();	 
	} 

	@Override 
	public void onResume() { 
		if (adView2 != null) {
			setupAdBanner();
			adView2.resume();
		}
		super.onResume(); 
	} 
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
