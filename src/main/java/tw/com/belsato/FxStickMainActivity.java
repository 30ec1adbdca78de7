/*
 * Shows a grid menu of three games, each label matched by position to an icon, and hands taps to
 * FxStickItemClickListener together with the TITLE extra. onCreate sets up the action bar,
 * registers the screen with history checking off, binds StickMainIconAdapter, then sets up the ad
 * banner, window title and analytics screen. selectedName is set only through the static setter
 * and is not written to the saved-instance bundle here. onPause and onResume pause and resume the
 * ad view when it exists.
 */
package tw.com.belsato;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.lotto.FxStickItemClickListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;

import app.common.util.helper.StrUtil;

import tw.com.belsato.util.ViewHolder;

public class FxStickMainActivity extends LottoMainActivity {
    // 選單項目
    public static String[] menuTitles = {"大樂透", "威力彩", "今彩539"};
    public String selectedName;

    public FxStickMainActivity() {
        new LottoRepository();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getExtras() must be non-null; TITLE is passed to the click listener and also used for
        // the window title and analytics.
        String title = intent.getExtras().getString("TITLE");

        StrUtil.setupActionBar(this, "選號", R.layout.actionbar_common,  1, null);

        final boolean isCheckHistory = false;
        onFlagChanged(FxStickMainActivity.class.getName(), isCheckHistory);

        final GridView gridview = (GridView)findViewById(R.id.grid);
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        gridview.setAdapter(new StickMainIconAdapter());

        //第二個參數從宣告指定的標題內容
        gridview.setOnItemClickListener(new FxStickItemClickListener(this, title));

        // 廣告看板設置
        setupAdBanner();
        setTitle(title);
        super.analytics.setCurrentScreen(this, title, null);
    }

    // 圖示元件Adapter
    public class StickMainIconAdapter extends BaseAdapter {

        // 資料
        public String[] labels = menuTitles;
        // 加入圖示
        public Integer[] icons = {
                R.drawable.btn_020_020_010,
                R.drawable.btn_020_020_020,
                R.drawable.btn_020_020_030};

        public StickMainIconAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row = convertView;

            // Only when no recycled row is passed is the layout inflated and its views cached in a
            // ViewHolder tag; recycled rows read the cached holder back.
            if (row == null) {
                holder = new ViewHolder();

                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.icon, null);
                holder.imageView = (ImageView) row.findViewById(R.id.icon_image);
                holder.textView = (TextView) row.findViewById(R.id.icon_text);

                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.imageView.setImageResource(icons[position]);
            holder.textView.setText(labels[position]);
            return row;
        }
    }

    public static String getSelectedName(FxStickMainActivity instance) {
        return instance.selectedName;
    }

    /**
     * Returns the argument, not the previous value.
     */
    public static String setSelectedName(FxStickMainActivity instance, String selectedName) {
        instance.selectedName = selectedName;
        return selectedName;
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
        // Re-creates the banner and resumes it only when an ad view already exists; otherwise only
        // super.onResume runs.
        if( adView != null ) {
            setupAdBanner();
            adView.resume();
        }
        super.onResume();
    }
}
