/*
 * Builds a vertical layout that holds the inflated content layout and a horizontal bar with one
 * equal-width button per added tab. The setters only store orientation, bar background, content
 * layout and tabs; render reads them and builds fresh views on each call, so setCurrentView must
 * come before render. The selected index decides which tab is drawn with its selected colours,
 * gradient and icon and gets no listener.
 */
package tw.com.belsato.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's content above (or below) a bar of tab buttons. Tapping a tab other than the
 * selected one opens its screen.
 */
public class TabView {
	public enum Orientation { TOP, BOTTOM }

	public final Activity context;
	public final List<Tab> tabs = new ArrayList<Tab>();
	public Orientation orientation = Orientation.BOTTOM;
	public int backgroundID;
	public int currentView;

	public TabView(Activity context) {
		this.context = context;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public void setBackgroundID(int backgroundID) {
		this.backgroundID = backgroundID;
	}

	public void addTab(Tab tab) {
		tabs.add(tab);
	}

	public void setCurrentView(int layoutId) {
		this.currentView = layoutId;
	}

	public View render(int selected) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		View content = context.getLayoutInflater().inflate(currentView, root, false);
		// A height of 0 with weight 1 gives the content all the height the bar leaves, on
		// whichever side the bar sits.
		content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		// A zero id means no background is set, and the bar keeps its default.
		if (backgroundID != 0) {
			bar.setBackgroundResource(backgroundID);
		}
		for (int i = 0; i < tabs.size(); i++) {
			final Tab tab = tabs.get(i);
			// An index outside the tab range, such as -1, matches no tab, so every button gets its
			// normal look and, where it has an intent, a listener.
			boolean isSelected = i == selected;
			Button button = new Button(context);
			button.setText(tab.btnText);
			button.setGravity(Gravity.CENTER);
			button.setTextColor(isSelected ? tab.selectedBtnTextColor : tab.btnTextColor);
			button.setBackground(isSelected ? tab.selectedBtnGradient : tab.btnGradient);
			button.setCompoundDrawablesWithIntrinsicBounds(0, isSelected ? tab.iconSelected : tab.icon, 0, 0);
			if (!isSelected && tab.intent != null) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(tab.intent);
					}
				});
			}
			// Width 0 and weight 1 split the bar's width equally: with three tabs, each button
			// gets a third.
			bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		if (orientation == Orientation.TOP) {
			root.addView(bar);
			root.addView(content);
		} else {
			root.addView(content);
			root.addView(bar);
		}
		return root;
	}
}
