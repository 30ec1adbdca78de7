/*
 * SimpleAdapter that binds rows as usual and then applies one text size to the c1, c2 and c3 cells
 * of each row.
 */
package app.lotto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import tw.com.belsato.R;

public class TextSizeAdapter extends SimpleAdapter {
    /**
     * Size in sp for all three cells; a change takes effect on rows drawn afterwards.
     */
    public int textSize=15;

    public TextSizeAdapter(Context context, List<HashMap<String, String>> items, int resource, String[] from, int[] to) {//SimpleAdapter(請給定上下文, 資料內容, 顯示內容, 個體元素, 顯示位置);
        super(context, items, resource, from, to);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = super.getView(position, view, viewGroup);//取得預設的row view
        try {
            TextView tvLeft = rowView.findViewById(R.id.c1);
            TextView tvCenter = rowView.findViewById(R.id.c2);
            TextView tvRight = rowView.findViewById(R.id.c3);

            // If the layout lacks one of these cells, the call on it throws, and the catch returns
            // the row with only the cells before it resized.
            tvLeft.setTextSize(this.textSize);
            tvCenter.setTextSize(this.textSize);
            tvRight.setTextSize(this.textSize);
        } catch (Exception ex) {
        }
        return rowView;
    }

}
