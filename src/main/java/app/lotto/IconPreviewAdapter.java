/*
 * Adapter that shows an icon and a label per entry like IconImageAdapter, but inflates the
 * icon_preview layout and renders each label as HTML.
 */
package app.lotto;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.belsato.R;
import tw.com.belsato.util.ViewHolder;

public class IconPreviewAdapter extends BaseAdapter {
    public Context mContext;
    public String[] mLabels;
    public Integer[] mThumbIds;

    public IconPreviewAdapter(Context c, String[] labels, Integer[] ids) {
        this.mContext = c;
        this.mLabels = labels;
        this.mThumbIds = ids;
    }

    @Override
    public int getCount() {
        // The count follows mLabels, so mThumbIds must be at least as long to avoid an
        // out-of-bounds read in getView.
        return this.mLabels.length;
    }

    @Override
    public Object getItem(int position) {
        return this.mLabels[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Rows are inflated once and then recycled; the ViewHolder cached in the tag gives direct
        // access to the image and text views.
        if (convertView == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.icon_preview, null);
            holder.imageView = (ImageView) view.findViewById(R.id.icon_image);
            holder.textView = (TextView) view.findViewById(R.id.icon_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.imageView.setImageResource(this.mThumbIds[position]);
        // Html.fromHtml turns markup such as "<b>5</b>" into styled text instead of showing the
        // tags.
        holder.textView.setText(Html.fromHtml(this.mLabels[position]));
        return view;
    }
}
