/*
 * Renders rows of up to seven number balls. SimpleAdapter binds the columns first. getView then
 * reads the row's gametype to mark unused slots as disabled yellow fillers or give slot seven a
 * white background. It fills the balls from the space-separated lotto_number and shows the row's
 * no value as a serial label.
 */
package app.lotto;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.R;

public class LottoNumberAdapter extends SimpleAdapter {
    public List<HashMap<String, String>> items;
    public Context context;
    /**
     * Overwritten on each getView call, so it holds the type of the row drawn last.
     */
    public int gameType;
    public LottoNumberAdapter(Context context, List<HashMap<String, String>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = super.getView(position, view, viewGroup);

        try {
            // The list is ordered so that index i addresses btn_ball(i+1).
            ArrayList<Button> ballsView = new ArrayList<>();

            Button btnBall01 = rowView.findViewById(R.id.btn_ball01);
            Button btnBall02 = rowView.findViewById(R.id.btn_ball02);
            Button btnBall03 = rowView.findViewById(R.id.btn_ball03);
            Button btnBall04 = rowView.findViewById(R.id.btn_ball04);
            Button btnBall05 = rowView.findViewById(R.id.btn_ball05);
            Button btnBall06 = rowView.findViewById(R.id.btn_ball06);
            Button btnBall07 = rowView.findViewById(R.id.btn_ball07);

            ballsView.add(btnBall01);
            ballsView.add(btnBall02);
            ballsView.add(btnBall03);
            ballsView.add(btnBall04);
            ballsView.add(btnBall05);
            ballsView.add(btnBall06);
            ballsView.add(btnBall07);

            HashMap<String, String> result = items.get(position);
            // gametype must parse as an integer; otherwise the catch returns the row as bound.
            this.gameType = Integer.parseInt(result.get("gametype"));

            TextView tvLeft = rowView.findViewById(R.id.tv_item_no);

            // Numbers are separated by single spaces, e.g. "01 05 12 20 33 41" fills six balls and
            // leaves the seventh as bound.
            String[] parts = result.get("lotto_number").split(" ");
            switch (this.gameType){
                case 1:
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    break;
                case 2:
                    btnBall06.setEnabled(false);
                    btnBall06.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    break;
                case 3:
                    break;
                // Type 4 keeps slot seven active with the white48 background; the change applies
                // only from Lollipop on.
                case 4:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        btnBall07.setBackground(rowView.getResources().getDrawable(R.drawable.white48));
                    }
                    break;
                default:
                    break;
            }
            String no = result.get("no");
            for (int i = 0; i < parts.length; i++) {
                // The label is set on the first pass, so it appears whenever lotto_number is
                // present, since split returns at least one element.
                if(i == 0){
                    tvLeft.setText(String.format("序號: %s", no));
                }
                // An eighth part throws here, and the catch leaves the first seven balls filled.
                ballsView.get(i).setText(parts[i]);
                ballsView.get(i).setTextColor(LottoMainActivity.getCompatColor(this.context, R.color.black));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        return rowView;
    }

}
