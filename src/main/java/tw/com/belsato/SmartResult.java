/*
 * Shows a list of number sets passed in through the launching Intent and can check those sets
 * against every combination of a picked number pool. onCreate reads the extras, derives a numeric
 * game code from the game name, fills a ListView with one row per input set, and wires the verify,
 * save and check buttons to listeners that receive this activity. Background work reports back
 * through ResultHandler, which forwards message codes 65536 and 65537 to dispatchMessage to hide
 * or advance the progress bar. ValidateTask counts, for each combination, how many input sets
 * share enough numbers with it and shows a summary dialog.
 */
package tw.com.belsato;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.lotto.CheckBallsClickListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoNumberAdapter;
import app.lotto.LottoRepository;
import app.lotto.VerifyDialogClickListener;
import app.lotto.VerifyStartClickListener;

import app.util.StrUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tw.com.belsato.util.Combination;

public class SmartResult extends LottoMainActivity{

	/**
	 * Built with no context here; the static getUpdater accessor hands it to code outside the
	 * activity.
	 */
	public LottoRepository updater = new LottoRepository();
	public String[] numbers;
	public ArrayList<HashMap<String, String>> resultList;
	public LottoNumberAdapter resultAdapter;
	public String selectType; // 彩種
	public String smartType; // 投注類型
	/**
	 * Game code stored in every list row under "gametype": 1, 2, 33 or 4 by game name, and left at
	 * 0 for any other name.
	 */
	public int gameType;
	public ProgressBar progressBar = null;
	/**
	 * Value pushed to the progress bar when message 65537 arrives; written from outside through
	 * setProgress and read in dispatchMessage.
	 */
	public int progress = 0;
	/**
	 * Created with the activity so the static getter can hand it to background work; it holds the
	 * activity only through a weak reference.
	 */
	public final ResultHandler handler = new ResultHandler(this);
	/**
	 * Input sets as space-separated number strings; ValidateTask parses every token with
	 * Integer.parseInt, so each must be an integer.
	 */
	public String[] lottoSmartArray;
	/**
	 * Comma-separated pair read by ValidateTask: the first value feeds the combination size, and
	 * the second is the minimum count of shared numbers that counts as a hit. An empty tag keeps
	 * the verify button hidden.
	 */
	public String smartTag = "";
	public ListView listView;
	/**
	 * Pool of picked numbers that ValidateTask builds its combinations from.
	 */
	public String[] smartPickNums;

	/**
	 * These static accessors only read or write the public fields of the given activity and add no
	 * logic.
	 */
	public static String getSelectType(SmartResult a) {
		return a.selectType;
	}

	public static String[] getNumbers(SmartResult a) {
		return a.numbers;
	}

	public static LottoRepository getUpdater(SmartResult a) {
		return a.updater;
	}

	public static String getSmartType(SmartResult a) {
		return a.smartType;
	}

	public static int getProgress(SmartResult a) {
		return a.progress;
	}

	public static void setProgress(SmartResult a, int progress) {
		a.progress = progress;
	}

	public static ResultHandler getHandler(SmartResult a) {
		return a.handler;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// getExtras() must be non-null, and SELECT_TYPE and SMART_TYPE must be present, because
		// selectType and smartType are dereferenced below without checks.
		String classTitle = intent.getExtras().getString("TITLE");
		lottoSmartArray = (String[]) intent.getExtras().get("LOTTO_SMART_ARRAY");
		smartTag = intent.getExtras().getString("LOTTO_SMART_TAG", "");
		smartPickNums = (String[]) intent.getExtras().get("SMART_PICK_NUM");
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_smartresult, 1,null);
		onFlagChanged(SmartResult.class.getName(), false);

		listView = (ListView) findViewById(R.id.list);

