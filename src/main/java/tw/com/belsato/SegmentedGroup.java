/*
 * Styles a RadioGroup's children as a joined segmented control. The first, middle and last
 * children get separate shape backgrounds chosen by orientation. Each child gets text colours and
 * backgrounds tinted with tintColor. applyStyles runs after inflation and again on each
 * setTintColor call.
 */
package tw.com.belsato;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

public class SegmentedGroup extends RadioGroup {
	public Resources resources;
	public int tintColor;
	public int checkedTextColor =Color.WHITE;
	/**
	 * Holds 1dp converted to pixels and truncated by the int cast: density 2.0 gives 2 px, and
	 * density 0.75 gives 0 px.
	 */
	public int strokeWidth;
	public SegmentedGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resources = getResources();
		tintColor = resources.getColor(R.color.radio_button_selected_color);
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
	}

	public SegmentedGroup(Context context)
	{
		super(context);
		resources = getResources();
		tintColor = resources.getColor(R.color.radio_button_selected_color);
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
	}

	/**
	 * With three children in a horizontal group, child 0 gets the left shapes, child 1 the middle
	 * shapes and child 2 the right shapes. Children 0 and 1 get a right margin of -strokeWidth,
	 * and the last child gets none. One child gets the default shapes and no margin, and no
	 * children leaves the group unchanged.
	 */
	public void applyStyles() {
		int count = super.getChildCount();
		View view = null;
		if(count > 1) {
			view = getChildAt(0);

			// negative margin of one stroke width so neighbouring borders overlap
			RadioGroup.LayoutParams existing = (RadioGroup.LayoutParams) view.getLayoutParams();
			// Only width, height and weight are copied into the new params, so gravity and any
			// earlier margins on the child are dropped.
			RadioGroup.LayoutParams _new = new RadioGroup.LayoutParams(existing.width, existing.height, existing.weight);
			if (getOrientation() == HORIZONTAL) {
				_new.setMargins(0, 0, -strokeWidth, 0);
			}
			else {
				_new.setMargins(0, 0, 0, -strokeWidth);
			}
			view.setLayoutParams(_new);

			if (this.getOrientation() == HORIZONTAL) {
				styleButton(getChildAt(0), R.drawable.radio_checked_left, R.drawable.radio_unchecked_left);
			}
			else {
				styleButton(getChildAt(0), R.drawable.radio_checked_top, R.drawable.radio_unchecked_top);
			}

			// Runs only when there are three or more children; with two, the first and last
			// children take all the styling.
			for (int i = 1; i < count - 1; i++) {
				if (getOrientation() == HORIZONTAL) {
					styleButton(getChildAt(i), R.drawable.radio_checked_middle, R.drawable.radio_unchecked_middle);
				}
				else {
					styleButton(getChildAt(i), R.drawable.radio_checked_middle, R.drawable.radio_unchecked_middle_vertical);
				}

				// negative margin of one stroke width so neighbouring borders overlap
				existing = (RadioGroup.LayoutParams) getChildAt(i).getLayoutParams();
				_new = new RadioGroup.LayoutParams(existing.width, existing.height, existing.weight);
				if (getOrientation() == HORIZONTAL) {
					_new.setMargins(0, 0, -strokeWidth, 0);
				} else {
					_new.setMargins(0, 0, 0, -strokeWidth);
				}
				getChildAt(i).setLayoutParams(_new);
			}

			// The last child keeps its own layout params, so no negative margin pushes it past the
			// group's edge.
			if (getOrientation() == HORIZONTAL) {
				view = getChildAt(count - 1);
				styleButton(view, R.drawable.radio_checked_right, R.drawable.radio_unchecked_right);
			}else {
				view = getChildAt(count - 1);
				styleButton(view,R.drawable.radio_checked_bottom, R.drawable.radio_unchecked_bottom);

			}


		} else if(count == 1){
			view = getChildAt(0);
			styleButton(view, R.drawable.radio_checked_default, R.drawable.radio_unchecked_default);

		}
		else
			return;

	}

	/**
	 * The child must be a Button, and both drawable resources must be GradientDrawable shapes, or
	 * the casts throw. Text colour states are matched in order: pressed gives gray, unpressed and
	 * unchecked gives the tint, and unpressed and checked gives checkedTextColor.
	 */
	@SuppressWarnings("deprecation")
	public final void styleButton(View view, int checked, int unchecked) {
		ColorStateList _defaultColors = new ColorStateList(new int[][]{
				new int[]{android.R.attr.state_pressed},
				new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
				new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked},
		}, new int[] {
				Color.GRAY,
				tintColor, // unselected
				checkedTextColor  // selected
		}
		);
		((Button)view).setTextColor(_defaultColors);

		// mutate() gives this button its own drawable state, so setting the colour does not tint
		// other users of the same resource.
		Drawable checkedDrawable = resources.getDrawable(checked).mutate();

		Drawable uncheckedDrawable = resources.getDrawable(unchecked).mutate();

		((GradientDrawable)checkedDrawable).setColor(tintColor);

		((GradientDrawable)uncheckedDrawable).setStroke(strokeWidth, tintColor);

		StateListDrawable stateListDrawable = new StateListDrawable();
		// The unchecked background gets a stroke of the tint colour, while the checked background
		// is filled with it.
		stateListDrawable.addState(new int[] { -android.R.attr.state_checked }, uncheckedDrawable);
		stateListDrawable.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
		view.setBackgroundDrawable(stateListDrawable);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		applyStyles();
	}

	/**
	 * Takes a colour resource id, not a colour value, and resolves it before restyling every
	 * child.
	 */
	public void setTintColor(int tintColor) {
		this.tintColor = getResources().getColor(tintColor);
		applyStyles();
	}
}
