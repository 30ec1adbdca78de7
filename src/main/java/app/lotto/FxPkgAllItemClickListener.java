/*
 * Handles taps on FxPkgAllMainActivity's menu. Rows 0–6 start FxPkgAllResultActivity with the
 * current type, a TITLE built from the type, the row title and this listener's title, an analysis
 * code and an IsLucky7 flag. Rows 0–3 send their own index, while rows 4 and 5 send 5 and 6, so 4
 * is never sent. Row 6 picks one of those six codes at random and sets IsLucky7 to true. Other
 * positions start nothing.
 */
package app.lotto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import common.util.text.helper.StrUtil;

import tw.com.belsato.FxPkgAllMainActivity;
import tw.com.belsato.FxPkgAllResultActivity;

public class FxPkgAllItemClickListener implements AdapterView.OnItemClickListener {
    public final FxPkgAllMainActivity activity;
    public final String title;

    public FxPkgAllItemClickListener(FxPkgAllMainActivity fxMainActivity, String title){
        this.activity = fxMainActivity;
        this.title = title;
    }
    // Called when an item is clicked
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String s = String.valueOf(position);

        int funcVal = 0;
        boolean isLucky7 = false;
        // The type is read on each tap.
        String selectType = FxPkgAllMainActivity.getCurrentType(activity);

        Intent intent = new Intent(activity, FxPkgAllResultActivity.class);
        intent.putExtra("SELECT_TYPE", selectType);
        // menuTitles[position] is read before the switch, so a position without a title throws
        // instead of reaching default.
        StrUtil.appendAndPutExtra(new StringBuilder().append(selectType).append("-").append(FxPkgAllMainActivity.menuTitles[position]).append("-"), title, intent, "TITLE");
        switch (position) {
            case 0:
                funcVal = 0;
                isLucky7 = false;
                // The key includes a trailing space, and the receiver must use that exact string.
                intent.putExtra("FX_TYPE ", funcVal);
                intent.putExtra("IsLucky7", isLucky7);
                break;
            case 1:
                funcVal = 1;
                isLucky7 = false;
                intent.putExtra("FX_TYPE ", funcVal);
                intent.putExtra("IsLucky7", isLucky7);
                break;
            case 2:
                funcVal = 2;
                isLucky7 = false;
                intent.putExtra("FX_TYPE ", funcVal);
                intent.putExtra("IsLucky7", isLucky7);
                break;
            case 3:
                funcVal = 3;
                isLucky7 = false;
                intent.putExtra("FX_TYPE ", funcVal);
                intent.putExtra("IsLucky7", isLucky7);
                break;
            case 4:
                // From row 4 on, the code is the position plus one.
                funcVal = 5;
                isLucky7 = false;
                intent.putExtra("FX_TYPE ", funcVal);
                intent.putExtra("IsLucky7", isLucky7);
                break;

            case 5:
                funcVal = 6;
                isLucky7 = false;
                intent.putExtra("FX_TYPE ", funcVal);
                intent.putExtra("IsLucky7", isLucky7);
                break;
            case 6:
                // random pick among the other analysis types
                isLucky7 = true;
                // The pool holds exactly the codes that rows 0–5 send, so a lucky pick acts like
                // one of those rows.
                Integer[] optionsforlucky7 = {0, 1, 2, 3, 5, 6};
                double rand = Math.random();
                // Math.random() lies in [0,1), so the index is 0–5; rand 0.7 gives 4.2, which
                // becomes index 4 and code 5.
                funcVal = optionsforlucky7[(int) (rand * optionsforlucky7.length)];
                intent.putExtra("FX_TYPE ", funcVal);
                intent.putExtra("IsLucky7", isLucky7);
                break;
            default:
                // Unknown positions return without starting anything.
                return;
        }
        activity.startActivity(intent);
    }
}
