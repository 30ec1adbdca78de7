/*
 * Sets up a lottery number-picking screen and fills its number grids. onCreate reads the game
 * name, analysis type (fxType) and user numbers from the intent extras, and shows "?"
 * placeholders. It then sets the candidate pool in balls and the gameTypeCode. For fxType 7 and
 * 99, showBalls completes a set locally from balls. For every other fxType, updateTitleAndUrl
 * builds a query url with a random period window, and ResultLoadTask fetches ranked numbers from
 * it and completes the set on the UI thread. Both paths show the result through BallAdapter, and a
 * second grid holds one extra number for gameType 3.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.lotto.LottoNumberGenerator;
import app.lotto.PickGenerator38;
import app.lotto.PickGenerator49;
import app.lotto.LottoPicker;
import app.lotto.LottoMainActivity;
import app.lotto.HelpClickListener;
import app.lotto.RandomGenerateClickListener;
import app.lotto.QueryClickListener;
import app.lotto.SaveClickListener2;
import app.lotto.ResultButtonListener;
import app.lotto.LottoRepository;
import app.util.StrUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * adView, analytics, setupAdBanner and onFlagChanged are not declared in this class, so they come
 * from LottoMainActivity.
 */
public class FxResultActivity extends LottoMainActivity {

  /**
   * mainAdapter feeds gridMain with the main set; userBallsAdapter feeds gridUserBalls with the
   * single extra number used by gameType 3.
   */
  public BallAdapter mainAdapter;
  public BallAdapter userBallsAdapter;

  public GridView gridMain;
  public GridView gridUserBalls;
  public TextView tvUserBalls;
  public TextView tvUserDefineBall;
  public ToggleButton toggleUserDefineBalls;

  /**
   * Starts as the full pool for the chosen game and becomes the parsed user numbers when fxType is
   * 99. showBalls and ResultLoadTask read it, and setBalls lets outside code replace it.
   */
  public int[] balls = null;
  /**
   * Nothing in this class reads it; it is reachable only through getHelper.
   */
  public LottoRepository helper = new LottoRepository();
  /**
   * Rebuilt by updateTitleAndUrl for fxType 0 to 6. Cases 7 and 99 assign nothing, so it keeps its
   * previous value.
   */
  public String url = "";
  // 使用自選球號
  public Boolean userBallsEnabled = false;
  /**
   * Comma-joined user numbers, e.g. "03,17,25", shown in the tv_show label while userBallsEnabled
   * is true.
   */
  public String userBallsText = "";
  
  /**
   * Read from an extra; it becomes part of the title and of getFxTypeName for fxType 99.
   */
  public String fansName = "";
  /**
   * Must equal one of the four game strings tested in onCreate. Any other value leaves gameType at
   * 0 and balls at null.
   */
  public String selectType;
  public int fxType;//0超熱門,1暴冷門,2.連號,連莊,未開遺漏,拖牌,同尾,幸運之神,99粉絲精選
  public int gameType;//1:大樂透,2:今彩539, 3:威力彩, 4:大福彩

  public int gameTypeCode=0;//遊戲代碼:大樂透649,威力彩638,今彩539,大福彩740
  // 創立號碼陣列，用於建立號碼
  // 大樂透
  public int ballNumbers49[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49};
  // 威力彩
  public int ballNumbers38[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38};
  // 大福彩
  public int ballNumbers40[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40};
  // 今彩539
  public int ballNumbers39[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39};

  /**
   * Set in onCreate to true whenever the extras held anything other than a single empty string. It
   * is not read elsewhere in this class.
   */
  public boolean userBallsAdded = false;
  /**
   * Two-digit number strings from the USERDEFINDBALLS extra. onCreate trims them to the current
   * pool's range.
   */
  public String[] userDefinedBalls;

