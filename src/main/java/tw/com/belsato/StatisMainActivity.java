/*
 * Shows a grid of four game entries, each an icon with its name, under a common action bar and ad
 * banner. Taps on the grid go to StatisItemClickListener along with the title and report type read
 * from the launching intent. The TITLE and REP_TYPE_TAG extras are read in onCreate and passed on,
 * and the ad view created there is paused and resumed with the activity.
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

import com.google.android.gms.ads.AdView;

import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.StatisItemClickListener;

import app.common.ui.actionbar.StrUtil;

import tw.com.belsato.util.ViewHolder;

public class StatisMainActivity extends LottoMainActivity {
    public static final String[] gameNames2 = { "大樂透", "威力彩", "今彩539", "六合彩" };

    public StatisMainActivity() {
        new LottoRepository();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        
        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so launching this screen
        // without them throws here.
        String title = intent.getExtras().getString("TITLE");
        String type = intent.getExtras().getString("REP_TYPE_TAG");

        StrUtil.setupActionBar( this, "選號", R.layout.actionbar_common, 1, null);
        onFlagChanged(StatisMainActivity.class.getName(), false);
        
        // The ad view is created before setupAdBanner() runs, so onPause and onResume find it
        // non-null from then on.
        adView = new AdView(this);
        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new IconAdapter());
        gridView.setOnItemClickListener(new StatisItemClickListener(this, type, title));

        setupAdBanner( );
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
      // On resume the banner is set up again before the ad view resumes, and only after that does
      // the superclass resume run.
      if (adView != null) {
         setupAdBanner();
         adView.resume();
      }
      super.onResume();
   }

    // Class used for displaying game icons.
    public class IconAdapter extends BaseAdapter {
    	public String[] names = gameNames2;
    	/**
    	 * Indexed in parallel with names: getCount() uses names.length, so both arrays must keep
    	 * the same length and order, or getView() shows a mismatched icon or throws.
    	 */
    	public Integer[] icons = { R.drawable.btn_020_020_010, R.drawable.btn_020_020_020,	R.drawable.btn_020_020_030, R.drawable.btn_020_020_040 };

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {
			return names[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;

			// A fresh row is inflated only when no recycled view is offered; its image and text
			// views are cached in a ViewHolder stored as the view's tag, so recycled rows skip the
			// lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.icon, null);
				holder.imageView = (ImageView) view.findViewById(R.id.icon_image);
				holder.textView = (TextView) view.findViewById(R.id.icon_text);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			holder.imageView.setImageResource(icons[position]);
			holder.textView.setText(names[position]);

			return view;
		}
    }
}
