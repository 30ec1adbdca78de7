/*
 * Adapter that shows each string of items as a text cell for LottoMainActivity and gives every
 * cell a click handler tied to its position.
 */
package app.lotto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tw.com.belsato.R;
import tw.com.belsato.util.ViewHolder;

public class StringIconAdapter extends BaseAdapter {
    public String[] items;
    public LottoMainActivity host;
    public Context mContext;

    public StringIconAdapter(Context c, String[] items, LottoMainActivity host) {
        this.mContext = c;
        this.items = items;
        this.host = host;
    }

    /**
     * Static accessors exposing the items and host of a given adapter.
     */
    public static String[] getItems(StringIconAdapter stringIconAdapter) {
        return stringIconAdapter.items;
    }

    public static LottoMainActivity getHost(StringIconAdapter stringIconAdapter) {
        return stringIconAdapter.host;
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Only a TextView is cached because the icon2 layout is read here for icon_text alone.
        if (convertView == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.icon2, null);
            holder.textView = (TextView) view.findViewById(R.id.icon_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.textView.setText(this.items[position]);
        // A new listener is set on every bind because recycled cells would otherwise keep the
        // handler, and so the position, of the row they last showed.
        holder.textView.setOnClickListener(new BallButtonClickListener(this, position));
        return view;
    }
}
