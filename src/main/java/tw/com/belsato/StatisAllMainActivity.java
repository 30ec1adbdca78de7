/*
 * Shows a two-item icon menu whose item clicks go to StatisAllItemClickListener along with the
 * intent's TITLE. The activity also pauses and resumes its ad banner with the activity lifecycle.
 * MenuAdapter reads titles and icons by position and reuses item views through ViewHolder tags.
 */
package tw.com.belsato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import app.lotto.LottoMainActivity;
import app.lotto.StatisAllItemClickListener;
import app.lotto.LottoRepository;

import tw.com.belsato.util.MyTabHostProvider;
import tw.com.belsato.util.TabView;
import tw.com.belsato.util.ViewHolder;

public class StatisAllMainActivity extends LottoMainActivity {
	@SuppressWarnings("unused")
	private LottoRepository dataSource = new LottoRepository();
	/**
	 * menuTitles and menuIcons are parallel arrays. Entry i of each belongs to the same menu item,
	 * and the icons array must be at least as long as titles.
	 */
	public static String[] menuTitles = { "一般分析", "進階分析" };
	public static Integer[] menuIcons = { R.drawable.btn_020_070_010, R.drawable.btn_020_070_020 };

	/**
	 * The constructor replaces the field initializers. getCount uses titles.length, and getView
	 * indexes icons by the same position.
	 */
	public class MenuAdapter extends BaseAdapter {
		public String[] titles = menuTitles;
		public Integer[] icons = menuIcons;

		public MenuAdapter(String[] titles, Integer[] icons) {
			this.titles = titles;
			this.icons = icons;
		}

		public int getCount() {
			return titles.length;
		}

		public Object getItem(int position) {
			return titles[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A new row is inflated only when there is no view to recycle. Recycled rows get their
			// views back from the ViewHolder stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.icon, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.icon_image);
				holder.textView = (TextView) convertView.findViewById(R.id.icon_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.imageView.setImageResource(icons[position]);
			holder.textView.setText(titles[position]);

			return convertView;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Intent it = getIntent();
		String title = it.getExtras().getString("TITLE");

		// The content view comes from the rendered tab, and it must be set before findViewById can
		// find the grid.
		final TabView tab = new MyTabHostProvider(this).getTabHost("選號");
		tab.setCurrentView(R.layout.actionbar_common);
		View v = tab.render(1);
		setContentView(v);

		getWindow().setBackgroundDrawable(null);

		// Setting adView here lets the null checks in onPause and onResume reach the pause and
		// resume calls.
		this.adView = new AdView(this);
		onFlagChanged(StatisAllMainActivity.class.getName(), false);

		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new MenuAdapter(menuTitles, menuIcons));
		grid.setOnItemClickListener(new StatisAllItemClickListener(this, title));
		this.setupAdBanner();
		setTitle(title);
		analytics.setCurrentScreen(this, title, null);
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

	@Override
	public void onResume() {
		// setupAdBanner runs again before adView.resume on every resume, and super.onResume runs
		// last.
		if (adView != null) {
			setupAdBanner();
			adView.resume();
		}
		super.onResume();
	}
}
