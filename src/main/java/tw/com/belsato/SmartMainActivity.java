/*
 * Shows a menu screen with a grid of three lottery games, each an icon with a label. The screen
 * title comes from the TITLE extra and is used for setTitle, the analytics screen name and the
 * item click listener. Taps are handled by SmartMainItemClickListener, which receives this
 * activity and that title.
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

import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.SmartMainItemClickListener;

import tw.com.belsato.util.MyTabHostProvider;
import tw.com.belsato.util.TabView;
import tw.com.belsato.util.ViewHolder;

public class SmartMainActivity extends LottoMainActivity 
{
	public SmartMainActivity() {
		new LottoRepository();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
        Intent it = this.getIntent();		
		// getExtras() must not be null, so the launching intent must carry extras.
		String title = (String) it.getExtras().getString("TITLE");

    	TabView tabView = (new MyTabHostProvider(this)).getTabHost("選號");
    	tabView.setCurrentView(R.layout.actionbar_common);
    	setContentView(tabView.render(1));
    	getWindow().setBackgroundDrawable(null);
    	onFlagChanged(SmartMainActivity.class.getName(), false);
    	
        GridView iconGridView = (GridView)this.findViewById(R.id.grid);
        iconGridView.setAdapter(new IconAdapter());
        iconGridView.setOnItemClickListener(new SmartMainItemClickListener(this, title));
   
        setupAdBanner();
        setTitle(title);
        analytics.setCurrentScreen(this, title, null);
	}	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) adView.pause();
	}	
	
	@Override
	public void onResume() {
		if (adView != null) {
			this.setupAdBanner();
			adView.resume();
		}
		super.onResume();
	}

    public class IconAdapter extends BaseAdapter
	{
		/**
		 * getCount uses label.length, so label and icons are parallel arrays indexed by grid
		 * position, and icons needs at least as many entries.
		 */
		public String[] label = {"大樂透", "威力彩", "今彩539"};

    	public Integer[] icons = 
		{
			R.drawable.btn_020_020_010,
			R.drawable.btn_020_020_020,
			R.drawable.btn_020_020_030,
		};

		@Override
		public int getCount() 
		{
			return label.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return label[position];
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View vi = convertView;
			
			ViewHolder holder;
			// A new cell is inflated only when no recycled view is given; otherwise the cached
			// image and text views from the tag are reused.
			if(convertView == null) 
			{
				holder = new ViewHolder();
				vi = getLayoutInflater().inflate(R.layout.icon, null);
				holder.imageView = (ImageView)vi.findViewById(R.id.icon_image);
				holder.textView = (TextView)vi.findViewById(R.id.icon_text);
	            vi.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder)vi.getTag();
			}
			
			holder.imageView.setImageResource(icons[position]);
			holder.textView.setText(label[position]);
			
			return vi;			
		}		
	}
}
