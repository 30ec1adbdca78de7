/*
 * Holds one tab's look and target as public fields. Each setter only stores its value, and TabView
 * reads the fields directly when it draws the bar, choosing the selected or normal icon, text
 * colour and gradient for each button. Nothing is read at construction, so the setters may run in
 * any order before render.
 */
package tw.com.belsato.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;

/**
 * One button of the bottom tab bar: its icons, text, colours, fills and the screen it opens.
 */
public class Tab {
	public final Activity context;
	public final String tag;
	public int icon;
	public int iconSelected;
	public String btnText;
	public int btnTextColor;
	public int selectedBtnTextColor;
	public GradientDrawable btnGradient;
	public GradientDrawable selectedBtnGradient;
	/**
	 * When this is left null, TabView gives the tab's button no click listener, so tapping it does
	 * nothing.
	 */
	public Intent intent;

	public Tab(Activity context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconSelected(int iconSelected) {
		this.iconSelected = iconSelected;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public void setBtnTextColor(int color) {
		this.btnTextColor = color;
	}

	public void setSelectedBtnTextColor(int color) {
		this.selectedBtnTextColor = color;
	}

	public void setBtnGradient(GradientDrawable gradient) {
		this.btnGradient = gradient;
	}

	public void setSelectedBtnGradient(GradientDrawable gradient) {
		this.selectedBtnGradient = gradient;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
