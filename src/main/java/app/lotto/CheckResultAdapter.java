/*
 * Renders one draw-result row per map in the items list. SimpleAdapter binds the columns first.
 * getView then reshapes a fixed strip of fourteen ball buttons according to the row's
 * lotto_type_id, writes the comma-separated numbers into them, and fills the right-hand cell with
 * a prize and winner-count summary. Some types get a prize button wired to a type-specific
 * listener that receives this adapter and an Intent for CheckSingleResultActivity carrying the
 * row's title, period and date. prizeLabel, hitLabel and lottoType live on the adapter and are
 * overwritten by each getView call, so they describe only the row drawn last.
 */
package app.lotto;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.CheckSingleResultActivity;
import tw.com.belsato.R;

public class CheckResultAdapter extends SimpleAdapter {
    /**
     * This is the same list handed to SimpleAdapter; getView reads the raw map at the given
     * position from it, so both must stay the same list.
     */
    public List<HashMap<String, String>> items;
    public Context context;
    /**
     * These are the labels put in front of the jackpot and winner-count values; the switch sets
     * them per type, and a type without a case keeps the labels left by the previously rendered
     * row.
     */
    public String prizeLabel, hitLabel;
    public int lottoType;
    /**
     * Text size in sp applied to the left and right cells after binding; a caller may change it
     * before the list is drawn.
     */
    public int textSize=15;

