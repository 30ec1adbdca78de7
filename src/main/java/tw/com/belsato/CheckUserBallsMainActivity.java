/*
 * Shows a three-item grid of lottery game icons whose taps go to LottoTypeClickListener4, along
 * with the title passed in by the launching intent. The inner adapter builds each cell from two
 * parallel arrays that share a position index. onCreate warns with a dialog when LottoRepository
 * has no offline records. The ad banner is paused in onPause and set up again in onResume.
 */
package tw.com.belsato;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.lotto.LottoRepository;
import app.lotto.LottoTypeClickListener4;
import app.lotto.MainActivity3;

import app.util.StrUtil;

import tw.com.belsato.util.ViewHolder;

public class CheckUserBallsMainActivity extends MainActivity3 {
	// persistent storage manager
	public LottoRepository dataHelper = new LottoRepository();


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras with a TITLE string, which is used as the screen
		// title, as the analytics screen name and by the click listener.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String strTitle = bundle.getString("TITLE");

		// add custom action bar
		StrUtil.setupActionBar(this,"購買",R.layout.actionbar_common,3,null);

		onUpdateFinished(tw.com.belsato.CheckUserBallsMainActivity.class.getName(), false);

		// Grid view object
		GridView gridview = (GridView) findViewById(R.id.grid);
		gridview.setAdapter(new CheckUserBallsIconAdapter());

		// Set OnClick Listener
		gridview.setOnItemClickListener(new LottoTypeClickListener4(this,strTitle));

		// no offline data downloaded yet
		if ( dataHelper.loadOfflineData(this).records.size() == 0 ) {

			// The button has a null listener, so the dialog only closes; the screen stays open
			// even with no data.
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle("訊息")
			.setMessage("您尚未下載離線資料,請先下載資料以利程式正常執行,謝謝!")
			.setPositiveButton("確定", null)
			.show();
		}

		// Show Advertising	
		setupAdBanner();

		// set title
		setTitle(strTitle);

		// Set current screen name
		analytics.setCurrentScreen(this, strTitle, null);  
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
			// The banner is set up again only when one already exists, and super.onResume runs
			// after that.
			setupAdBanner();
			adView.resume();
		}
		super.onResume();
	}

	/**
	 * The titles and icons arrays must stay the same length and in the same order, because
	 * getCount uses the titles length and getView indexes both by position.
	 */
	public class CheckUserBallsIconAdapter extends BaseAdapter {
		public String[] titles = {
				"大樂透","威力彩","今彩539"
		};

		public Integer[] icons = {				
				R.drawable.btn_020_020_010,
				R.drawable.btn_020_020_020,
				R.drawable.btn_020_020_030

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
			// A recycled cell already holds its ViewHolder in its tag, so inflating and view
			// lookups happen only for new cells.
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
