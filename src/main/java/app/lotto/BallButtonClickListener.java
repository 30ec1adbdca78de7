/*
 * Forwards a click on a ball button to the adapter's host. It passes the item text stored at this
 * listener's position, together with the value 2.
 */
package app.lotto;

import android.view.View;

public class BallButtonClickListener implements View.OnClickListener {
    public final StringIconAdapter owner;
    public final int position;

    public BallButtonClickListener(StringIconAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StringIconAdapter.getHost(owner).onTextChanged(StringIconAdapter.getItems(owner)[position], 2);
    }
}
