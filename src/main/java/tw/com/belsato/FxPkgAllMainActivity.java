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

import app.lotto.FxPkgAllItemClickListener;
import app.lotto.FxPkgAllRadioListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;

import app.util.StrUtil;

import tw.com.belsato.util.ViewHolder;

public class FxPkgAllMainActivity extends LottoMainActivity {
	public String currentType;

	public static String getCurrentType(FxPkgAllMainActivity a) {
		return a.currentType;
	}

	public static void setCurrentType(FxPkgAllMainActivity a, String type) {
		a.currentType = type;
	}

	// Menu titles
	public static final String[] menuTitles = {
					"超熱門","爆冷門","連號","連莊","拖牌","同尾","幸運之神"
					};	

	public FxPkgAllMainActivity() {
		new LottoRepository();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching Intent must carry extras with TITLE, or a null bundle makes this line
		// throw. The title also drives the click listener and the screen name.
		String strTitle = bundle.getString("TITLE");

		// add custom action bar
		StrUtil.setupActionBar(this,"選號",R.layout.actionbar_fxpkgallmain,1,null);
		
		onFlagChanged(tw.com.belsato.FxPkgAllMainActivity.class.getName(), false);

		// Build segmented group for lottery type selection
		SegmentedGroup group = findViewById(R.id.segmented);

		// Change tint color		
		group.setTintColor(R.color.black);

		// Set OnCheckedChanged Listener
		group.setOnCheckedChangeListener(new FxPkgAllRadioListener(this));			

		// The default type is set on a fresh launch; with a saved state, currentType is restored
		// from it.
		if ( savedInstanceState == null ) {
			currentType = gameNames.get(GlobalApplication.LotteryType.Lotto649);
		} else {
			currentType = savedInstanceState.getString("currentType", gameNames.get(GlobalApplication.LotteryType.Lotto649));
		}
		// Grid view object
		GridView gridview = findViewById(R.id.grid_fxpkgallmain);
		gridview.setAdapter(new FxPkgAllMainIconAdapter());

		// Set OnClick Listener			
		gridview.setOnItemClickListener(new FxPkgAllItemClickListener(this,strTitle));		

		// Show Advertising	
		setupAdBanner();

		// set title
		setTitle(strTitle);

		// Set current screen name					
		analytics.setCurrentScreen(this, strTitle, null);   
	}//end onCreate

	@Override
	public void onDestroy() {
		super.onDestroy();		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentType", currentType);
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

	public class FxPkgAllMainIconAdapter extends BaseAdapter {		
		// Local array for menu
		public String[] titles = menuTitles;

		/**
		 * This is parallel to titles, with seven entries. The numbering skips btn_020_040_050, so
		 * index 4 (拖牌) uses btn_020_040_060; keep both arrays aligned when editing either.
		 */
		public Integer[] icons = {
				R.drawable.btn_020_040_010,
				R.drawable.btn_020_040_020,
				R.drawable.btn_020_040_030,
				R.drawable.btn_020_040_040,
				R.drawable.btn_020_040_060,
				R.drawable.btn_020_040_070,
				R.drawable.btn_020_040_080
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
			// A null convertView means a fresh row. Inflate it and tag it with its holder so that
			// later recycled views can reuse the lookups.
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
}
