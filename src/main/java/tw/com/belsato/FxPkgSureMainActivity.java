/*
 * Shows a grid menu of three "sure" pick modes and a segmented game selector, and keeps the chosen
 * game name in selectedName while the activity is recreated. onCreate reads the TITLE extra, sets
 * up the action bar, and wires SureRadioChangeListener to the segmented group and
 * SureItemClickListener to the grid. It then sets up the ad banner, the window title and the
 * analytics screen. selectedName defaults to the name that gameNames maps for Lotto649, is saved
 * to and restored from the instance bundle under "selectedName", and is reached from outside
 * through the static getter and setter. onPause and onResume pause and resume the ad view when it
 * exists.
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
import android.widget.RadioButton;
import android.widget.TextView;

import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.SureItemClickListener;
import app.lotto.SureRadioChangeListener;

import app.common.util.helper.StrUtil;

import tw.com.belsato.util.ViewHolder;

public class FxPkgSureMainActivity extends LottoMainActivity {
  // 選單項目
  public static final String[] menuTitles = {"必中一", "必中二", "必中三"};
  public String selectedName;

  public FxPkgSureMainActivity() {
    new LottoRepository();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // getExtras() is expected to be non-null, so this screen must be started with extras; the
    // TITLE value feeds the grid listener, the window title and the analytics screen name.
    String title = intent.getExtras().getString("TITLE");

    StrUtil.setupActionBar(this, "選號", R.layout.actionbar_fxpkgsureallmain ,  1, null);

    final boolean isCheckHistory = false;
    // Registers this screen with history checking switched off before any views are wired.
    onFlagChanged(FxPkgSureMainActivity.class.getName(), isCheckHistory);

    SegmentedGroup segmented = (SegmentedGroup) findViewById(R.id.segmented);
    segmented.setTintColor(R.color.black);
    // The listener receives this activity, so changes to the segmented group are handled against
    // this instance.
    segmented.setOnCheckedChangeListener(new SureRadioChangeListener(this));

    // A null bundle means a first creation, so the default game is used; on recreation the value
    // written by onSaveInstanceState is read back, with the same default if the key is absent.
    if(savedInstanceState == null){
      // 預設游戲
      selectedName = gameNames.get(GlobalApplication.LotteryType.Lotto649);
    } else {
      selectedName = savedInstanceState.getString("selectedName",
          gameNames.get(GlobalApplication.LotteryType.Lotto649));
    }
    // The 638 button is hidden on every creation.
    RadioButton btWinlotto = (RadioButton)segmented.findViewById(R.id.button638);
    btWinlotto.setVisibility(View.GONE);

    final GridView gridview = (GridView)findViewById(R.id.grid_fxpkgallmain);
    // Each grid cell comes from SureMainIconAdapter, so cell order follows menuTitles and the
    // icons array.
    gridview.setAdapter(new SureMainIconAdapter());
    // 註冊圖示按下的事件
    gridview.setOnItemClickListener(new SureItemClickListener(this, title));

    setupAdBanner();
    setTitle(title);
    super.analytics.setCurrentScreen(this, title, null);
  } // End of onCreate

  // 圖示元件Adapter
  public class SureMainIconAdapter extends BaseAdapter {

    // 資料
    public String[] labels = menuTitles;
    /**
     * Icons are matched to labels by position, and getCount uses labels.length, so both arrays
     * must keep the same length (three) or getView indexes past the end of icons.
     */
    public Integer[] icons = {
        R.drawable.btn_020_060_010,
        R.drawable.btn_020_060_020,
        R.drawable.btn_020_060_030};

    public SureMainIconAdapter() {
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

      // A null convertView means no recycled row is available, so a new row is inflated and its
      // two child views are cached in a ViewHolder tag; recycled rows reuse that tag and skip the
      // findViewById lookups.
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

  public static String getSelectedName(FxPkgSureMainActivity instance) {
    return instance.selectedName;
  }

  /**
   * Returns the value it was given, not the previous one.
   */
  public static String setSelectedName(FxPkgSureMainActivity instance, String selectedName) {
    instance.selectedName = selectedName;
    return selectedName;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the current game name so the restore branch in onCreate can read it back after
    // recreation.
    outState.putString("selectedName", selectedName);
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
    // The banner is set up again and resumed only if an ad view already exists; when adView is
    // null, only super.onResume runs.
    if( adView != null ) {
      setupAdBanner();
      adView.resume();
    }
    super.onResume();
  }
}
