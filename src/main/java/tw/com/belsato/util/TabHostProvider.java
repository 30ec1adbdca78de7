package tw.com.belsato.util;

import android.app.Activity;

/**
 * 讓子類別繼承這個抽象類別，並實作getTabHost這個方法。
 */
public abstract class TabHostProvider {
	/**
	 * The Activity that subclasses use to build the TabView, its tabs and their intents.
	 */
	public Activity context;
	/**
	 * 建構子
	 * @param context 用來建立 TabView 的 Activity
	 */
	public TabHostProvider(Activity context){
		this.context = context;
	}
	/**
	 * 子類別在此建立並回傳 TabView
	 */
	public abstract TabView getTabHost(String tag);
	
}