  /**
   * Completes a set from the given candidates without any network call. Types 1 and 3 use
   * completePicks, type 4 uses padNumbers and type 2 uses drawNumbers. Each generator is built
   * from, and given, the same array. The result is zero-padded with %02d, so 7 becomes "07", and
   * the set has 6, 6, 7 or 5 entries respectively.
   */
  public final void showBalls(int type, int balls[]) {

    String[] ballsShow = null;

    String[] userBallsShow = null;
    switch (type) {
      case 1:
        // 大樂透
        ballsShow = new String[6];
        int randBalls649[] = null;
        String msg = "" + balls.length;

        PickGenerator49 helper449 = new PickGenerator49(balls);
        randBalls649 = helper449.completePicks(balls);

        // 補號組合完成後的球號
        ballsShow[0] = String.format("%02d", randBalls649[0]);
        ballsShow[1] = String.format("%02d", randBalls649[1]);
        ballsShow[2] = String.format("%02d", randBalls649[2]);
        ballsShow[3] = String.format("%02d", randBalls649[3]);
        ballsShow[4] = String.format("%02d", randBalls649[4]);
        ballsShow[5] = String.format("%02d", randBalls649[5]);

        String msgBalls = ballsShow[0] + ":" + ballsShow[1] + ":" + ballsShow[2] + ":" + ballsShow[3] + ":" + ballsShow[4] + ":" + ballsShow[5];

        break;

      case 3:
        // 威力彩
        ballsShow = new String[6];
        PickGenerator38 helper638 = new PickGenerator38(balls);
        int randBalls638[] = null;
        randBalls638 = helper638.completePicks(balls);
        //補號組合完成後的球號
        ballsShow[0] = String.format("%02d", randBalls638[0]);
        ballsShow[1] = String.format("%02d", randBalls638[1]);
        ballsShow[2] = String.format("%02d", randBalls638[2]);
        ballsShow[3] = String.format("%02d", randBalls638[3]);
        ballsShow[4] = String.format("%02d", randBalls638[4]);
        ballsShow[5] = String.format("%02d", randBalls638[5]);

        userBallsShow = new String[1];
        // Only the first element returned by pickOne is shown as the extra number.
        userBallsShow[0] = String.format("%02d", helper638.pickOne()[0]);

        // 顯示自選球
        userBallsAdapter.setItems(userBallsShow);
        gridUserBalls.setAdapter(userBallsAdapter);
        break;

      case 4:
        // 大福彩
        ballsShow = new String[7];
        LottoPicker helper740 = new LottoPicker(balls);
        int randBalls740[] = null;
        randBalls740 = helper740.padNumbers(balls);

        //補號組合完成後的球號
        ballsShow[0] = String.format("%02d", randBalls740[0]);
        ballsShow[1] = String.format("%02d", randBalls740[1]);
        ballsShow[2] = String.format("%02d", randBalls740[2]);
        ballsShow[3] = String.format("%02d", randBalls740[3]);
        ballsShow[4] = String.format("%02d", randBalls740[4]);
        ballsShow[5] = String.format("%02d", randBalls740[5]);
        ballsShow[6] = String.format("%02d", randBalls740[6]);

        break;

      case 2:
        // 今彩539
        ballsShow = new String[5];
        LottoNumberGenerator helper539 = new LottoNumberGenerator(balls);
        int randBalls539[] = null;
        randBalls539 = helper539.drawNumbers(balls);

        //補號組合完成後的球號,今彩539
        ballsShow[0] = String.format("%02d", randBalls539[0]);
        ballsShow[1] = String.format("%02d", randBalls539[1]);
        ballsShow[2] = String.format("%02d", randBalls539[2]);
        ballsShow[3] = String.format("%02d", randBalls539[3]);
        ballsShow[4] = String.format("%02d", randBalls539[4]);
        break;

    }

    // 顯示選出來的球
    mainAdapter.setItems(ballsShow);
    gridMain.setAdapter(mainAdapter);
  }

