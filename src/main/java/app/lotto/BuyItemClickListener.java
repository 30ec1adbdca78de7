package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tw.com.belsato.BuyActivity;
import tw.com.belsato.CheckUserBallsMainActivity;
import tw.com.belsato.StoreMap;

public class BuyItemClickListener implements AdapterView.OnItemClickListener {
    public final BuyActivity activity;

    public BuyItemClickListener(BuyActivity activity){
        this.activity = activity;
    }
    // Called when an item is clicked
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, StoreMap.class);
        // Position must index the names array. Row 0 checks the saved numbers; the other rows open
        // the store map.
        intent.putExtra("TITLE", BuyActivity.getNames(activity)[position] + "-購買");
        if (position == 0) {
            // Row 0 goes to CheckUserBallsMainActivity rather than StoreMap, and it keeps the
            // title extra set above.
            intent.setClass(activity
                    , CheckUserBallsMainActivity.class);
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
