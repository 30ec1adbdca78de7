/*
 * Fetches a ball-frequency ranking for one lottery game and period range from a server and shows
 * it as a list with a checkbox on each row. onCreate reads the FUNC, PERIOD_X and LOTTO_TYPE
 * extras, builds the request URL and title suffix from FUNC, and starts FetchRankTask. The task
 * downloads one line in the background, and onPostExecute parses it into rows and installs a new
 * ResultAdapter on resultList. Checkbox state lives in the adapter's checkedStates. The save and
 * smart buttons get listeners that hold this activity, and the static getters expose the adapter
 * and buttons to them.
 */
package tw.com.belsato;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.UserDefineSubmitListener;
import app.lotto.SmartPickClickListener;
import app.lotto.CheckBoxToggleListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.util.MyTabHostProvider;
import tw.com.belsato.util.TabView;
import tw.com.belsato.util.ViewHolder;

public class ResultActivity extends LottoMainActivity 
{	
	/**
	 * Stays empty when FUNC matches no switch case; new URL("") then throws inside doInBackground,
	 * so the user gets the default error alert.
	 */
	public String requestUrl = "";
	public ResultAdapter resultAdapter;
	public ListView resultList;
	public LinearLayout funcLayout;
	public TextView funcText;
    public Button saveButton, smartButton;

	/**
	 * Returns null until FetchRankTask has parsed a successful response, because only
	 * onPostExecute assigns the adapter.
	 */
	public static ResultAdapter getResultAdapter(ResultActivity a) {
		return a.resultAdapter;
	}

	public static Button getSaveButton(ResultActivity a) {
		return a.saveButton;
	}

	public static Button getSmartButton(ResultActivity a) {
		return a.smartButton;
	}

