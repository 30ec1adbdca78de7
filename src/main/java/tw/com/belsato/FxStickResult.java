/*
 * Shows the numbers passed in INPUT for one game as a sorted list and reports the progress of a
 * save started from the save button. onCreate maps Lotto_Type_Id to a gameType code (649 to 1, 539
 * to 2, 638 to 3, 740 to 4), sorts the numbers, and builds rows of position, number and gameType
 * for LottoNumberAdapter. ResultHandler holds the activity weakly and passes message codes 65536
 * (save finished) and 65537 (progress update) to handleEvent. handleEvent hides the bar with a
 * toast, or shows the progress value stored earlier through setProgress. Static accessors give
 * listeners the numbers, selectName, helper and handler.
 */
package tw.com.belsato;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.lotto.FxStickStartListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoNumberAdapter;
import app.lotto.LottoRepository;
import app.lotto.LottoTypeClickListener;

import app.common.util.helper.StrUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FxStickResult extends LottoMainActivity {
    public ArrayList<HashMap<String, String>> resultRows;
    public ListView listView;
    public int lottoTypeId;
    public int gameType;
    public String[] numbers;
    public LottoNumberAdapter resultAdapter;
    public String selectName;
    /**
     * One repository per activity instance, reached through getHelper.
     */
    public LottoRepository helper = new LottoRepository();

    // 進度條相關變數
    public ProgressBar progressBar = null;
    /**
     * handleEvent reads this field rather than anything in the message, so setProgress must be
     * called before a 65537 message is sent.
     */
    public int progress = 0;

    /**
     * Built while the activity is being constructed on the main thread, so handleMessage runs
     * there and handleEvent can touch views.
     */
    public final ResultHandler handler = new ResultHandler(FxStickResult.this);
    public static int setProgress(FxStickResult instance, int progress) {
        instance.progress = progress; return progress;
    }

    public static String[] getNumbers(FxStickResult instance) {
        return instance.numbers;
    }

    public static int getProgress(FxStickResult instance) {
        return instance.progress;
    }

    public static void dispatchEvent(FxStickResult instance, int what) {
        instance.handleEvent(what);
    }

    public static String getSelectName(FxStickResult instance) {
        return instance.selectName;
    }

    public static LottoRepository getHelper(FxStickResult instance) {
        return instance.helper;
    }

    public static ResultHandler getHandler(FxStickResult instance) {
        return instance.handler;
    }

    /**
     * 65536 hides the bar and shows a "儲存完成!" toast; 65537 shows the stored progress; other codes
     * are ignored. progressBar must already be set by onCreate.
     */
    public final void handleEvent(int eventType) {
        switch(eventType) {
            //  儲存完成
            case 65536:
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FxStickResult.this, "儲存完成!", Toast.LENGTH_SHORT).show();
                break;
            case 65537:
                progressBar.setProgress(progress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final String title = intent.getExtras().getString("TITLE");

        StrUtil.setupActionBar(this, "選號", R.layout.actionbar_smartresult,  1, null);
        final boolean isCheckHistory = false;
        onFlagChanged(FxStickResult.class.getName(), isCheckHistory);

        // 取得清單
        listView = (ListView) findViewById(R.id.list);
        // 前頁傳遞資料
        this.lottoTypeId = intent.getExtras().getInt("Lotto_Type_Id");
        // Keeps the passed array itself, which the sort below reorders in place, so getNumbers
        // returns the sorted order.
        this.numbers = intent.getExtras().getStringArray("INPUT");
        this.selectName = intent.getExtras().getString("selectName");

        // 依不同遊戲找出對應號碼
        TextView smartTitle = (TextView) findViewById(R.id.tv_smart_title);
        // An id outside these four leaves gameType at 0, which is then written into every row.
        switch(lottoTypeId) {
            case 649:
                gameType = 1;
                break;
            case 638:
                gameType = 3;
                break;
            case 539:
                gameType = 2;
                break;
            case 740:
                gameType = 4;
                break;
            default:
                break;
        }

        // 進度條
        progressBar = (ProgressBar)findViewById(R.id.progressbar_smart);
        // Determinate mode lets progress values set by setProgress be shown; the bar starts
        // hidden.
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.GONE);

        resultRows = new ArrayList<HashMap<String, String>>();
        // 清空資料
        resultRows.clear();

        // 由小到大排序
        Arrays.sort(numbers);
        // 將最終結果填入
        for(int x = 0; x < numbers.length; x++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("no", String.valueOf(x+1));
            map.put("lotto_number", numbers[x]);
            map.put("gametype", Integer.toString(gameType));
            resultRows.add(map);
        }

        // 將資料填入ListView
        String[] keys = {"no"};
        int[] rid = {R.id.tv_item_no};

        // 資料填入ListView
        resultAdapter = new LottoNumberAdapter(this, resultRows, R.layout.row2_ball_list_v2, keys, rid);
        listView.setAdapter(resultAdapter);

        // 隱藏驗證按鈕
        Button originalMutiBet = (Button) findViewById(R.id.button_valid);
        // The validate button is hidden; the save button starts the save through
        // FxStickStartListener, and the saved-list button is handled by LottoTypeClickListener.
        originalMutiBet.setVisibility(View.GONE);
        Button originalSaved = (Button) findViewById(R.id.button_save);
        originalSaved.setOnClickListener(new FxStickStartListener(this));
        Button goSaved = (Button) findViewById(R.id.button_saved);
        goSaved.setOnClickListener(new LottoTypeClickListener(this));

        setupAdBanner();
        setTitle(title);
        analytics.setCurrentScreen(this, title, null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 離開頁面時暫停廣告
    @Override
    public void onPause() {
        super.onPause();
        if( adView != null )
            adView.pause();
    }

    // 回到這個頁面時，繼續執行被暫存的東西
    @Override
    public void onResume() {
        if( adView != null ) {
            setupAdBanner();
            adView.resume();
        }
        super.onResume();
    }

    // 處理儲存進度的訊息
    public static class ResultHandler extends Handler {
        /**
         * A weak reference lets a finished activity be collected even while messages are still
         * queued; handleMessage drops any message whose activity is already gone.
         */
        public final WeakReference<FxStickResult> activityRef;

        public ResultHandler(FxStickResult activity) {
            this.activityRef = new WeakReference<FxStickResult>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FxStickResult activity = activityRef.get();
            if(activity != null) {
                switch(msg.what) {
                    case 65536: {   // save finished
                        FxStickResult.dispatchEvent(activity, 65536);
                        break;
                    }
                    case 65537: {   // progress update
                        FxStickResult.dispatchEvent(activity, 65537);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }
}