    public CheckResultAdapter(Context context, List<HashMap<String, String>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Button btnBall01, btnBall02, btnBall03, btnBall04, btnBall05, btnBall06, btnBall07, btnBall08, btnBall13, btnBall14;

        // Lets SimpleAdapter inflate or reuse the row and bind the from/to columns; everything
        // below only adjusts that bound view.
        View rowView = super.getView(position, view, viewGroup);
        try {
            // The list is ordered so that index i addresses btn_ball(i+1); the number loop relies
            // on this order when it shifts indices.
            ArrayList<Button> ballsView = new ArrayList<>();

            TableRow tr = rowView.findViewById(R.id.row2);
            btnBall01 = rowView.findViewById(R.id.btn_ball01);
            btnBall02 = rowView.findViewById(R.id.btn_ball02);
            btnBall03 = rowView.findViewById(R.id.btn_ball03);
            btnBall04 = rowView.findViewById(R.id.btn_ball04);
            btnBall05 = rowView.findViewById(R.id.btn_ball05);
            btnBall06 = rowView.findViewById(R.id.btn_ball06);
            btnBall07 = rowView.findViewById(R.id.btn_ball07);
            btnBall08 = rowView.findViewById(R.id.btn_ball08);
            Button btnBall09 = rowView.findViewById(R.id.btn_ball09);
            Button btnBall10 = rowView.findViewById(R.id.btn_ball10);
            Button btnBall11 = rowView.findViewById(R.id.btn_ball11);
            Button btnBall12 = rowView.findViewById(R.id.btn_ball12);
            btnBall13 = rowView.findViewById(R.id.btn_ball13);
            btnBall14 = rowView.findViewById(R.id.btn_ball14);

            ballsView.add(btnBall01);
            ballsView.add(btnBall02);
            ballsView.add(btnBall03);
            ballsView.add(btnBall04);
            ballsView.add(btnBall05);
            ballsView.add(btnBall06);
            ballsView.add(btnBall07);
            ballsView.add(btnBall08);
            ballsView.add(btnBall09);
            ballsView.add(btnBall10);
            ballsView.add(btnBall11);
            ballsView.add(btnBall12);
            ballsView.add(btnBall13);
            ballsView.add(btnBall14);
            // The second row is hidden by default, and only type 222 makes it visible again.
            tr.setVisibility(View.GONE);

            HashMap<String, String> result = items.get(position);
            // The type must parse as an integer; a missing or non-numeric value throws, and the
            // catch returns the row as SimpleAdapter bound it.
            this.lottoType = Integer.parseInt(result.get("lotto_type_id"));
            String termId = result.get("period_no_1");
            String rawdate = result.get("lotto_date_1");
            String date = result.get("lotto_date_1_ori");
            String jackpot = result.get("j_amt_1");
            String jackpotHit = result.get("j_hit_1");
            String lottoTitle = result.get("title");
            String megaDraw = result.get("isMega");

            Button btnPrzie = rowView.findViewById(R.id.buttonPrize);
            // The Intent is built for every row but only reaches a listener for types 222, 5391,
            // 6381, 7401 and 6491 with isMega "0".
            final Intent intent = new Intent(context, CheckSingleResultActivity.class);
            intent.putExtra("TITLE", lottoTitle);
            intent.putExtra("LOTTO_PERIOD", termId);
            intent.putExtra("LOTTO_DATE", rawdate);

            TextView tvLeft = rowView.findViewById(R.id.c1);
            TextView tvRight = rowView.findViewById(R.id.c3);
            // Each case marks unused ball slots as disabled yellow fillers and chooses the labels;
            // only some cases show the prize button and attach a listener.
            switch (lottoType) {
                case 222:
                    btnPrzie.setVisibility(View.VISIBLE);
                    btnPrzie.setOnClickListener(new Lotto222ClickListener(this, intent));
                    btnBall07.setVisibility(View.INVISIBLE);
                    btnBall08.setVisibility(View.INVISIBLE);
                    btnBall13.setVisibility(View.VISIBLE);
                    btnBall14.setVisibility(View.VISIBLE);
                    tr.setVisibility(View.VISIBLE);
                    prizeLabel = "頭獎單注獎金";
                    hitLabel = "中獎注數";
                    break;
                case 666:
                    prizeLabel = "";
                    hitLabel = "";
                    // Replaces the bound left text with the date and period, and the right cell is
                    // hidden, so the empty labels are never shown.
                    tvLeft.setText(date + "-第{" + termId + "}期");
                    tvRight.setVisibility(View.GONE);
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    break;
                case 5391:
                    btnPrzie.setVisibility(View.VISIBLE);
                    btnBall06.setEnabled(false);
                    btnBall06.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall08.setEnabled(false);
                    btnBall08.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnPrzie.setOnClickListener(new Lotto539ClickListener(this, intent));
                    prizeLabel = "頭獎單注獎金";
                    hitLabel = "中獎注數";
                    break;
                case 5392:
                    btnBall06.setEnabled(false);
                    btnBall06.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall08.setEnabled(false);
                    btnBall08.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    prizeLabel = "四合單注獎金";
                    hitLabel = "中獎注數";
                    break;
                case 6381:
                    btnPrzie.setVisibility(View.VISIBLE);
                    btnPrzie.setOnClickListener(new Lotto638ClickListener(this, intent));
                    prizeLabel = "頭獎單注獎金";
                    hitLabel = "中獎注數";
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    break;
                case 6382:
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    prizeLabel = "五合單注獎金";
                    hitLabel = "中獎注數";
                    btnBall08.setEnabled(false);
                    btnBall08.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    break;
                case 6491:
                    // isMega must be present for this type: "0" keeps slot eight free and shows
                    // the prize button, while any other value turns slots seven and eight into
                    // fillers.
                    if(megaDraw.equalsIgnoreCase("0")) {
                        btnPrzie.setVisibility(View.VISIBLE);
                        btnBall07.setEnabled(false);
                        btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                        btnPrzie.setOnClickListener(new Lotto649ClickListener(this, intent));
                    } else{
                        btnBall07.setEnabled(false);
                        btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                        btnBall08.setEnabled(false);
                        btnBall08.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    }
                    prizeLabel = "頭獎單注獎金";
                    hitLabel = "中獎注數";
                    break;
                case 6492:
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall08.setEnabled(false);
                    btnBall08.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    prizeLabel = "四合單注獎金";
                    hitLabel = "中獎注數";
                    break;
                case 7401:
                    btnPrzie.setVisibility(View.VISIBLE);
                    btnPrzie.setOnClickListener(new Lotto740ClickListener(this, intent));
                    prizeLabel = "頭獎單注獎金";
                    hitLabel = "中獎注數";
                    break;
                case 300:
                    btnBall04.setEnabled(false);
                    btnBall04.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall05.setEnabled(false);
                    btnBall05.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall06.setEnabled(false);
                    btnBall06.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall08.setEnabled(false);
                    btnBall08.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    prizeLabel = "正彩單注獎金";
                    hitLabel = "中獎注數";
                    break;
                case 400:
                    btnBall05.setEnabled(false);
                    btnBall05.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall06.setEnabled(false);
                    btnBall06.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall07.setEnabled(false);
                    btnBall07.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    btnBall08.setEnabled(false);
                    btnBall08.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    prizeLabel = "正彩單注獎金";
                    hitLabel = "中獎注數";
                    break;
                default:
                    break;
            }

            // The numbers arrive comma separated; the loop maps each part to a button, with
            // type-specific shifts that skip the yellow filler slots.
            String[] parts = result.get("lotto_number").split(",");
            for (int i = 0; i < parts.length; i++) {
                // For type 7401 the part count decides slot eight. With seven parts it is blanked
                // and painted yellow, because the seventh number lands in slot seven. With more
                // parts it gets the hot48 background and receives the eighth number through the
                // final else branch.
                if (this.lottoType == 7401 && i == parts.length-1) {
                    if (parts.length == 7) {
                        btnBall08.setEnabled(false);
                        btnBall08.setBackgroundColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                        btnBall08.setText("");
                        btnBall08.setTextColor(LottoMainActivity.getCompatColor(this.context, R.color.yellow));
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            btnBall08.setBackground(rowView.getResources().getDrawable(R.drawable.hot48));
                        }

                        btnBall08.setEnabled(true);
                        btnBall08.setTextColor(LottoMainActivity.getCompatColor(this.context, R.color.black));
                    }
                }

                // For these types the last number skips the disabled seventh slot, e.g. seven
                // parts fill slots one to six and then slot eight at index 7.
                if(i == parts.length-1 && ((this.lottoType == 6491 && megaDraw.equalsIgnoreCase("0")) || this.lottoType == 6381 || this.lottoType == 666)){
                    ballsView.get(i + 1).setText(parts[i]);
                    ballsView.get(i + 1).setTextColor(LottoMainActivity.getCompatColor(this.context, R.color.black));
                }else if (this.lottoType == 222) {
                    if (i > 5) {
                        ballsView.get(i + 2).setText(parts[i]);
                        ballsView.get(i + 2).setTextColor(rowView.getResources().getColor(R.color.black));
                    } else {
                        ballsView.get(i).setText(parts[i]);
                        ballsView.get(i).setTextColor(rowView.getResources().getColor(R.color.black));
                    }
                }else {
                    // A "-1" entry leaves its button as bound, so that slot shows no number.
                    if(parts[i].equalsIgnoreCase("-1")){
                        // do nothing;
                    }else {
                        ballsView.get(i).setText(parts[i]);
                        ballsView.get(i).setTextColor(LottoMainActivity.getCompatColor(this.context, R.color.black));
                    }
                }
            }

            // Produces two lines, "label: jackpot" and "label: hit count"; a missing value prints
            // as "null".
            tvRight.setText(String.format("%s: %s\n%s: %s",prizeLabel,jackpot,hitLabel,jackpotHit));
            tvRight.setTextSize(this.textSize);
            tvLeft.setTextSize(this.textSize);
        } catch (Exception ex) {
            ex.getMessage();
        }

        return rowView;
    }

}
