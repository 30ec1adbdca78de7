/*
 * Builds the app's bottom tab bar of five buttons, each opening one activity, and installs it as
 * an activity's content view. setupActionBar makes a fresh provider, calls getTabHost to create
 * the TabView with its tabs, gives it the page layout, then renders it with the chosen tab
 * selected. getTabHost stores each tab and both background drawables in public fields, replacing
 * them on every call. All five tabs share the same two drawables: a transparent one for unselected
 * buttons and a solid one for the selected button.
 */
package tw.com.belsato.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import tw.com.belsato.BuyActivity;
import tw.com.belsato.ChooseActivity;
import tw.com.belsato.MainActivity;
import tw.com.belsato.OthersActivity;
import tw.com.belsato.PrizeActivity;
import tw.com.belsato.R;

public class MyTabHostProvider extends TabHostProvider {
	public TabView tabView;
	public GradientDrawable gradientDrawable;
	public GradientDrawable transGradientDrawable;
	public Tab mainTab;
	public Tab chooseTab;
	public Tab buyTab;
	public Tab prizeTab;
	public Tab othersTab;

	public MyTabHostProvider(Activity context) {
		super(context);
	}

	/**
	 * Sets the activity's content: its layout above the tab bar, with the tab at tabIndex
	 * selected.
	 */
	public static void setupActionBar(Activity activity, String tag, int layoutId, int tabIndex, Object extra) {
		// Each call builds a new provider and tab bar, so no tab objects are shared between
		// activities.
		TabView tabView = new MyTabHostProvider(activity).getTabHost(tag);
		tabView.setCurrentView(layoutId);
		// The rendered view becomes the whole content view, replacing anything the activity set
		// earlier.
		activity.setContentView(tabView.render(tabIndex));
	}

	/*
	 * 自訂一下tab按鈕的排版方向與背景
	 */
	@Override
	public TabView getTabHost(String tag) {

		// tab按鈕的排版方向與背景
		tabView = new TabView(context);
		tabView.setOrientation(TabView.Orientation.BOTTOM);
		
		tabView.setBackgroundID(R.drawable.tab_background_gradient);
		
		// 選中按鈕的背景
		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFE9C652, 
				0xFFE9C652});
		// Both colour stops are equal and fully opaque, so the selected button gets a flat solid
		// fill with square corners.
		gradientDrawable.setCornerRadius(0);
		gradientDrawable.setDither(true); // 啟用抖動
		
		// Alpha 0x00 in both stops makes this fill fully transparent, so unselected buttons show
		// the tab bar background beneath them.
		transGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 
				0x00000000});
		transGradientDrawable.setCornerRadius(0);
		transGradientDrawable.setDither(true); // 啟用抖動
		

		// 首頁
		mainTab = new Tab(context, tag);
		// Icon and selected icon are the same image, so selection shows only through the
		// background fill; the other four tabs follow the same pattern.
		mainTab.setIcon(R.drawable.tab1_50_b); // 設置圖像
		mainTab.setIconSelected(R.drawable.tab1_50_b); // 設置圖像
		mainTab.setBtnText("首頁");
		mainTab.setBtnTextColor(Color.BLACK); // 黑色
		mainTab.setSelectedBtnTextColor(Color.BLACK);
		mainTab.setBtnGradient(transGradientDrawable); // 設定按鈕的填色
		mainTab.setSelectedBtnGradient(gradientDrawable);
		mainTab.setIntent(new Intent(context, MainActivity.class));
		
		// 選號
		chooseTab = new Tab(context, tag);
		chooseTab.setIcon(R.drawable.tab2_50_b); // 設置圖像
		chooseTab.setIconSelected(R.drawable.tab2_50_b); // 設置圖像
		chooseTab.setBtnText("選號");
		chooseTab.setBtnTextColor(Color.BLACK); // 黑色
		chooseTab.setSelectedBtnTextColor(Color.BLACK);
		chooseTab.setBtnGradient(transGradientDrawable); // 設定按鈕的填色
		chooseTab.setSelectedBtnGradient(gradientDrawable);
		chooseTab.setIntent(new Intent(context, ChooseActivity.class));
		
		// 購買
		buyTab = new Tab(context, tag);
		buyTab.setIcon(R.drawable.tab3_50_b); // 設置圖像
		buyTab.setIconSelected(R.drawable.tab3_50_b); // 設置圖像
		buyTab.setBtnText("購買");
		buyTab.setBtnTextColor(Color.BLACK); // 黑色
		buyTab.setSelectedBtnTextColor(Color.BLACK);
		buyTab.setBtnGradient(transGradientDrawable); // 設定按鈕的填色
		buyTab.setSelectedBtnGradient(gradientDrawable);
		buyTab.setIntent(new Intent(context, BuyActivity.class));

		// 對獎
		prizeTab = new Tab(context, tag);
		prizeTab.setIcon(R.drawable.tab4_50_b); // 設置圖像
		prizeTab.setIconSelected(R.drawable.tab4_50_b); // 設置圖像
		prizeTab.setBtnText("對獎");
		prizeTab.setBtnTextColor(Color.BLACK); // 黑色
		prizeTab.setSelectedBtnTextColor(Color.BLACK);
		prizeTab.setBtnGradient(transGradientDrawable); // 設定按鈕的填色
		prizeTab.setSelectedBtnGradient(gradientDrawable);
		prizeTab.setIntent(new Intent(context, PrizeActivity.class));
		
		// 其他
		othersTab = new Tab(context, tag);
		othersTab.setIcon(R.drawable.tab5_50_b); // 設置圖像
		othersTab.setIconSelected(R.drawable.tab5_50_b); // 設置圖像
		othersTab.setBtnText("其他");
		othersTab.setBtnTextColor(Color.BLACK); // 黑色
		othersTab.setSelectedBtnTextColor(Color.BLACK);
		othersTab.setBtnGradient(transGradientDrawable); // 設定按鈕的填色
		othersTab.setSelectedBtnGradient(gradientDrawable);
		othersTab.setIntent(new Intent(context, OthersActivity.class));
		
		
		// Add order is the only ordering given to the TabView: home, choose, buy, prize, then
		// others.
		tabView.addTab(mainTab);
		tabView.addTab(chooseTab);
		tabView.addTab(buyTab);
		tabView.addTab(prizeTab);
		tabView.addTab(othersTab);
		return tabView;
	}
}