		selectType = intent.getExtras().getString("SELECT_TYPE");
		smartType = intent.getExtras().getString("SMART_TYPE");
		// Kept as a local and copied to the field further down; a missing INPUT leaves the list
		// without an adapter.
		String[] numbers = intent.getExtras().getStringArray("INPUT");

		TextView tv_title = (TextView)findViewById(R.id.tv_smart_title);
		tv_title.setText(selectType + " : " + smartType);

		progressBar = (ProgressBar) findViewById(R.id.progressbar_smart);
		progressBar.setIndeterminate(false);
		progressBar.setVisibility(View.GONE);

		// Spaces are stripped before matching so a label with inner spaces still hits its branch;
		// the title set above keeps the unstripped text.
		smartType = smartType.replaceAll(" ", "");

		String smart_key1 = "";
		String smart_key2 = "";
		String smart_key3 = "";

		// An unmatched game name leaves gameType at 0 and smart_key1 empty.
		if(selectType.equals("大樂透")){
			gameType = 1;
			smart_key1 = "6";
		} else if(selectType.equals("今彩539")){
			gameType = 2;
			smart_key1 = "5";
		} else if(selectType.equals("威力彩")){
			gameType = 33;
			smart_key1 = "6";
		} else if(selectType.equals("大福彩")){
			gameType = 4;
			smart_key1 = "7";
		}

		// The two digits of the bet label become smart_key2 and smart_key3, for example 中7保5 gives
		// 7 and 5; an unmatched label leaves both empty.
		if(smartType.equals("中6保5")){
			smart_key2 = "6";
			smart_key3 = "5";
		} else if(smartType.equals("中6保4")){
			smart_key2 = "6";
			smart_key3 = "4";
		} else if(smartType.equals("中5保5")){
			smart_key2 = "5";
			smart_key3 = "5";
		} else if(smartType.equals("中5保4")){
			smart_key2 = "5";
			smart_key3 = "4";
		} else if(smartType.equals("中5保3")){
			smart_key2 = "5";
			smart_key3 = "3";
		} else if(smartType.equals("中4保3")){
			smart_key2 = "4";
			smart_key3 = "3";
		} else if(smartType.equals("中7保5")){
			smart_key2 = "7";
			smart_key3 = "5";
		} else if(smartType.equals("中7保6")){
			smart_key2 = "7";
			smart_key3 = "6";
		} else if(smartType.equals("中8保7")){
			smart_key2 = "8";
			smart_key3 = "7";
		} else if(smartType.equals("中8保6")){
			smart_key2 = "8";
			smart_key3 = "6";
		}

		String smartTypeKey = "smart_key1:"+smart_key1+" smart_key2:"+smart_key2+" smart_key3:"+smart_key3;
		this.numbers = numbers;

		if(numbers!=null){
			// The title gains the count of input sets, for example three inputs show [3].
			tv_title.setText(selectType + " : " + smartType + ", 共["+numbers.length+"]柱");

			resultList = new ArrayList<HashMap<String, String>>();

			resultList.clear();
			// 遍歷查詢結果 將結果放到ListView裡面去
			for (int i=0;i < numbers.length;i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("no", String.valueOf(i+1));
				map.put("lotto_number",numbers[i]);
				map.put("gametype",Integer.toString(gameType));
				resultList.add(map);
			}

			// Only the "no" key is bound through the from/to arrays, to the item number view.
			resultAdapter = new LottoNumberAdapter(this,
					resultList,R.layout.row2_ball_list_v2,
							new String[] { "no" },
							new int[] { R.id.tv_item_no});

			listView.setAdapter(resultAdapter);
		}

		Button btnValid = (Button) findViewById(R.id.button_valid);

		// Hidden by default and given a listener only when a tag was supplied.
		btnValid.setVisibility(View.INVISIBLE);
		if(!smartTag.equalsIgnoreCase("")){
			btnValid.setVisibility(View.VISIBLE);
			btnValid.setOnClickListener(new VerifyDialogClickListener(this));
		}

