/*
 * SimpleAdapter over string-keyed records that adds a main-flag check box to the first three rows
 * only. For each row it sets the number text and a click handler, and it labels the row from a
 * string resource picked by its "no" value. Records are read by the keys no, listType, main_flag,
 * numText and Lotto_Type_Id. The row listeners cast the context to LottoMainActivity.
 */
package app.lotto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.belsato.R;

public class NumberListAdapter extends SimpleAdapter {
	public Context context;
	public ArrayList<HashMap<String, String>> data;
	public int selectedType;

	public NumberListAdapter(final Context context,
			final ArrayList<HashMap<String, String>> data, final int layout,
			final String[] from, final int[] to) {
		super(context, data, layout, from, to);
		this.data = data;
		this.context = context;
	}

	/**
	 * Static accessor the row listeners use to reach the same list that was passed to the
	 * constructor.
	 */
	public static ArrayList getData(final NumberListAdapter adapter) {
		return adapter.data;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		try {
			final HashMap<String, String> record = this.data.get(position);
			final TextView stickText = (TextView) view.findViewById(R.id.c1);
			final CheckBox check0 = (CheckBox) view.findViewById(R.id.checkBoxBase);
			final TextView text0 = (TextView) view.findViewById(R.id.textViewBase);
			if (position == 0 || position == 1 || position == 2) {
				check0.setVisibility(View.VISIBLE);
				check0.setOnCheckedChangeListener(new MainFlagCheckListener(this,position));
			} else {
				// On recycled views the listener is cleared before the box is hidden, so the
				// setChecked call below cannot write main_flag for rows 3 and up.
				check0.setOnCheckedChangeListener(null);
				check0.setVisibility(View.GONE);
			}

			final int id = Integer.parseInt(record.get("no"));
			final int listType = Integer.parseInt(record.get("listType"));
			final boolean mainFlag = Integer.parseInt(record.get("main_flag")) != 0;
			final String numText = record.get("numText");
			check0.setChecked(mainFlag);
			text0.setText(numText);
			view.setId(id);
			view.setOnClickListener(new ListItemClickListener(this, id));
			this.selectedType = Integer.parseInt(record.get("Lotto_Type_Id"));
			// Row 7 of a 638 list uses PlayTypeStickZone2. Every other row uses PlayTypeStick
			// followed by its no value, so no 3 gives PlayTypeStick3.
			stickText.setText((position != 7 || this.selectedType != 638) ? this.context
					.getString(this.context
							.getResources()
							.getIdentifier(
									String.format("PlayTypeStick%s",
											record.get("no")), "string",
									"tw.com.belsato")) : this.context
					.getString(this.context
							.getResources()
							.getIdentifier("PlayTypeStickZone2", "string",
									"tw.com.belsato")));
		} catch (final Exception e) {
			e.getMessage();
		}
		return view;
	}
}
