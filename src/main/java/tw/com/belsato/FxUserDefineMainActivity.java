/*
 * Shows a grid of three lottery games for user-defined picks, under a common action bar with an ad
 * banner. onCreate reads the TITLE extra and fills the grid from MainMenuAdapter. It hands the
 * same title to LottoTypeItemClickListener, which handles taps, and also uses it as the window
 * title and the analytics screen name. The adapter keeps game labels and icons in two parallel
 * arrays indexed by grid position.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import app.lotto.LottoTypeItemClickListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;

import core.app.base.util.StrUtil;

import tw.com.belsato.util.ViewHolder;

public class FxUserDefineMainActivity extends LottoMainActivity
{
	private LottoRepository helper = new LottoRepository();
	
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		
		// getExtras() must be non-null: the activity has to be started with a TITLE extra, or this
		// line throws.
		String str = getIntent().getExtras().getString("TITLE");
		
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_common, 1, null);
		
		onFlagChanged(FxUserDefineMainActivity.class.getName(), false);
		
		adView = new AdView(this);  
		// 使用者自訂賽局
		GridView gridView = (GridView) findViewById(R.id.grid);
		gridView.setAdapter(new MainMenuAdapter());
		//製造點選後的監聽動作選擇
		gridView.setOnItemClickListener(new LottoTypeItemClickListener(this, str));

		setupAdBanner();

		this.setTitle(str);
		
		analytics.setCurrentScreen(this, str, null);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override 
	public void onPause() { 
		super.onPause(); 
		if (adView != null) adView.pause();	 
	} 

	@Override 
	public void onResume() { 
		// The banner is set up again before it resumes, and only when an AdView exists;
		// super.onResume runs after that.
		if (adView != null) {
			setupAdBanner();
			adView.resume();
		}
		super.onResume();  
	} 
	
	public class MainMenuAdapter extends BaseAdapter  
	{

		/**
		 * Labels are read from gameNames when the adapter is constructed, in onCreate after
		 * super.onCreate. The order here must match icons, so position 1 pairs the Lotto638 name
		 * with btn_020_020_020.
		 */
		public String[] labels = {
				gameNames.get(GlobalApplication.LotteryType.Lotto649),
				gameNames.get(GlobalApplication.LotteryType.Lotto638),
				gameNames.get(GlobalApplication.LotteryType.Lotto539),
				};
		public Integer[] icons = {R.drawable.btn_020_020_010, R.drawable.btn_020_020_020, R.drawable.btn_020_020_030};		
		
		@Override
		public int getCount()
		{
			return labels.length;
		}

		@Override
		public Object getItem(int position)
		{
			return labels[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup)
		{
			ViewHolder viewHolder;
			View theView = view;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (theView == null) 
			{
				viewHolder = new ViewHolder();
				theView = getLayoutInflater().inflate(R.layout.icon, null);
				viewHolder.imageView = (ImageView) theView.findViewById(R.id.icon_image);
				viewHolder.textView = (TextView) theView.findViewById(R.id.icon_text);
				theView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder)theView.getTag();
			}
			viewHolder.imageView.setImageResource(icons[position]);
			viewHolder.textView.setText(labels[position]);
			
			return theView;
		}
	}	

}
