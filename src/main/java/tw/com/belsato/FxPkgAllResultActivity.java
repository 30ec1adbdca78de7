/*
 * Fetches ranked ball numbers for one game and one analysis type from a server, turns them into
 * rows of picks and shows those rows in a list. onCreate maps the SELECT_TYPE extra to gameType
 * and gameCode, reads fxType, lets buildUrl compose a request with a random period, and starts
 * LottoFetchTask. The task's background step returns either "SUCCESS" plus the payload or an
 * "ERROR," message. onPostExecute parses the payload, checks the ball count for the game, hands
 * the numbers to a row generator and rebuilds resultList and the adapter. The static accessors
 * expose the activity's state to the button listeners, and ActivityHandler forwards progress
 * messages to updateProgress, which reads the shared static progressBar and progressValue.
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
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.lotto.LottoNumberGenerator;
import app.lotto.PickGenerator38;
import app.lotto.PickGenerator49;
import app.lotto.LottoPicker;
import app.lotto.LottoMainActivity;
import app.lotto.LottoNumberAdapter;
import app.lotto.FxPkgAllResultClickListener;
import app.lotto.ResultSaveClickListener;
import app.lotto.CheckBallsClickListener2;
import app.lotto.LottoRepository;

import support.app.base.util.Common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FxPkgAllResultActivity extends LottoMainActivity {
    /**
     * Numeric game id sent as the gametype query parameter; onCreate sets it together with
     * gameType, and it stays 0 when SELECT_TYPE matches none of the four names.
     */
    public int gameCode;
    public int gameType; // 遊戲種類: 1:大樂透 / 2:今彩539 / 3:威力彩 / 4:大福彩
    /**
     * Analysis kind from the FX_TYPE extra; buildUrl writes a URL only for values 0 to 6, and
     * getFxTypeName knows 0 to 7.
     */
    public int fxType;
    public String selectType;
    public LottoNumberAdapter adapter;
    public ArrayList<HashMap<String, String>> resultList;
    public ListView listView;
    /**
     * Static, so the bar and value are shared by every instance; progressValue must be set before
     * message 65537 is sent, because updateProgress copies it onto the bar.
     */
    public static ProgressBar progressBar;
    public static int progressValue;
    public LottoRepository random = new LottoRepository();
    /**
     * Starts empty and keeps its previous value whenever buildUrl takes its default branch.
     */
    public String url = "";
    public final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity alive;
     * once the activity is collected, handleMessage drops the message.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<FxPkgAllResultActivity> activityRef;
       
        public ActivityHandler(FxPkgAllResultActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FxPkgAllResultActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 65536:
                    activity.updateProgress(65536);
                    break;
                case 65537:
                    activity.updateProgress(65537);
                    break;
            }
        }
    }

    // 65536: 儲存完成, 65537: 更新進度
    public final void updateProgress(int what) {
        // Any code other than 65536 and 65537 is ignored.
        switch (what) {
            case 65536:
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "儲存完成!", Toast.LENGTH_SHORT).show();
                break;
            case 65537:
                progressBar.setProgress(progressValue);
                break;
        }
    }

    /**
     * resultList is null until the first successful fetch has finished, so callers of this
     * accessor see null before then.
     */
    public static ArrayList<HashMap<String, String>> getResultList(FxPkgAllResultActivity a) {
        return a.resultList;
    }

    public static String getSelectType(FxPkgAllResultActivity a) {
        return a.selectType;
    }

    public static LottoRepository getRandom(FxPkgAllResultActivity a) {
        return a.random;
    }

    public static ActivityHandler getHandler(FxPkgAllResultActivity a) {
        return a.handler;
    }

    public static int getGameType(FxPkgAllResultActivity a) {
        return a.gameType;
    }

    public static String getUrl(FxPkgAllResultActivity a) {
        return a.url;
    }

    /**
     * Rebuilds url with a fresh random period; callers read the new value through getUrl
     * afterwards.
     */
    public static void refreshUrl(FxPkgAllResultActivity a) {
        a.buildUrl();
    }

    /**
     * Any value outside 0 to 7 yields an empty name.
     */
    public static String getFxTypeName(FxPkgAllResultActivity activity) {
        switch (activity.fxType) {
            case 0:
                return "超熱門";
            case 1:
                return "爆冷門";
            case 2:
                return "連號";
            case 3:
                return "連莊";
            case 4:
                return "未開遺漏";
            case 5:
                return "拖牌";
            case 6:
                return "同尾";
            case 7:
                return "幸運之神";
            default:
                return "";
        }
    }

    /**
     * Math.random() is in [0, 1), so minPeriod plus (int)(random * (max - min + 1)) lies in
     * min..max inclusive: 300..999 by default and 150..600 for gameType 3.
     */
    public final void buildUrl() {
        int periode = 0;// 期別
        int minPeriod =300;
        int splitPeriod =600;
        int maxPeriod = 999;
        String periods = "1";

        if(gameType==3){
        	maxPeriod =600 ;
        	minPeriod =150 ;
        }
        
        periode  = minPeriod + (int) (Math.random() * (maxPeriod-minPeriod+1));
        // Hot and cold analyses switch to all periods at or above splitPeriod; for example 742
        // becomes periods=ALL with periode=0, while 415 keeps periods=1 and periode=415. For
        // gameType 3 only a draw of exactly 600 reaches ALL.
        if(fxType==0 || fxType==1){ // 熱門冷門
            // 分別讀不同的期別資料
            if (periode >= splitPeriod){
                periode =0;
                periods = "ALL";
            }else{
                periods = "1";
            }           	
        }
        
        // Every case that reaches the assignment below replaces this value, so the fxType string
        // itself is never used as the URL.
        String add_url = fxType + "";
        switch (fxType) {
            case 0:// 超熱門
                // Cases 0 and 1 differ only in rnktype, ASC for hot and DESC for cold, over ranks
                // 1 to 49.
                add_url = GlobalApplication.lotto649V3Url + "?gametype=" + gameCode + "&periods=" + periods + "&periode="+ periode + "&rnktype=ASC&rnks=1&rnke=49&fill_ind=Y";
                break;
            case 1:// 爆冷門
                add_url = GlobalApplication.lotto649V3Url + "?gametype=" + gameCode + "&periods=" + periods + "&periode="+ periode + "&rnktype=DESC&rnks=1&rnke=49&fill_ind=Y";
                break;
            case 2:// 連號
                add_url = GlobalApplication.contiUrl + "?gametype=" + gameCode + "&periods=" + "1" + "&periode="+ periode + "&rnks=49&fill_ind=Y";
            	break;
            case 3:// 連莊
            	add_url = GlobalApplication.repeatUrl + "?gametype=" + gameCode + "&periods=" + "1" + "&periode="+ periode + "&rnks=49&fill_ind=Y";
            	break;
            case 4:// 未開遺漏
                // The omission query ignores the random period and always asks for periode 2.
                periode = 2;
                add_url = GlobalApplication.omissionUrl + "?gametype=" + gameCode + "&periods=1&periode="+ periode + "&rnks=49&fill_ind=Y";
                break;
            case 5:// 拖牌
                // periods is always "1" here, because only fxType 0 and 1 change it.
                add_url = GlobalApplication.dragUrl + "?gametype=" + gameCode + "&periods=" + periods + "&periode="+ periode + "&rnks=49&fill_ind=Y";
                break;
            case 6:// 同尾
                add_url = GlobalApplication.tailUrl + "?gametype=" + gameCode + "&periods=" + periods + "&periode="+ periode + "&rnks=49&fill_ind=Y";
                break;
            // Unknown fxType returns before url is assigned, so url keeps its earlier value.
            default:
                return;
        }
        url = add_url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getExtras() is used without a null check, so the starting Intent must carry extras;
        // TITLE becomes the screen title and is also passed to the saved-numbers listener.
        String title = intent.getExtras().getString("TITLE");
        boolean isLucky7 = intent.getExtras().getBoolean("IsLucky7");
        
        Common.setupActionBar(this, "選號", R.layout.actionbar_fxpkgallresult, 1, null);

        listView = (ListView)findViewById(R.id.list);

        onFlagChanged(FxPkgAllResultActivity.class.getName(), false);
        selectType = intent.getExtras().getString("SELECT_TYPE");
        fxType = intent.getExtras().getInt("FX_TYPE ");
        // An unmatched name leaves gameType 0, which matches no case in onPostExecute. rows then
        // stays null, Arrays.sort throws, and the catch block shows the error dialog. A missing
        // SELECT_TYPE throws right here.
        if (selectType.equals("大樂透")) {
            this.gameType = 1;
            this.gameCode = 649;
        } else if(selectType.equals("威力彩")) {
            this.gameType = 3;
            this.gameCode = 638; 
        } else if(selectType.equals("今彩539")) {
            this.gameType = 2;
            this.gameCode = 539; 
        } else if(selectType.equals("大福彩")) {
        	this.gameType = 4;
        	this.gameCode = 740; 
        }
        
        TextView fxTitleTv = (TextView) findViewById(R.id.tv_fxpkgall_title);
        
        // Only gameType 3 gets this note, because onPostExecute appends a random second-zone ball
        // to each of its rows.
        if(gameType==3){
        	fxTitleTv.setText("第二區球號為隨機產生!");
        }
        
        // set item background
        listView.setBackgroundColor(getCompatColor(this, R.color.yellow));

        // The bar starts hidden and determinate; updateProgress hides it again on message 65536.
        progressBar = (ProgressBar) findViewById(R.id.progressbar_smart);
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.GONE);

        // Must run after fxType and gameCode are set, since buildUrl reads both.
        buildUrl();
        String[] requestUrl = {url};

        // The activity is the task's context, so the progress dialog is attached to this screen.
        LottoFetchTask httptask = new LottoFetchTask(this);
        httptask.execute(requestUrl);
        
        Button button = (Button) findViewById(R.id.button_refresh);
        // Each listener receives the activity and reaches its state through the static accessors
        // above.
        button.setOnClickListener(new FxPkgAllResultClickListener(this));
        
        Button button2 = (Button) findViewById(R.id.button_save);
        button2.setOnClickListener(new ResultSaveClickListener(this, isLucky7));
        
        button2 = (Button) findViewById(R.id.button_saved_number);
        button2.setOnClickListener(new CheckBallsClickListener2(this, title));
        
        // Set up Ad
        setupAdBanner();
        
        setTitle(title);
        // The screen is reported to analytics under the same title shown in the bar.
        analytics.setCurrentScreen(this, title, null);
    }

    /**
     * Inner class, so onPostExecute can write resultList, adapter and listView of the enclosing
     * activity directly.
     */
    public class LottoFetchTask extends AsyncTask<String, Void, Object> {

        public Context context;
        public ProgressDialog progressDialog = null;

        public LottoFetchTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // A failure here is swallowed so the fetch still runs; progressDialog may then be
            // null, and each later dismiss is wrapped in its own try.
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.getWindow().setBackgroundDrawable(null);
                progressDialog.setMessage("資料讀取中...");
                progressDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public Object doInBackground(String... arg0) {

            String[] url = arg0;
            Common.log("BACKGROUND", url[0]);

            HttpURLConnection urlConnection = null;
            try {
                // Only the first line of the response is read; anything after it is ignored.
                URL targetUrl = new URL(url[0]);
                urlConnection = (HttpURLConnection) targetUrl.openConnection();
                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputReader = new InputStreamReader(inputStream);
                BufferedReader bufReader = new BufferedReader(inputReader);

                // 讀取返回訊息
                String line = bufReader.readLine();
                bufReader.close();

                // 取資料
                String[] rawDatas = line.split(":");
                String temp0 = "temp0=" + rawDatas[0];

                if (!rawDatas[0].equals("1")) {
                    return "ERROR,讀取資料發生錯誤,請確定網路連線是否正常?";
                }

                line = rawDatas[1];
                line = "SUCCESS" + line;
                return line;

            } catch (Exception e) {
                return "ERROR,讀取資料發生錯誤,請確定網路連線是否正常?";
            } finally {
                // Runs on every path, including the early error return.
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        @Override
        public void onPostExecute(Object resultObj) {
            String result = (String) resultObj;
            String[] resultAry;
            // Both prefixes returned by doInBackground have at least five characters, so
            // substring(0, 5) does not throw once the empty case is handled.
            if (result.equals("")) {
                try {
                    new AlertDialog.Builder(FxPkgAllResultActivity.this)
                            .setMessage("很抱歉,無符合的資料,請再執行一次!").setPositiveButton("確定", null)
                            .setIcon(R.drawable.icon).setTitle("訊息").show();
                } catch (Exception e) {
                    return;
                }
            } else if (result.substring(0, 5).equals("ERROR")) {
                try {
                    new AlertDialog.Builder(FxPkgAllResultActivity.this)
                            .setMessage("讀取資料發生錯誤,請確定網路連線是否正常?").setPositiveButton("確定", null)
                            .setIcon(R.drawable.icon).setTitle("訊息").show();
                } catch (Exception e) {
                    return;
                }
            } else {
            	
            	// Strips the prefix added in doInBackground; replace also removes any later
            	// occurrence of the word.
            	result = result.replace("SUCCESS", "");
                try {

                    // Records are separated by ";" and only the first comma field of each is kept;
                    // for example "07,12;33,9" yields balls 7 and 33.
                    resultAry = result.split(";");

                    ArrayList<HashMap<String, String>> ballNumbers = new ArrayList<>();
                    int[] ballNo;

                    for (int i = 0; i < resultAry.length; i++) {
                        String teStr = resultAry[i];

                        String[] ary1 = teStr.split(",");

                        HashMap<String, String> pograms = new HashMap<>();
                        pograms.put("ball", ary1[0]);
                        ballNumbers.add(pograms);

                        String test = i + ":" + ary1[0];
                    }

                    ballNo = new int[ballNumbers.size()];
                    for (int k = 0; k < ballNumbers.size(); k++) {
                        // A non-numeric field throws NumberFormatException, which is caught below
                        // and shown as an application error.
                        ballNo[k] = Integer.parseInt(ballNumbers.get(k).get("ball"));
                        String test = k + ":" + ballNo[k];
                    }

                    String test = "" + gameType;

                    String rows[] = null;
                    // 球號數量不符時只顯示訊息, 不更新清單
                    boolean noData = false;
                    
                    switch (gameType) {
                        case 1:
                            test = ballNo.length + "";
                            // gameType 1 needs exactly 49 numbers; any other count shows the
                            // no-data message and leaves the current list untouched.
                            if(ballNo.length != 49) {
                                try {
                                    new AlertDialog.Builder(FxPkgAllResultActivity.this)
                                            .setMessage("很抱歉,無符合的資料,請再執行一次!").setPositiveButton("確定", null)
                                            .setIcon(R.drawable.icon).setTitle("訊息").show();
                                } catch (Exception ignored) {
                                    return;
                                }
                                noData = true;
                                break;
                            }
                            PickGenerator49 pickGenerator = new PickGenerator49();
                            // buildRows takes 0-based indexes, as mixPicks does.
                            for (int k = 0; k < ballNo.length; k++) ballNo[k]--;
                            rows = pickGenerator.buildRows(ballNo);
                            // buildRows must return at least nine rows, otherwise the index access
                            // throws and the catch block reports the error.
                            test = rows[0] + "\n" + rows[1] + "\n" + rows[2] + "\n"
                                    + rows[3] + "\n" + rows[4] + "\n" + rows[5] + "\n" + rows[6] + "\n" + rows[7] + "\n" + rows[8];
                            break;
                        case 2:
                            test = ballNo.length + "";
                            // gameType 2 needs exactly 39 numbers, which go to formatGroups as
                            // received, without the 0-based shift used for gameTypes 1 and 3.
                            if(ballNo.length != 39) {
                                try {
                                    new AlertDialog.Builder(FxPkgAllResultActivity.this)
                                            .setMessage("很抱歉,無符合的資料,請再執行一次!").setPositiveButton("確定", null).show();
                                } catch (Exception ignored) {
                                    return;
                                }
                                noData = true;
                                break;
                            }
                            LottoNumberGenerator ball539Generator = new LottoNumberGenerator();
                            rows = ball539Generator.formatGroups(ballNo);
                            
                            test = rows[0] + "\n" + rows[1] + "\n" + rows[2] + "\n"
                                    + rows[3] + "\n" + rows[4] + "\n" + rows[5] + "\n" + rows[6] + "\n" + rows[7];
                            break;
                        case 3:
                            test = ballNo.length + "";
                            // gameType 3 needs exactly 38 numbers.
                            if(ballNo.length != 38) {
                                try {
                                    new AlertDialog.Builder(FxPkgAllResultActivity.this)
                                            .setMessage("很抱歉,無符合的資料,請再執行一次!").setPositiveButton("確定", null)
                                            .setIcon(R.drawable.icon).setTitle("訊息").show();
                                    progressDialog.getWindow().setBackgroundDrawable(null);
                                } catch (Exception ignored) {
                                    return;
                                }
                                noData = true;
                                break;
                            }
                            PickGenerator38 pickGenerator2 = new PickGenerator38();
                            // Shifted to 0-based indexes before buildRows, as for gameType 1.
                            for (int k = 0; k < ballNo.length; k++) ballNo[k]--;
                            rows = pickGenerator2.buildRows(ballNo);
                            // 第二區球號隨機產生, 已用過的號碼不再重複
                            String special0 = "0";
                            int special = random.randomBallExcluding(8, special0.split(","));

                            // Trace with draws 5 then 3: at k=0 special0 is "0" and becomes "05";
                            // at k=1 it becomes "05," and then "05,03". A new number is drawn only
                            // while another row remains.
                            for (int k = 0; k <= rows.length - 1; k++) {
                                if (k != 0)
                                    special0 = special0 + ",";
                                // Each row gets its second-zone number appended as a zero-padded
                                // field, e.g. "...,05".
                                rows[k] = rows[k] + "," + String.format("%02d", special);
                                if (special0.equalsIgnoreCase("0"))
                                    special0 = String.format("%02d", special);
                                else
                                    special0 = special0 + String.format("%02d", special);

                                if (k < rows.length - 1)
                                    special = random.randomBallExcluding(8, special0.split(","));
                            }

                            test = rows[0] + "\n" + rows[1] + "\n" + rows[2] + "\n"
                                    + rows[3] + "\n" + rows[4] + "\n" + rows[5] + "\n" + rows[6] + "\n" + rows[7];
                            break;
                        case 4:
                            test = ballNo.length + "";
                            // gameType 4 needs exactly 40 numbers; formatRows receives them
                            // unshifted and must return at least six rows.
                            if(ballNo.length != 40) {
                                try {
                                    new AlertDialog.Builder(FxPkgAllResultActivity.this)
                                            .setMessage("很抱歉,無符合的資料,請再執行一次!").setPositiveButton("確定", null).show();
                                } catch (Exception ignored) {
                                    return;
                                }
                                noData = true;
                                break;
                            }
                            LottoPicker picker = new LottoPicker(); // 大福彩
                            rows= picker.formatRows(ballNo);
                            test = rows[0] + "\n" + rows[1] + "\n" + rows[2] + "\n" + rows[3] + "\n" + rows[4] + "\n" + rows[5];
                            break;
                    }
                            
                    // After a count mismatch noData is true, so the previously shown list and
                    // adapter stay in place.
                    if (!noData) {
                        // A new list replaces the old one, so getResultList hands listeners the
                        // rows from the latest fetch.
                        resultList = new ArrayList<>();
                        resultList.clear();

                        // Rows are sorted as strings, character by character, and the sequence
                        // numbers below are assigned after sorting, so "no" runs 1..n in sorted
                        // order.
                        Arrays.sort(rows);
                        for (int i = 0; i < rows.length; i++) {
                            HashMap<String, String> pograms = new HashMap<>();
                            pograms.put("no", String.valueOf(i + 1));// 序號
                            // Commas become spaces for display, e.g. "03,11,25" becomes "03 11
                            // 25".
                            pograms.put("lotto_number", rows[i].replace(",", " "));
                            pograms.put("gametype", Integer.toString(gameType));
                            resultList.add(pograms);
                        }

                        // Only the "no" key is bound to a view through from/to.
                        String[] from = new String[]{"no"};
                        int[] to = new int[]{R.id.tv_item_no};
                        adapter = new LottoNumberAdapter(FxPkgAllResultActivity.this, resultList, R.layout.row2_ball_list_v2, from, to);
                        listView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                    try {
                        new AlertDialog.Builder(FxPkgAllResultActivity.this)
                                .setMessage("很抱歉,應用程式發生錯誤:" + e.getMessage()).setPositiveButton("確定", null)
                                .setIcon(R.drawable.icon).setTitle("訊息").show();
                    } catch (Exception ignored) {
                    }
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    return;
                }
            }
            // Reached after success, a no-data message or an error result.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // adView comes from the base class and is paused only if it exists.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        // The banner is set up again before resuming, and only when adView already exists;
        // super.onResume() runs after this.
        if (adView != null) {
            setupAdBanner();
            adView.resume();
        }
        super.onResume();
    }
}
