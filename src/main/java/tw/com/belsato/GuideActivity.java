/*
 * Shows a five-page intro in a ViewPager with a row of dot indicators. The intro ends through a
 * GuideFinishListener attached to the OK button on every page. onCreate inflates all pages up
 * front and keeps them in pages, which GuidePagerAdapter hands out and removes by identity. dots
 * holds one ImageView per page, and PageChangeListener keeps them in step with the pager. The
 * title feature is requested before setContentView, which the framework requires.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import app.lotto.MainActivity2;
import app.lotto.GuideFinishListener;

import java.util.ArrayList;

public class GuideActivity extends MainActivity2 {
	
	public ViewGroup viewGroup;
	public ViewGroup dC;
	public ViewPager viewPager;
	
	public ArrayList<View> pages;
	public ImageView[] dots;
	public ImageView image;
	
	public Button button1;
	public Button button2;
	public Button button3;
	public Button button4;
	public Button button5;
	public ArrayList<Button> myButtons;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        LayoutInflater inflater = getLayoutInflater();
        
        View guide1 = inflater.inflate(R.layout.guide01, null);
        View guide2 = inflater.inflate(R.layout.guide02, null);
        View guide3 = inflater.inflate(R.layout.guide03, null);
        View guide4 = inflater.inflate(R.layout.guide04, null);
        View guide5 = inflater.inflate(R.layout.guide05, null);
		
        pages = new ArrayList<View>();
        pages.add(guide1);
        pages.add(guide2);
        pages.add(guide3);
        pages.add(guide4);
        pages.add(guide5);

		onFlagChanged(GuideActivity.class.getName(), false);
        
        // Sized from pages, so adding a page adds its dot; onPageSelected indexes dots by pager
        // position and relies on the two sizes matching.
        dots = new ImageView[pages.size()];	  //小圓點
        viewGroup = (ViewGroup) inflater.inflate(R.layout.guide_main, null);
        
        dC = (ViewGroup) viewGroup.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) viewGroup.findViewById(R.id.guidePages);

        for (int i = 0; i < pages.size(); i++){
			image = new ImageView(this);
			// The dot is a fixed 40 by 40 pixels with 20 pixels of padding left and right, not
			// scaled by screen density.
			image.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
			image.setPadding(20, 0, 20, 0);
			dots[i] = image;
			if (i ==0 ){
				dots[i].setBackgroundResource(R.drawable.hot24);	//初始畫面設為選取頁面
			}
			else{
				dots[i].setBackgroundResource(R.drawable.cool24);
			}
			dC.addView(dots[i]);
		}
        
        setContentView(viewGroup);

		getWindow().setBackgroundDrawable(null);
        
		// Each page has its own buttonOK. Each is found within its own page's view, so the shared
		// id does not clash.
		button1 = (Button)guide1.findViewById(R.id.buttonOK);
		button2 = (Button)guide2.findViewById(R.id.buttonOK);
		button3 = (Button)guide3.findViewById(R.id.buttonOK);
		button4 = (Button)guide4.findViewById(R.id.buttonOK);
		button5 = (Button)guide5.findViewById(R.id.buttonOK);

		myButtons = new ArrayList<Button>();
		myButtons.add(button1);
		myButtons.add(button2);
		myButtons.add(button3);
		myButtons.add(button4);
		myButtons.add(button5);
		
		for (int i = 0; i < myButtons.size(); i++)
			myButtons.get(i).setOnClickListener(new GuideFinishListener(this));

		viewPager.setAdapter(new GuidePagerAdapter());
		
		viewPager.setOnPageChangeListener(new PageChangeListener());	

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    System.gc();
	}	

	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// The page list never changes, so the pager never has to move or recreate pages.
			return PagerAdapter.POSITION_UNCHANGED;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the page view itself, so identity is the
			// match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are built once and reused. The pager adds a page only while it is among the
			// live pages, and destroyItem detaches it again.
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so the current page is not restored from saved state.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}
	
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int value) {
			
		}

		public void onPageScrolled(int position, float offset, int offsetPixels) {
			
		}

		// 目前頁面的小圓點設為選取，其餘設為未選取
		public void onPageSelected(int position) {
			// For position 2, dots[2] becomes hot24 and dots 0, 1, 3 and 4 become cool24. The
			// selected dot is set on every pass, and each other dot is reset.
			for(int i=0 ;i < dots.length ;i++) {
				dots[position].setBackgroundResource(R.drawable.hot24);
				if (position != i){
					dots[i].setBackgroundResource(R.drawable.cool24);
				}
			}
		}
	}
	
}
