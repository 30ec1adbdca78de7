/*
 * Menu screen that shows a grid of lottery types with an icon and a label each. onCreate reads
 * TITLE from the Intent, sets up the action bar, fills the GridView with IconAdapter and passes
 * the title to LottoNumberMainItemClickListener, which handles the taps. IconAdapter reads
 * lottoTitles and a matching icon array by the same position. The pause and resume overrides pause
 * the inherited ad view and set it up again.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.lotto.LottoNumberMainItemClickListener;
import app.lotto.LottoRepository;
import app.lotto.MainActivity3;
import app.util.StrUtil;

import tw.com.belsato.util.ViewHolder;

public class LottoNumberMainActivity extends MainActivity3{
	
	/**
	 * Grid labels in display order; IconAdapter looks up icons by the same index, so both arrays
	 * must keep the same length and order.
	 */
	public static String[] lottoTitles = new String[]{"大樂透","威力彩","今彩539","49樂合彩","38樂合彩","39樂合彩","3星彩","4星彩","雙贏彩","六合彩","統一發票","百萬大樂透"};
	
	/**
	 * Creates a LottoRepository and keeps no reference to it.
	 */
	public LottoNumberMainActivity() {
		new LottoRepository();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = this.getIntent().getExtras().getString("TITLE");
		
		StrUtil.setupActionBar( this, "對獎", R.layout.actionbar_common , 3,null);
		this.onUpdateFinished(LottoNumberMainActivity.class.getName(), false);
		
	    GridView gridview = (GridView) findViewById(R.id.grid);
	    
	    gridview.setAdapter(new IconAdapter());
	    
	    gridview.setOnItemClickListener(new LottoNumberMainItemClickListener(this,title));
	    setupAdBanner();
	    setTitle(title);
	}
	
	
	
	/**
	 * The item count comes from titles.length, so icons needs an entry for every title or getView
	 * throws for the extra positions.
	 */
	public class IconAdapter extends BaseAdapter{
		
		public String[] titles = lottoTitles;
		public Integer[] icons =
			        { R.drawable.btn_040_010_010, R.drawable.btn_040_010_020, R.drawable.btn_040_010_030, R.drawable.btn_040_010_040,
			          R.drawable.btn_040_010_050, R.drawable.btn_040_010_060, R.drawable.btn_040_010_070, R.drawable.btn_040_010_080,
			          R.drawable.btn_040_010_022,R.drawable.btn_040_010_090,R.drawable.btn_040_010_100,R.drawable.btn_040_010_110  };

		@Override
		public int getCount() {
			  return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled view and the ViewHolder stored in its tag, so the icon and text
		 * views are looked up only once per inflated view.
		 */
		@Override
		public View getView( int position, View convertView, ViewGroup parent) {
			 ViewHolder holder;
		        if (convertView == null) {
		          holder = new ViewHolder();
		          convertView = getLayoutInflater().inflate(R.layout.icon, null);
		          holder.imageView = (ImageView) convertView.findViewById(R.id.icon_image);
		          holder.textView = (TextView) convertView.findViewById(R.id.icon_text);
		          convertView.setTag(holder);
		        }
		        else {
		          holder = (ViewHolder) convertView.getTag();
		        }

		        holder.imageView.setImageResource(icons[position]);
		        holder.textView.setText(titles[position]);
		        return convertView;
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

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
