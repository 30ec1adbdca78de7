/*
 * Click handler that starts NewsMainActivity and passes the activity's ratioWidth and ratioHeight
 * as the "longitude" and "latitude" double extras.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;

import tw.com.belsato.MainActivity;
import tw.com.belsato.NewsMainActivity;

/**
 * Opens the news list with the last known position.
 */
public class NewsButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NewsButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewsMainActivity.class);
        // A null ratioWidth is sent as 0.0, so the extra is always present as a double.
        intent.putExtra("longitude", activity.ratioWidth == null ? 0.0 : activity.ratioWidth.doubleValue());
        // ratioHeight follows the same rule: null is sent as 0.0.
        intent.putExtra("latitude", activity.ratioHeight == null ? 0.0 : activity.ratioHeight.doubleValue());
        activity.startActivity(intent);
    }
}