        Button btnSmartSave = (Button) findViewById(R.id.button_save);
        btnSmartSave.setOnClickListener(new VerifyStartClickListener(this));

        Button btnCheck = (Button) findViewById(R.id.button_saved);
        btnCheck.setOnClickListener(new CheckBallsClickListener(this));

        setupAdBanner();

        setTitle(classTitle);

        analytics.setCurrentScreen(this, classTitle, null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
	
    @Override
    public void onPause() {
        super.onPause();
        // adView and setupAdBanner come from the base activity; the null check skips a banner that
        // was never created.
        if (adView != null)
            adView.pause();
    }
	
    @Override
    public void onResume() {
        // The banner is set up again before resuming, but only when one already exists.
        if (adView != null)
        {
            setupAdBanner();
            adView.resume();
        }     
        super.onResume();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity reachable;
     * messages that arrive after it is collected are dropped.
     */
    public static class ResultHandler extends Handler {
        public final WeakReference<SmartResult> activityRef;

        public ResultHandler(final SmartResult activityRef) {
        	this.activityRef = new WeakReference<SmartResult>(activityRef);
        }

        @Override
        public void handleMessage(final Message msg) {
            final SmartResult mActivity = activityRef.get();

            if (mActivity != null) {

                // Any other what code is ignored.
                switch (msg.what) {
                    case 65536: // 完成

                        mActivity.dispatchMessage(65536);

                        break;

                    case 65537: // 進行中
                        mActivity.dispatchMessage(65537);

                        break;
                }
            }
        }
    }
    
    /**
     * UI更新訊息處理
     */
	public final void dispatchMessage(int msgType) {

		// 依訊息分類執行
		switch (msgType) {
		// 65537 pushes the current progress field to the bar; 65536 hides the bar and shows a
		// toast.
		case 65537:

			progressBar.setProgress(progress);
			break;
		case 65536:
			progressBar.setVisibility(View.GONE);

			Toast.makeText(this, "儲存完成!", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
	
    // 比對統計開獎號碼
	public class ValidateTask extends AsyncTask<String, Void, String> {

		/**
		 * Context used for both the progress dialog and the result dialog.
		 */
		public Context context = null;

		public ProgressDialog progressDialog = null;
		
		public ValidateTask(Context context) {
			this.context = context;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			// Any failure while showing the dialog is swallowed, leaving progressDialog null.
			try {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("資料驗證中...");
				progressDialog.show();
			} catch (Exception e) {

			}
		}

		@Override
		public String doInBackground(String... params) {
		
			SparseArray<SparseArray<Integer>> guessResultCountMap =new SparseArray<SparseArray<Integer>>();
			
			// smartTag must hold at least two comma-separated integers, or the parsing below
			// throws.
			String[] smartPrizeVel = smartTag.split(",");
			
			int minPrizeNum=Integer.parseInt(smartPrizeVel[0]);
			int mainPrizeNum=Integer.parseInt(smartPrizeVel[1]);
			
			// The combination size depends on the game: two games take the larger tag value but
			// not below 6 or 7, the other two use a fixed 5 or 6, and an unknown name gives -1.
			// Example: tag "4,5" on the first game gives max(4,5)=5, then max(5,6)=6.
			if(selectType.equals("大樂透")){
				minPrizeNum = minPrizeNum>mainPrizeNum?minPrizeNum:mainPrizeNum;
				minPrizeNum = minPrizeNum>6?minPrizeNum:6;
			} else if(selectType.equals("今彩539")){
				minPrizeNum = 5;
			} else if(selectType.equals("威力彩")){
				minPrizeNum = 6;
			} else if(selectType.equals("大福彩")){
				minPrizeNum = minPrizeNum>mainPrizeNum?minPrizeNum:mainPrizeNum;
				minPrizeNum = minPrizeNum>7?minPrizeNum:7;
			} else {
				minPrizeNum = -1;
			}
			
			// Combinations of smartPickNums taken minPrizeNum at a time, matching the C(n,k) line
			// of the summary; with 10 picks and size 6 that is 210.
			Combination<String> combination = Combination.of(Arrays.asList(smartPickNums), minPrizeNum);
			StrUtil.newBuilder("").append(Combination.of(Arrays.asList(smartPickNums), minPrizeNum).getCombinationCount()).toString();
			
			//for 注數
			int i = 0;
			// i numbers the combinations from 1 and keys guessResultCountMap; after the loop it
			// equals the total count of combinations.
			for (List<String> list : combination) {
				
				i++;
				
				String[] nums = list.toArray(new String[0]);
				
				Integer[] pickNums2 = new Integer[nums.length];
			    for(int k = 0; k < nums.length; k++) {
			    	pickNums2[k] = Integer.parseInt(nums[k]);
			    }
				// Parsed to integers so matching goes by value, and "05" equals "5".
				HashSet<Integer> otherSet = new HashSet<Integer>(Arrays.asList(pickNums2));
				
				//Re-Check
				for (String lottoDetailStr : lottoSmartArray){
					
					String[] lottoDetailArray = lottoDetailStr.split(" ");
					Integer[] intdetailArray = new Integer[lottoDetailArray.length];
					for(int j = 0; j < lottoDetailArray.length; j++) {
						intdetailArray[j] = Integer.parseInt(lottoDetailArray[j]);
				    }
			        Set<Integer> result1 = new HashSet<Integer>(otherSet);        
			        Set<Integer> result2 = new HashSet<Integer>(Arrays.asList(intdetailArray));
			        
			        // After retainAll, result1 holds only the numbers this combination shares with
			        // the current input set.
			        result1.retainAll(result2);
			        
			        Integer[] num = result1.toArray(new Integer[result1.size()]);
			        
			        // Only overlaps of at least mainPrizeNum count; per combination the map
			        // records how many input sets share each overlap size, for example {5:2, 6:1}.
			        if(num.length>=mainPrizeNum){
			        	if(guessResultCountMap.indexOfKey(i)<0){
			        		SparseArray<Integer> guessSameCountMap = new SparseArray<Integer>();
			        		guessSameCountMap.put(num.length, 1);
			        		guessResultCountMap.put(i, guessSameCountMap);
			        	} else {
			        		SparseArray<Integer> guessSameCountMap = guessResultCountMap.get(i);
			        		if(guessSameCountMap.indexOfKey(num.length)<0){
			        			guessSameCountMap.put(num.length, 1);
			        		} else {
			        				guessSameCountMap.setValueAt(guessSameCountMap.indexOfKey(num.length), guessSameCountMap.get(num.length)+1);
			        		}
			        		guessResultCountMap.setValueAt(guessResultCountMap.indexOfKey(i), guessSameCountMap);
			        	}
			        }

				}
			}
			
			progressDialog.dismiss();

			// The summary shows pool size, combination size, combination count, input set count
			// and how many combinations had at least one hit. Because the map never has more keys
			// than i, the pass text appears only when every combination had a hit.
			return String.format("Ｃ（%d,%d）＝ %d（窮舉號碼數）\n聰包注數： %d\n符合回數：『%d』\n\n驗證結果：%s \n\n明細：%s"
					, smartPickNums.length
					, minPrizeNum
					, Combination.of(Arrays.asList(smartPickNums), minPrizeNum).getCombinationCount()
					, lottoSmartArray.length
					, guessResultCountMap.size()
					, (i<=guessResultCountMap.size()?"「完全正確」":"「驗證有誤」")
							, ""
         	 		);
		} 

		@Override
		public void onPostExecute(String result)
		{
			// Runs on the UI thread with the formatted summary from doInBackground.
			new AlertDialog.Builder(context).setMessage(result).setPositiveButton(R.string.msg_confire_ok, null).show();
			
		}

	}

}
