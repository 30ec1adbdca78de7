/*
 * Feeds a grid with one cell per ball, labelled "01" up to the value of balls. On every bind,
 * getView asks the subclass three things in turn: whether the ball is picked, which background it
 * gets and which click listener the cell receives.
 */
package tw.com.belsato.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import tw.com.belsato.R;

/**
 * A grid of balls numbered 01..balls: each cell is checked when picked, coloured by the screen
 * and handed the screen's click listener.
 */
public abstract class BallGridAdapter extends BaseAdapter {
	public final Activity host;
	public int balls;

	public BallGridAdapter(Activity host, int balls) {
		this.host = host;
		this.balls = balls;
	}

	/**
	 * Positions start at zero and labels at one, always two digits wide: position 0 gives "01" and
	 * position 9 gives "10".
	 */
	public static String ball(int position) {
		return String.format("%02d", position + 1);
	}

	public abstract boolean isPicked(String ball);

	/** The background drawable of a ball. */
	public abstract int background(String ball, boolean picked);

	public abstract View.OnClickListener listener(ViewGroup parent);

	@Override
	public int getCount() {
		return balls;
	}

	@Override
	public Object getItem(int position) {
		return ball(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its old text, check, background and listener, so each of them is
		// set again below; skipping one would show the previous ball's value.
		View cell = convertView != null ? convertView : host.getLayoutInflater().inflate(R.layout.ball_cell, parent, false);
		CheckedTextView ctv = (CheckedTextView) cell.findViewById(R.id.ctv_num);
		String ball = ball(position);
		boolean picked = isPicked(ball);
		ctv.setText(ball);
		ctv.setChecked(picked);
		ctv.setBackgroundResource(background(ball, picked));
		ctv.setOnClickListener(listener(parent));
		return cell;
	}
}