  /**
   * Converts number strings to ints, e.g. {"03","17"} gives {3,17}. A null input returns null, and
   * a non-numeric entry throws NumberFormatException to the caller.
   */
  public int[] parseBalls(String[] strBalls) throws Exception {
    int[] intBalls = null;
    if (strBalls != null) {
      intBalls = new int[strBalls.length];
      for (int i = 0; i < strBalls.length; i++) {
        intBalls[i] = Integer.parseInt(strBalls[i]);
      }
    }
    return intBalls;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // This title is used for the window title and the screen name; updateTitleAndUrl reads the
    // same extra again.
    String title = intent.getExtras().getString("TITLE");

    StrUtil.setupActionBar(this, "選號", R.layout.actionbar_fxresult, 1, null);
    this.onFlagChanged(FxResultActivity.class.getName(), false);

    // 接收 Extra傳過來
    selectType = intent.getExtras().getString("SELECT_TYPE");
    fxType = intent.getExtras().getInt("FX_TYPE ");
    userDefinedBalls = intent.getExtras().getStringArray("USERDEFINDBALLS");
    fansName = intent.getExtras().getString("FANS_NAME ");

    String tgameType = "" + selectType;
    // A single "?" placeholder fills the extra-number grid until a number is picked.
    String[] ballsShow = {"?"};
    String[] mainBallsShow = null;

    // 第2 grid
    gridMain = (GridView) findViewById(R.id.grid2);
    mainAdapter = new BallAdapter();
    gridMain.setAdapter(mainAdapter);

    // 自選區
    gridUserBalls = (GridView) findViewById(R.id.grid3);
    tvUserBalls = (TextView) findViewById(R.id.tv638);
    userBallsAdapter = new BallAdapter();
    userBallsAdapter.setItems(ballsShow);
    gridUserBalls.setAdapter(userBallsAdapter);
    // The extra-number grid and its label start hidden; only the 威力彩 branch below shows them.
    gridUserBalls.setVisibility(View.GONE);
    tvUserBalls.setVisibility(View.GONE);

    // grid 6
    if (selectType.equals("大樂透")) {
      gameType = 1;//1:大樂透
      mainBallsShow = new String[]{"?", "?", "?", "?", "?", "?"};
      gridUserBalls.setVisibility(View.GONE);
      tvUserBalls.setVisibility(View.GONE);

    } else if (selectType.equals("威力彩")) {
      gameType = 3;//3:威力彩
      mainBallsShow = new String[]{"?", "?", "?", "?", "?", "?"};
      userBallsAdapter.setItems(ballsShow);
      gridUserBalls.setAdapter(userBallsAdapter);
      gridUserBalls.setVisibility(View.VISIBLE);
      tvUserBalls.setVisibility(View.VISIBLE);

    } else if (selectType.equals("大福彩")) {
      gameType = 4;//4:大福彩
      mainBallsShow = new String[]{"?", "?", "?", "?", "?", "?", "?"};
      gridUserBalls.setVisibility(View.GONE);
      tvUserBalls.setVisibility(View.GONE);

    } else if (selectType.equals("今彩539")) {
      gameType = 2;//2:今彩539
      mainBallsShow = new String[]{"?", "?", "?", "?", "?"};
      gridUserBalls.setVisibility(View.GONE);
      tvUserBalls.setVisibility(View.GONE);

    }

    mainAdapter.setItems(mainBallsShow);
    gridMain.setAdapter(mainAdapter);

    // 不使用自選球號
    this.userBallsEnabled = false;

    // Maps gameType to its pool and to the gametype query value. This must run before
    // updateTitleAndUrl, which puts gameTypeCode into the url.
    switch (gameType) {
      case 1:
        balls = ballNumbers49;
        gameTypeCode=649;
        break;
      case 2:
        balls = ballNumbers39;
        gameTypeCode=539;
        break;
      case 3:
        balls = ballNumbers38;
        gameTypeCode=638;
        break;
      case 4:
        balls = ballNumbers40;
        gameTypeCode=740;
        break;
    }

    // A single empty string, as in [""], means no user numbers were passed.
    if (userDefinedBalls[0].equals("") && userDefinedBalls.length == 1) {
      userBallsAdded = false;
    } else {
      userBallsAdded = true;
      // 將陣列轉成ArrayList,才用ArrayList的remove特性
      ArrayList<String> list = new ArrayList<String>();
      Collections.addAll(list, userDefinedBalls);
      // 移除超過選號的自選球號
      switch (gameType) {
        case 1:
          // 大樂透
          break;
        case 2:
          // 539
          for (int i = 40; i <= 49; i++) {
            String ns = String.format("%02d", i);
            list.remove(ns);
          }
          break;
        case 3:
          // 威力彩
          for (int i = 39; i <= 49; i++) {
            String ns = String.format("%02d", i);
            list.remove(ns);
          }
          break;
        case 4:
          // 大福彩
          for (int i = 41; i <= 49; i++) {
            String ns = String.format("%02d", i);
            list.remove(ns);
          }
          break;
      }
      String msg1 = list.toString();
      userDefinedBalls = list.toArray(new String[0]);
      String strCount=""+userDefinedBalls.length;
    }
    // 粉絲精選類別,重新處理userDefinedBalls陣列
    if (this.fxType == 99) {//粉絲精選類別
        LinearLayout row2 = (LinearLayout) findViewById(R.id.linearLayout2);
        row2.setVisibility(View.GONE);        
        try {
        balls=parseBalls(userDefinedBalls);
      } catch (Exception e) {
        AlertDialog dialog = new AlertDialog.Builder(this)
           .setMessage("很抱歉程式發生錯誤,請結束後再執行一次,謝謝!")
           .setPositiveButton("確定", null).show();
        e.printStackTrace();
      }
    }

    // Numbers are joined with a leading comma that is stripped below. ["03","17"] gives ",03,17"
    // and then "03,17"; the empty case [""] gives "," and then "".
    if (userDefinedBalls != null) {
      for (String number : userDefinedBalls) {
        this.userBallsText = this.userBallsText + "," + number;
      }

    }
    // 去除開頭的逗號

    if (this.userBallsText.length() > 0) {
      this.userBallsText = this.userBallsText.substring(1, this.userBallsText.length());
    }

    // These views must be found before updateTitleAndUrl runs, because it hides both of them for
    // fxType 99.
    tvUserDefineBall = (TextView) findViewById(R.id.tv_userdefineball);
    tvUserDefineBall.setOnClickListener(new HelpClickListener(this));

    toggleUserDefineBalls = (ToggleButton) findViewById(R.id.toggleuserdefineballs);
    toggleUserDefineBalls.setOnClickListener(new RandomGenerateClickListener(this));

    // 更新標題與查詢URL
    this.updateTitleAndUrl();

    // 非粉絲精選類別時,才耗用資源去選號
    if ((fxType == 7)
            || (fxType == 99)) {
      // Types 7 and 99 pick locally from balls. All other types query the server at url, and the
      // task does the picking when it finishes.
      this.showBalls(gameType, balls);

    } else {
      // execute receives the String[] itself as its varargs array, which is why doInBackground can
      // cast params back to String[].
      ResultLoadTask task = new ResultLoadTask(this);
      String[] params = {url};
      task.execute(params);
    }

    ((Button) findViewById(R.id.refresh)).setOnClickListener(new QueryClickListener(this));
    ((Button) findViewById(R.id.button_save)).setOnClickListener(new SaveClickListener2(this));
    ((Button) findViewById(R.id.button_saved)).setOnClickListener(new ResultButtonListener(this));

    setupAdBanner();

    setTitle(title);

    // 記錄至GA
    analytics.setCurrentScreen(FxResultActivity.this, title, null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // adView may be null, so it is paused only when it exists.
    if (adView != null) {
      adView.pause();
    }

  }

  @Override
  public void onResume() {
    //建置廣告
    if (adView != null) {
      // The banner is rebuilt and resumed each time the screen returns, before super.onResume.
      this.setupAdBanner();
      adView.resume();
    }
    super.onResume();
  }

  /**
   * Rebuilds the tv_show label and the query url for the current fxType. The period window is
   * random on each call: (int)(random*291)+10 lies between 10 and 300. A value of 300 switches
   * periods to "ALL" and sets periode to 0, so repeated refreshes query different ranges.
   */
  public final void updateTitleAndUrl() {
    // 隨機產生搜尋期數
    int lastYear = (int) (Math.random() * 291) + 10;
    String periods = "1";
    // 達300時改搜尋全部期數
    if (lastYear >= 300) {
      lastYear = 0;
      periods = "ALL";
    }

    // "7" becomes rnke, so types 0 and 1 request ranks 1 through 7.
    String numbers = "7";
    // This local shadows the field of the same name, and both branches below overwrite its initial
    // value.
    String userBallsText = "" + fxType;

    if (userBallsEnabled == true) {
      // Long lists are cut to 14 characters, so "01,02,03,04,05,06" is shown as
      // "01,02,03,04,05...".
      if (this.userBallsText.length() >= 15) {
        userBallsText = ", 增加自訂球號(" + this.userBallsText.substring(0, 14) + "...)";
      } else if (this.userBallsText.length() == 0) {
        userBallsText = ", 增加自訂球號(無)";
      } else {
        userBallsText = ", 增加自訂球號(" + this.userBallsText.substring(0, this.userBallsText.length()) + ")";
      }
    } else {
      userBallsText = "";
    }
    TextView tvTypeName = (TextView) findViewById(R.id.tv_show);
    tvTypeName.setText("加入自選球號" + userBallsText);

    String title = "";
    title = this.getIntent().getExtras().getString("TITLE");
    switch (fxType) {
      case 0://超熱門
        setTitle("" + title);

        // Types 0 and 1 build the same query and differ only in rnktype, ASC here and DESC below.
        url = GlobalApplication.lotto649Url
                + "?gametype=" + gameTypeCode
                + "&periods=" + periods
                + "&periode=" + lastYear
                + "&rnktype=ASC"
                + "&rnks=1"
                + "&rnke=" + numbers;
        break;

      case 1://暴冷門
        setTitle("" + title);

        url = GlobalApplication.lotto649Url
                + "?gametype=" + gameTypeCode
                + "&periods=" + periods
                + "&periode=" + lastYear
                + "&rnktype=DESC"
                + "&rnks=1" //(排名從大到小)
                + "&rnke=" + numbers;
        break;

      case 2://連號
        // n 期以內連號出現次數排行
        lastYear = (int) (Math.random() * 491) + 10;
        setTitle("" + title);
        url = GlobalApplication.contiUrl
                + "?gametype=" + gameTypeCode
                + "&periods=" + "1"
                + "&periode=" + lastYear
                + "&rnks=1";
        break;

      case 3:
        // 連莊
        lastYear = (int) (Math.random() * 491) + 10;
        setTitle("" + title);
        url = GlobalApplication.repeatUrl
                + "?gametype=" + gameTypeCode
                + "&periods=" + "1"
                + "&periode=" + lastYear
                + "&rnks=1";
        break;
      case 4:
        // 未開遺漏値
        setTitle("" + title);
        // Type 4 ignores the random window and always sends periode=2 with rnks=6.
        url = GlobalApplication.omissionUrl
                + "?gametype=" + gameTypeCode
                + "&periods=" + "1"
                + "&periode=" + 2
                + "&rnks=6";
        break;
      case 5://拖牌
        // Types 5 and 6 draw a window of 100 to 500. Type 5 always sends periods=ALL, while type 6
        // sends periods=1.
        lastYear = (int) (Math.random() * 401) + 100;
        setTitle("" + title);
        url = GlobalApplication.dragUrl
                + "?gametype=" + gameTypeCode
                + "&periods=ALL"
                + "&periode=" + lastYear
                + "&rnks=1";
        break;
      case 6:
        // 同尾
        lastYear = (int) (Math.random() * 401) + 100;
        setTitle("" + title);
        url = GlobalApplication.tailUrl
                + "?gametype=" + gameTypeCode
                + "&periods=" + "1"
                + "&periode=" + lastYear
                + "&rnks=1";
        break;
      case 7:
        // 幸運之神
        setTitle("" + title);
        break;

      // Fan picks hide the user-number toggle and its label, in addition to the row that onCreate
      // hides.
      case 99:
        // 粉絲精選
        setTitle(StrUtil.concatBuilder(title, "-").append(fansName).toString());
        toggleUserDefineBalls.setVisibility(View.GONE);
        tvUserDefineBall.setVisibility(View.GONE);
        break;
    }

  }

  // 球號顯示Adapter
  public class BallAdapter extends BaseAdapter {

    /**
     * Defaults to seven "?" entries. getCount follows the array length, so the grid shows one cell
     * per entry.
     */
    public String[] items = {"?", "?", "?", "?", "?", "?", "?"};

    public BallAdapter() {
      Integer[] imgId = {
        R.drawable.btn_040_020, R.drawable.btn_040_020, R.drawable.btn_040_020,
        R.drawable.btn_040_020, R.drawable.btn_040_020, R.drawable.btn_040_020,
        R.drawable.btn_040_020
      };
    }

    /**
     * Stores the given array reference; callers set the adapter on the grid again to redraw it.
     */
    public void setItems(String[] items) {
      this.items = items;
    }

    @Override
    //列表內容數量
    public int getCount() {
      return items.length;
    }

    @Override
    public Object getItem(int position) {
      return items[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        // Each cell is inflated from R.layout.ball, and its number goes into tv_ball.
        convertView = getLayoutInflater().inflate(R.layout.ball, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_ball);
        tv.setText(items[position]);
      }
      return convertView;
    }
  }

  /**
   * 處理取號時背景載入的進度條
   */
  public class ResultLoadTask extends AsyncTask {

    /**
     * Shown in onPreExecute and dismissed at the end of onPostExecute. It stays null if creation
     * failed, which is why the dismiss call is wrapped in a try.
     */
    public ProgressDialog dialog = null;
    public Context context;

    public ResultLoadTask(Context context) {
      this.context = context;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      // Failures while showing the dialog are swallowed, so the fetch still runs.
      try {
        dialog = new ProgressDialog(context);
        dialog.getWindow().setBackgroundDrawable(null); //消除預設背景
        dialog.setMessage("資料讀取中...");
        dialog.show();
      } catch (Exception e) {
      }
    }

    @Override
    public Object doInBackground(Object[] params) {
      // params[0] is the url that onCreate passed to execute.
      String[] paramsValue = (String[]) params;
      String url = paramsValue[0];

      String strNumber = "";
      HttpURLConnection con = null;
      BufferedReader br = null;

      try {
        URL u = new URL(url);
        con = (HttpURLConnection) u.openConnection();
        InputStream is = con.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        br = new BufferedReader(isr);

        // 取得 server的值
        strNumber = br.readLine();
        br.close();

        // 解析server傳回的球號字串
        String[] strLine = strNumber.split(":");

        // server查詢結果
        String selectResult = strLine[0];
        // The server is expected to reply with one line shaped "status:payload". A status other
        // than "1" returns the error string. Only strLine[1] is kept, so any text after a second
        // colon is dropped.
        if (!selectResult.equals("1")) {
          return "ERROR,讀取資料發生錯誤,請確定網路連線是否正常?";
        }
        // server回傳的0,1間格號碼字串
        strNumber = strLine[1];
      } catch (Exception ex) {
        // A bad URL, an I/O failure, a null line (which makes split throw) or a missing payload
        // all return the same ERROR-prefixed string, so onPostExecute handles one shape.
        return "ERROR,讀取資料發生錯誤,請確定網路連線是否正常?";
      } finally {
        // On the success path br is already closed; closing a closed BufferedReader again has no
        // effect.
        if (br != null) {
          try {
            br.close();
          } catch (Exception e) {
          }
        }
        if (con != null) {
          con.disconnect();
        }
      }
      // onPostExecute removes "SUCCESS" from this result before splitting it.
      return StrUtil.wrapResult("SUCCESS", strNumber);

    }

    @Override
    public void onPostExecute(Object o) {
      String strNumber = (String) o;

      if (strNumber.equals("")) {
        try {
          AlertDialog alert = new AlertDialog.Builder(FxResultActivity.this)
                  .setMessage("讀取資料發生錯誤,請確定網路連線是否正常?")
                  .setIcon(R.drawable.icon)
                  .setTitle("訊息")
                  .setPositiveButton("確定", null).show();
          dialog.dismiss();
          return;
        } catch (Exception e) {
        }
      }
      // A result starting with "ERROR" produces a "no matching data" alert instead of numbers.
      if (strNumber.substring(0, 5).equals("ERROR")) {
        try {
          AlertDialog dialog = new AlertDialog.Builder(FxResultActivity.this)
                  .setMessage("很抱歉,無符合的資料,請再執行一次!")
                  .setPositiveButton("確定", null)
                  .setIcon(R.drawable.icon)
                  .setTitle("訊息").show();
        } catch (Exception ex) {
          return;
        }
      } else {
        strNumber = strNumber.replace("SUCCESS", "");
        //顯示球號
        try {
          String[] balls;
          // Entries are separated by ";" and fields by ","; only the first field is kept as the
          // number. "07,3;23,1" yields 7 and 23.
          balls = strNumber.split(";");

          // 將string轉成map                
          ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
          for (int i = 0; i < balls.length; i++) {
            String s = balls[i];
            String[] s2 = s.split(",");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ball", s2[0]);
            list.add(map);

            String msg1 = "" + i + ":" + s2[0];
          }

          // 從list讀取id,存入陣列int[]
          int[] intBalls = new int[list.size()];
          // When user numbers are on, any server number already in the activity's balls is marked
          // -1 and dropped below. For example, balls {5,9} and server numbers 9 and 14 leave
          // intBalls as {14}.
          for (int i = 0; i < list.size(); i++) {
            // 只判斷號碼
            intBalls[i] = Integer.parseInt(list.get(i).get("ball"));
            if (userBallsEnabled) {
              boolean exists = false;
              String msg2 = "";
              for (int j : FxResultActivity.this.balls) {
                if (j == Integer.parseInt(list.get(i).get("ball"))) {
                  exists = true;
                  msg2 = "檢查重複球號：" + j;
                  // 有重複
                  break;
                }
              }
              if (exists == true) {
                intBalls[i] = -1;
              }
            }
          }
          // 去除intBalls中值為-1
          List<Integer> list2 = new ArrayList<Integer>();
          for (int i : intBalls) {
            if (i != -1) {
              list2.add(i);
            }
          }
          intBalls = new int[list2.size()];
          //將list轉為陣列
          for (int i = 0; i < list2.size(); i++) {
            intBalls[i] = list2.get(i);
            String msgi = "New Ball : " + list2.get(i);
          }

          String strGameType = "" + gameType;
          String[] ballsShow = null;

          // With user numbers on, each game merges balls with the filtered server numbers
          // (mixPicks, pickFive, mixPicks, pickNumbers). Otherwise it completes the set from the
          // server numbers alone, using the same methods as showBalls.
          switch (gameType) {
            case 1:
              // 大樂透
              int randBalls649[] = null;
              String msg = "" + intBalls.length;

              PickGenerator49 helper649 = new PickGenerator49(intBalls);
              if (userBallsEnabled) {
                randBalls649 = helper649.mixPicks(FxResultActivity.this.balls, intBalls);
              } else {
                randBalls649 = helper649.completePicks(intBalls);
              }
              ballsShow = new String[6];
              //補號組合完成後的球號
              ballsShow[0] = String.format("%02d", randBalls649[0]);
              ballsShow[1] = String.format("%02d", randBalls649[1]);
              ballsShow[2] = String.format("%02d", randBalls649[2]);
              ballsShow[3] = String.format("%02d", randBalls649[3]);
              ballsShow[4] = String.format("%02d", randBalls649[4]);
              ballsShow[5] = String.format("%02d", randBalls649[5]);
              String msgBalls = ballsShow[0] + ":" + ballsShow[1] + ":" + ballsShow[2] + ":" + ballsShow[3] + ":" + ballsShow[4] + ":" + ballsShow[5];
              break;
            case 2:
              // 今彩539
              int randBalls539[] = null;
              LottoNumberGenerator helper539 = new LottoNumberGenerator(intBalls);
              if (userBallsEnabled) {
                randBalls539 = helper539.pickFive(FxResultActivity.this.balls, intBalls);
              } else {
                // 沒傳入自選號碼,只用剩餘號碼組成
                randBalls539 = helper539.drawNumbers(intBalls);
              }

              ballsShow = new String[5];
              //補號組合完成後的球號,今彩539
              ballsShow[0] = String.format("%02d", randBalls539[0]);
              ballsShow[1] = String.format("%02d", randBalls539[1]);
              ballsShow[2] = String.format("%02d", randBalls539[2]);
              ballsShow[3] = String.format("%02d", randBalls539[3]);
              ballsShow[4] = String.format("%02d", randBalls539[4]);

              break;
            case 3:
              // 威力彩

              PickGenerator38 helper638 = new PickGenerator38(intBalls);
              int[] randBalls638 = null;
              if (userBallsEnabled) {
                randBalls638 = helper638.mixPicks(FxResultActivity.this.balls, intBalls);
              } else {
                randBalls638 = helper638.completePicks(intBalls);
              }

              ballsShow = new String[6];
              //補號組合完成後的球號
              ballsShow[0] = String.format("%02d", randBalls638[0]);
              ballsShow[1] = String.format("%02d", randBalls638[1]);
              ballsShow[2] = String.format("%02d", randBalls638[2]);
              ballsShow[3] = String.format("%02d", randBalls638[3]);
              ballsShow[4] = String.format("%02d", randBalls638[4]);
              ballsShow[5] = String.format("%02d", randBalls638[5]);

              // 取得特別號
              String[] userBallsShow = new String[1];
              userBallsShow[0] = String.format("%02d", helper638.pickOne()[0]);

              // 顯示自選球
              userBallsAdapter.setItems(userBallsShow);
              gridUserBalls.setAdapter(userBallsAdapter);
              break;
            case 4:
              // 大福彩
              int randBalls740[] = null;

              LottoPicker helper740 = new LottoPicker(intBalls);
              if (userBallsEnabled) {
                randBalls740 = helper740.pickNumbers(FxResultActivity.this.balls, intBalls);
              } else {
                // 沒傳入自選號碼,只用剩餘號碼組成
                randBalls740 = helper740.padNumbers(intBalls);
              }

              ballsShow = new String[7];
              //補號組合完成後的球號
              ballsShow[0] = String.format("%02d", randBalls740[0]);
              ballsShow[1] = String.format("%02d", randBalls740[1]);
              ballsShow[2] = String.format("%02d", randBalls740[2]);
              ballsShow[3] = String.format("%02d", randBalls740[3]);
              ballsShow[4] = String.format("%02d", randBalls740[4]);
              ballsShow[5] = String.format("%02d", randBalls740[5]);
              ballsShow[6] = String.format("%02d", randBalls740[6]);

              break;
          }

          // 顯示選出來的球
          mainAdapter.setItems(ballsShow);
          gridMain.setAdapter(mainAdapter);

        } catch (Exception ex) {
          // A parse or generator failure shows an alert with the exception message instead of
          // numbers.
          ex.printStackTrace();
          try {
            AlertDialog dialog1 = new AlertDialog.Builder(FxResultActivity.this)
                    .setMessage("很抱歉,應用程式發生錯誤:" + ex.getMessage())
                    .setIcon(R.drawable.icon)
                    .setTitle("訊息")
                    .setPositiveButton("確定", null).show();
            return;
          } catch (Exception ex2) {
            return;
          }
        }

      } //End--if strNumber,顯示號碼      

      // 關閉進行中訊息
      try {
        // Closes the progress dialog after an error alert or after the numbers are shown.
        dialog.dismiss();

      } catch (Exception ie) {
      }
    }
  }

  /**
   * These static accessors let code holding the activity read or change its fields. Each one acts
   * directly on that instance.
   */
  public static LottoRepository getHelper(FxResultActivity a) {
    return a.helper;
  }

  public static int getGameType(FxResultActivity a) {
    return a.gameType;
  }

  public static int getFxType(FxResultActivity a) {
    return a.fxType;
  }

  public static int[] getBalls(FxResultActivity a) {
    return a.balls;
  }

  public static void setBalls(FxResultActivity a, int[] balls) {
    a.balls = balls;
  }

  public static void showBalls(FxResultActivity a, int type, int[] balls) {
    a.showBalls(type, balls);
  }

  public static String getUrl(FxResultActivity a) {
    return a.url;
  }

  /**
   * Calls updateTitleAndUrl again, which draws a new random window and rewrites the label.
   */
  public static void reloadUrl(FxResultActivity a) {
    a.updateTitleAndUrl();
  }

  public static ToggleButton getToggleUserDefineBalls(FxResultActivity a) {
    return a.toggleUserDefineBalls;
  }

  public static void setUserBallsEnabled(FxResultActivity a, Boolean enabled) {
    a.userBallsEnabled = enabled;
  }

  public static String[] getUserDefinedBalls(FxResultActivity a) {
    return a.userDefinedBalls;
  }

  public static BallAdapter getMainAdapter(FxResultActivity a) {
    return a.mainAdapter;
  }

  public static BallAdapter getUserBallsAdapter(FxResultActivity a) {
    return a.userBallsAdapter;
  }

  /**
   * Returns a label for fxType, matching the list in the fxType comment. Type 99 gives "粉絲-"
   * followed by fansName, and any unlisted value returns "".
   */
  public static String getFxTypeName(FxResultActivity aThis) {
    String fxTypeName = "";
    switch (aThis.fxType) {
      case 99:
        fxTypeName = StrUtil.newBuilder("粉絲-").append(aThis.fansName).toString();
        break;
      case 0:
        fxTypeName = "超熱門";
        break;
      case 1:
        fxTypeName = "暴冷門";
        break;
      case 2:
        fxTypeName = "連號";
        break;
      case 3:
        fxTypeName = "連莊";
        break;
      case 4:
        fxTypeName = "未開遺漏";
        break;
      case 5:
        fxTypeName = "拖牌";
        break;
      case 6:
        fxTypeName = "同尾";
        break;
      case 7:
        fxTypeName = "幸運之神";
        break;
    }

    return fxTypeName;
  }
}
