/*
 * Row click handler for NumberListAdapter that passes a row number, as a decimal string, and the
 * adapter's whole record list to the owning LottoMainActivity's onHistoryLoaded.
 */
package app.lotto;

import android.view.View;

import app.support.text.util.StrUtil;

public class ListItemClickListener implements View.OnClickListener {

    public final NumberListAdapter adapter;
    /**
     * NumberListAdapter.getView passes the record's parsed "no" value here, not the list index.
     */
    public final int position;

    public ListItemClickListener(NumberListAdapter mainAdapter,
            int position) {
        this.adapter = mainAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((LottoMainActivity) this.adapter.context
                ).onHistoryLoaded(StrUtil.builderOf("").append(position).toString(),
                NumberListAdapter.getData(this.adapter));
    }

}