	public ResultActivity() {
		new LottoRepository();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
	    super.onCreate(savedInstanceState);

    	Intent it = this.getIntent();		
    	it.getExtras().getString("TITLE");
    	String subTitle = "";    	

    	TabView tabView = (new MyTabHostProvider(this)).getTabHost("選號");
    	tabView.setCurrentView(R.layout.actionbar_list_result);
    	setContentView(tabView.render(1));    	
    	getWindow().setBackgroundDrawable(null);   

		resultList = (ListView) findViewById(R.id.list);
		onFlagChanged(ResultActivity.class.getName(), false);		
    	funcLayout = (LinearLayout) findViewById(R.id.layoutFunc);
    	funcText = (TextView) findViewById(R.id.textView0);
    	int func = it.getExtras().getInt("FUNC");
    	String periodX = it.getExtras().getString("PERIOD_X");
    	// lottoType is an inherited field; the URL builder and both Mark Six checks read it, so it
    	// must be set before the switch and before any row is bound.
    	lottoType = (Enum<?>) it.getExtras().get("LOTTO_TYPE");
    	
        // For Mark Six the function bar is hidden here and each row's checkbox is hidden in
        // getView, so the two checks must agree.
        if(lottoType.name().equalsIgnoreCase("LottoMarkSix")) {
        	funcLayout.setVisibility(View.GONE);
        	funcText.setVisibility(View.GONE);
        } else    
	    {
        	funcLayout.setVisibility(View.VISIBLE);
        	funcText.setVisibility(View.VISIBLE);
	    }
	    
    	String strFunc = func + "";
		String periodY = "";
		saveButton = (Button) findViewById(R.id.button_save);
    	smartButton = (Button) findViewById(R.id.button_smart);
    	
		// Both listeners receive the activity itself and can reach the adapter and buttons through
		// the static getters above.
		saveButton.setOnClickListener(new UserDefineSubmitListener(this));
		smartButton.setOnClickListener(new SmartPickClickListener(this));
		
    	// FUNC picks the period range: 1 means all periods, -1 means the single value PERIOD_X,
    	// and 2 to 9 mean the latest 10, 20, 50, 66, 77, 88, 99 or 100. For example, FUNC 4 sends
    	// periods=1&periode=50. An unmatched value leaves both the URL and the subtitle empty.
    	switch(func) {
		case 1:
			this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=ALL&periode=0&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
			subTitle = "-全部期數之熱門排名";
			break;  		
    	case -1:
    		periodY= periodX;
			subTitle = "-" + periodY + "期數之熱門排名";
			this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=" + periodX + "&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;    		
    	case 9:
			subTitle = "-"+  "近100" + "期數之熱門排名";
			this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=100&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;
    	case 8:
			subTitle = "-"+  "近99" + "期數之熱門排名";
    		this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=99&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;
    	case 7:
			subTitle = "-"+  "近88" + "期數之熱門排名";
    		this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=88&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;
    	case 6:
			subTitle = "-"+  "近77" + "期數之熱門排名";
    		this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=77&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;  		
    	case 5:
			subTitle = "-"+  "近66" + "期數之熱門排名";
    		this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=66&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;    		
    	case 4:
			subTitle = "-"+  "近50" + "期數之熱門排名";
    		this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=50&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;
    	case 3:
			subTitle = "-"+  "近20" + "期數之熱門排名";
    		this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=20&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;
    	case 2:
			subTitle = "-"+  "近10" + "期數之熱門排名";
    		this.requestUrl =  GlobalApplication.lotto649Url + "?gametype=" + lottoTypeCodes.get(lottoType) + "&periods=1&periode=10&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
    		break;		
    	}
		// AsyncTask.execute takes varargs; doInBackground reads only the first element.
		String requestUrls[] = new String[1];
		requestUrls[0] = requestUrl;
    	new FetchRankTask(this).execute(requestUrls);
    	setupAdBanner();
    	setTitle(gameNames.get(lottoType)+subTitle);   
    	analytics.setCurrentScreen(this, gameNames.get(lottoType)+subTitle, null);
	}	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) adView.pause();
	}	
	
	/**
	 * The banner is set up again and resumed only if an ad view already exists, before the
	 * superclass resume runs.
	 */
	@Override
	public void onResume() {
		if (adView != null) {
			this.setupAdBanner();
			adView.resume();
		}
		super.onResume();
	}	
	
	/**
	 * Binds each parsed row map to a row view. Checkbox state is kept in a parallel list indexed
	 * by position, not in the row maps or the views.
	 */
	public class ResultAdapter extends BaseAdapter {
		/**
		 * Filled with one false per row in the constructor, so it is the same size as data;
		 * indexing it by position in getView depends on that.
		 */
		public List<Boolean> checkedStates = new ArrayList<Boolean>();
		public ArrayList<HashMap<String,String>> data;
		public ResultAdapter(ArrayList<HashMap<String,String>> cdata)
	    {
			data=cdata;
	        for(int i=0;i<data.size();i++) {
	        	checkedStates.add(false);
	        }		
	    }
		
		public int getCount() {
			return data.size();
		}
		
		public Object getItem(int position) {
			return data.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {			
			View vi = convertView;
			ViewHolder holder;			
			String startMessage = "getView Start " + position;
			// Reuses a recycled row through its ViewHolder tag; only a fresh inflate looks up the
			// four child views.
			if(convertView == null) {
				holder = new ViewHolder();
				vi = getLayoutInflater().inflate(R.layout.row, null);
				holder.c0 = (CheckBox) vi.findViewById(R.id.c0);
				holder.c1 = (TextView) vi.findViewById(R.id.c1);
				holder.c2 = (TextView) vi.findViewById(R.id.c2);
				holder.c3 = (TextView) vi.findViewById(R.id.c3);
	            vi.setTag(holder);
			}
			else {
				holder = (ViewHolder)vi.getTag();
			}
			// Recycled views keep the last row's check mark, so the state is restored from
			// checkedStates on every bind.
			holder.c0.setChecked(checkedStates.get(position));
			// A new listener is attached on each bind so that it carries this row's current
			// position and not the position the view was first made for.
			holder.c0.setOnClickListener(new CheckBoxToggleListener(this,position));
	        if(lottoType.name().equalsIgnoreCase("LottoMarkSix")) { 
	        	holder.c0.setVisibility(View.GONE);
	        } else
	        {
	        	holder.c0.setVisibility(View.VISIBLE);
	        }
			holder.c1.setText(this.data.get(position).get("ball"));
			holder.c2.setText(this.data.get(position).get("count"));
			holder.c3.setText(this.data.get(position).get("rank"));
			String endMessage = "getView End " + position;

			return vi;			
		}
	}	
	
	
	/**
	 * Must be created on the main thread. onPreExecute shows a progress dialog, doInBackground
	 * returns either data or a string starting with "ERROR", and onPostExecute builds the adapter
	 * or shows an alert.
	 */
	private class FetchRankTask extends AsyncTask<String, Integer, String> 
	{
		public ProgressDialog progressDialog = null;
		public Context context;

		public FetchRankTask(Context context) {
			this.context = context;
		}

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			// If the dialog cannot be shown, the exception is swallowed and progressDialog may
			// stay null, which is why each later dismiss call is wrapped in try/catch.
			try {
	    		progressDialog = new ProgressDialog(context);		
	    		progressDialog.getWindow().setBackgroundDrawable(null);	    		
	    		progressDialog.setMessage("資料讀取中...");
	    		progressDialog.show();
			} catch (Exception e) {    			
			}
		}		

		/**
		 * Any exception, including a null first line from an empty body, falls to the empty catch
		 * block and returns the default ERROR message.
		 */
		@Override
		public String doInBackground(String... params) {
			String url = params[0];
			
			String result = "ERROR,讀取資料發生錯誤,請確定網路連線是否正常?";
			HttpURLConnection conn = null;
			try {
				URL _url = new URL( url );
				conn = (HttpURLConnection) _url.openConnection();
				InputStream in = conn.getInputStream();
				InputStreamReader reader = new InputStreamReader(in);
				BufferedReader buffer = new BufferedReader(reader);
				// Only the first line of the body is read.
				String line = buffer.readLine();
				buffer.close();

				// response is "<status>:<data>", status "1" means success
				String s[] = line.split(":");
				// A response of "1:07,12,1;23,10,2" yields "07,12,1;23,10,2". Any other status
				// yields an ERROR message that also mentions too few periods.
				if ( s[0].equals("1") ) {
					result = s[1];
				} else {
					result = "ERROR,讀取資料發生錯誤,請確定網路連線是否正常?或目前開講期數不足以分析";
				}
				
			} catch (Exception e) {
			} finally {
				if (conn != null) conn.disconnect();
			}
			return result;
		}

		@Override
		public void onPostExecute(String result) 
		{						
			// The empty case and the "ERROR" prefix case show the same alert. substring(0, 5)
			// assumes the result is at least five characters, which both messages from
			// doInBackground are.
			if (result.equals("")) 
			{				
		        try { new AlertDialog.Builder(ResultActivity.this).setIcon(R.drawable.icon)
			        .setTitle("訊息")
			        .setMessage("讀取資料發生錯誤,請確定網路連線是否正常?")
			        .setPositiveButton("確定",null)
			        .show(); } catch (Exception e) { return; }
			}		
			else if (result.substring(0, 5).equals("ERROR")) 
			{
				
		        try { new AlertDialog.Builder(ResultActivity.this).setIcon(R.drawable.icon)
			        .setTitle("訊息")
			        .setMessage("讀取資料發生錯誤,請確定網路連線是否正常?")
			        .setPositiveButton("確定",null)
			        .show(); } catch (Exception e) { return; }
			} 
			else 
			{
				// Any parse failure, such as a row with fewer than three fields or a non-numeric
				// ball, jumps to the catch block and no adapter is set.
				try {
					// rows are separated by ';', each row is "ball,count,rank"
					String s[] = result.split(";");
					String s2[];
					ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			        
					for (int i = 0; i < s.length; i++) {
						s2 = s[i].split(",");
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("isSelected", "0");
						// Balls are zero-padded to two digits, so "7" becomes "07"; isSelected is
						// stored, but the adapter takes check state from checkedStates.
						item.put("ball", String.format("%02d", Integer.parseInt(s2[0])));
						item.put("count", s2[1]);
						item.put("rank", s2[2]);
						list.add(item);
						String rowMessage = i + ":" + s2[0] + "," + s2[1] + "," + s2[2];
						}	
	
					String[] from = { "isSelected", "ball", "count", "rank" };
			        int[] to = { R.id.c0, R.id.c1, R.id.c2, R.id.c3 };
	     
			        // A new adapter replaces any earlier one, and every row starts unchecked.
			        resultAdapter = new ResultAdapter(list);
			        resultList.setAdapter(resultAdapter);		
					
				} 
				catch(Exception ex) 
				{
					// The error path dismisses the dialog itself and returns early, skipping the
					// shared dismiss at the end.
					ex.printStackTrace();
			        try { new AlertDialog.Builder(ResultActivity.this).setIcon(R.drawable.icon)
				        .setTitle("訊息")
				        .setMessage("很抱歉,應用程式發生錯誤:"+ ex.getMessage())
				        .setPositiveButton("確定",null)
				        .show(); } catch(Exception e) {}
			        try { progressDialog.dismiss(); } catch (Exception e) {}
			        return;
				}				
			}		
			// Reached only after the success path, because both alert branches return only when
			// showing the alert fails.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}		
	}	
}
