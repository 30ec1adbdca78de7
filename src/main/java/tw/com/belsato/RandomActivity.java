/*
 * Sets up the 電腦選號 screen: a spinner of three games, a generate button, and two grids for a
 * ticket's main numbers and its special number. The spinner, button and ad listeners are each
 * given the activity, and the static getters expose its views and adapters to them. NumberAdapter
 * draws any String array as white balls, and both instances start with no numbers.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import app.lotto.LottoMainActivity;
import app.lotto.RandomAdListener;
import app.lotto.RandomGenerateListener;
import app.lotto.RandomSpinnerListener;

/**
 * 電腦選號: one random ticket of the chosen game (大樂透, 今彩539, 威力彩 with its second zone).
 */
public class RandomActivity extends LottoMainActivity {
	public Spinner lottoTypeSpinner;
	public GridView numberGrid;
	public GridView specialNumberGrid;
	public TextView specialNumberTitle;
	/**
	 * Separate instances for the main numbers and the special number, so each grid can be filled
	 * on its own.
	 */
	public NumberAdapter numberAdapter = new NumberAdapter();
	public NumberAdapter specialNumberAdapter = new NumberAdapter();

	public static Spinner getLottoTypeSpinner(RandomActivity a) {
		return a.lottoTypeSpinner;
	}

	public static GridView getNumberGrid(RandomActivity a) {
		return a.numberGrid;
	}

	public static GridView getSpecialNumberGrid(RandomActivity a) {
		return a.specialNumberGrid;
	}

	public static TextView getSpecialNumberTitle(RandomActivity a) {
		return a.specialNumberTitle;
	}

	public static NumberAdapter getNumberAdapter(RandomActivity a) {
		return a.numberAdapter;
	}

	public static NumberAdapter getSpecialNumberAdapter(RandomActivity a) {
		return a.specialNumberAdapter;
	}

	public static AdView getAdView(RandomActivity a) {
		return a.adView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_random);
		lottoTypeSpinner = (Spinner) findViewById(R.id.lottoTypeSpinner);
		numberGrid = (GridView) findViewById(R.id.numberGrid);
		specialNumberGrid = (GridView) findViewById(R.id.specialNumberGrid);
		specialNumberTitle = (TextView) findViewById(R.id.specialNumberTitle);
		// Spinner positions are 0 大樂透, 1 今彩539 and 2 威力彩, so code that reads the selected position
		// depends on this order.
		lottoTypeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "大樂透", "今彩539", "威力彩" }));
		lottoTypeSpinner.setOnItemSelectedListener(new RandomSpinnerListener(this));
		((Button) findViewById(R.id.buttonGenerate)).setOnClickListener(new RandomGenerateListener(this));
		setupAdBanner();
		// setupAdBanner can leave adView null, so the ad listener is attached only when a banner
		// exists.
		if (adView != null) {
			adView.setAdListener(new RandomAdListener(this));
		}
	}

	/** The balls of one ticket; "?" until drawn. */
	public class NumberAdapter extends BaseAdapter {
		/**
		 * Empty until it is replaced, so getCount is 0 and the grid shows nothing.
		 */
		public String[] numbers = {};

		@Override
		public int getCount() {
			// A null array is treated as empty, so the count is 0 rather than a crash.
			return numbers == null ? 0 : numbers.length;
		}

		@Override
		public Object getItem(int position) {
			return numbers[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled view only when it is a TextView. Text and background are set on
			// every call, so a reused ball never keeps old content.
			TextView ball = convertView instanceof TextView ? (TextView) convertView : new TextView(RandomActivity.this);
			ball.setText(numbers[position]);
			ball.setBackgroundResource(R.drawable.white60);
			return ball;
		}
	}
}
