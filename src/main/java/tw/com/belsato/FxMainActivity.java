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

import app.lotto.FxMainItemClickListener;
import app.lotto.FxMainRadioListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;

import app.util.StrUtil;

import tw.com.belsato.util.ViewHolder;

public class FxMainActivity extends LottoMainActivity {
	
	// Init local variable
	public LottoRepository dataHelper = new LottoRepository();
		
	public String currentType;

	public static String getCurrentType(FxMainActivity a) {
		return a.currentType;
	}

	public static void setCurrentType(FxMainActivity a, String type) {
		a.currentType = type;
	}

	public static LottoRepository getDataHelper(FxMainActivity a) {
		return a.dataHelper;
	}
	
	// Menu titles
	public static final String[] menuTitles = {
		"超熱門","爆冷門","連號","連莊","未開遺漏","拖牌","同尾","幸運之神","設定主支"
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching Intent must carry extras with TITLE, or a null bundle makes this line
		// throw. The title feeds the click listener, the window title and the screen name.
		String strTitle = bundle.getString("TITLE");

		// add custom action bar
		StrUtil.setupActionBar(this,"選號",R.layout.actionbar_fxpkgallmain,1,null);
	
		onFlagChanged(tw.com.belsato.FxMainActivity.class.getName(), false);

		// Build segmented group for lottery type selection
		SegmentedGroup group = findViewById(R.id.segmented);	

		// Change tint color		
		group.setTintColor(R.color.black);

		// Set OnCheckedChanged Listener
		group.setOnCheckedChangeListener(new FxMainRadioListener(this));			

		// A fresh launch sets the type to the Lotto649 entry of lotteryTypeMap. When a saved
		// state exists, currentType is restored from it.
		if ( savedInstanceState == null ) {
			currentType = gameNames.get(GlobalApplication.LotteryType.Lotto649);
		} else {
			currentType = savedInstanceState.getString("currentType", gameNames.get(GlobalApplication.LotteryType.Lotto649));
		}

		// Grid view object
		GridView gridview = findViewById(R.id.grid_fxpkgallmain);
		// The adapter is an inner class, so it inflates rows with this activity's layout inflater.
		gridview.setAdapter(new FxMainIconAdapter());

		// Set OnClick Listener
		gridview.setOnItemClickListener(new FxMainItemClickListener(this,strTitle));			

		// Show Advertising	
		setupAdBanner();

		// set title
		setTitle(strTitle);

		// Set current screen name					
		analytics.setCurrentScreen(this, strTitle, null);   
		
	}//end onCreate

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentType", currentType);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
	}

	// handle pause to stop ad banner
	@Override
	public void onPause() {
		super.onPause();
		if (adView != null)
			adView.pause();
	}

	// handle resume
	@Override
	public void onResume() {
		// reload ad on resume
		if (adView != null) {	
			setupAdBanner();
			adView.resume();
		}
		super.onResume();
	}

	public class FxMainIconAdapter extends BaseAdapter {
		/**
		 * This shares the static menuTitles array rather than copying it. icons is matched to it
		 * by index, nine entries each, and since getCount follows titles, icons must be at least
		 * as long.
		 */
		public final String[] titles = menuTitles;
		public Integer[] icons = {
				R.drawable.btn_020_010_010,
				R.drawable.btn_020_010_020,
				R.drawable.btn_020_010_030,
				R.drawable.btn_020_010_040,
				R.drawable.btn_020_010_050,
				R.drawable.btn_020_010_060,
				R.drawable.btn_020_010_070,
				R.drawable.btn_020_010_080,
				R.drawable.btn_020_010_090
		};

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			// Recycled views are expected to carry the ViewHolder tag set in this branch.
			if (convertView == null) {
				holder = new ViewHolder();
				// Get LayoutInflater Instance
				LayoutInflater inflater = getLayoutInflater();
				// inflate icon.xml
				v = inflater.inflate(R.layout.icon,null);
				// get the ImageView object
				holder.imageView = (ImageView) v.findViewById(R.id.icon_image);
				// get the TextView object
				holder.textView = (TextView) v.findViewById(R.id.icon_text);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// set image and text
			holder.imageView.setImageResource(icons[position]);
			holder.textView.setText(titles[position]);

			// return the entire layout
			return v;
		}
	}
	

}//end class
