/*
 * Button handler that chooses the ball set the activity will use, then reloads its URL. When the
 * user-defined toggle is on and user balls have been added, it parses those balls. Otherwise fx
 * type 7 gets the full number array for its game type, and any other fx type gets null. The
 * user-balls flag is cleared first and set again only while the toggle is checked.
 */
package app.lotto;

import android.app.AlertDialog;
import android.view.View;

import tw.com.belsato.FxResultActivity;

public class RandomGenerateClickListener implements View.OnClickListener {

    public final FxResultActivity activity;

    public RandomGenerateClickListener(FxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FxResultActivity.setUserBallsEnabled(activity, Boolean.FALSE);
        if (FxResultActivity.getToggleUserDefineBalls(activity).isChecked()) {
            FxResultActivity.setUserBallsEnabled(activity, Boolean.TRUE);

            if (activity.userBallsAdded) {
                try {
                    FxResultActivity.setBalls(activity, activity
                            .parseBalls(FxResultActivity.getUserDefinedBalls(activity
                                    )));
                } catch (Exception e) {
                    // If parsing fails, an error dialog appears and setBalls is never reached, so
                    // the previously set balls stay in place.
                    new AlertDialog.Builder(activity)
                            .setMessage("很抱歉程式發生錯誤,請結束後再執行一次,謝謝!")
                            .setPositiveButton("確定", null).show();
                    e.printStackTrace();
                }
            } else {
                if (FxResultActivity.getFxType(activity) != 7) {
                    FxResultActivity.setBalls(activity, (int[]) null);
                } else {
                    int gameType = FxResultActivity.getGameType(activity);
                    // Game types 1 to 4 map to the 49, 39, 38 and 40 number arrays. Any other game
                    // type leaves the balls unchanged. The toggle-off branch below uses the same
                    // mapping.
                    if (gameType == 1) {
                        FxResultActivity.setBalls(activity, activity.ballNumbers49);
                    } else if (gameType == 2) {
                        FxResultActivity.setBalls(activity, activity.ballNumbers39);
                    } else if (gameType == 3) {
                        FxResultActivity.setBalls(activity, activity.ballNumbers38);
                    } else if (gameType == 4) {
                        FxResultActivity.setBalls(activity, activity.ballNumbers40);
                    }
                }
            }
        } else {
            if (FxResultActivity.getFxType(activity) != 7) {
                FxResultActivity.setBalls(activity, (int[]) null);
            } else {
                int gameType = FxResultActivity.getGameType(activity);
                if (gameType == 1) {
                    FxResultActivity.setBalls(activity, activity.ballNumbers49);
                } else if (gameType == 2) {
                    FxResultActivity.setBalls(activity, activity.ballNumbers39);
                } else if (gameType == 3) {
                    FxResultActivity.setBalls(activity, activity.ballNumbers38);
                } else if (gameType == 4) {
                    FxResultActivity.setBalls(activity, activity.ballNumbers40);
                }
            }
        }
        // The reload runs on every path, including after a parse error.
        FxResultActivity.reloadUrl(activity);
    }

}
