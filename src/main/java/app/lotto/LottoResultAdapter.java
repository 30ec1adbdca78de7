/*
 * Binds one row of a draw-results list. Each row's map holds a single draw under a key naming its
 * game, and getView takes the first known key, formats that draw's numbers as two-digit strings
 * and lays them onto fourteen ball buttons, leaving game-specific gaps. It also picks a banner
 * image by screen size and builds one intent for the single-period check screen carrying title,
 * period and date. A LottoTypeClickListener2 holding that intent goes on each button that shows a
 * number. The base SimpleAdapter binds its from/to columns before any of this runs.
 */
package app.lotto;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.belsato.CheckSingleResultActivity;
import tw.com.belsato.R;

/**
 * 樂透開獎資訊 SimpleAdapter
 *
 */
public class LottoResultAdapter extends SimpleAdapter {
    /**
     * The same list handed to the superclass, so positions here match the positions the base
     * adapter binds.
     */
    public List<HashMap<String, DrawResult>> results;
    public Context context = null;
    /**
     * Together with screenInches, chooses between the 2x and 4x banner images.
     */
    public boolean largeScreen;
    public double screenInches;

    /**
     *
     * @param context a The context where the View associated with this SimpleAdapter is running
     * @param data a List of Maps. Each entry in the List corresponds to one row in the list. The
     *        Maps contain the data for each row, and should include all the entries specified in
     *        "from"
     * @param resource Resource identifier of a view layout that defines the views for this list
     *        item. The layout file should include at least those named views defined in "to"
     * @param from A list of column names that will be added to the Map associated with each
     *        item.
     * @param to The views that should display column in the "from" parameter. These should all be
     *        TextViews. The first N views in this list are given the values of the first N columns
     *        in the from parameter.
     * @param screenInches 螢幕對角線尺寸（吋）
     * @param isLargeScreen 是否為平板
     */
    @SuppressWarnings("deprecation")
    public LottoResultAdapter(Context context,
                              List<HashMap<String, DrawResult>> data,
                              int resource,
                              String[] from, int[] to, double screenInches, boolean isLargeScreen) {
        // The base adapter keeps the data and performs the standard from/to text binding in
        // getView.
        super(context, data, resource, from, to);
        results = data;
        this.context = context;
        this.screenInches = screenInches;
        largeScreen = isLargeScreen;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's whole map, not a single draw, so callers must look up the game key
        // themselves.
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * secondLine 用於顯示雙贏彩第二行的號碼
     *
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 取得並填入資料的View
        View view = super.getView(position, convertView, parent);

        // Any failure while filling the row is logged, and the view is still returned as the base
        // adapter bound it.
        try {
            // The list keeps the buttons in layout order, so list index i is button i+1; the
            // placement loop below relies on this.
            ArrayList<Button> balls = new ArrayList<>();

            // 取得容器
            TableRow secondLine = view.findViewById(R.id.row2);

            Button ball01 = view.findViewById(R.id.button_ball01);
            Button ball02 = view.findViewById(R.id.button_ball02);
            Button ball03 = view.findViewById(R.id.button_ball03);
            Button ball04 = view.findViewById(R.id.button_ball04);
            Button ball05 = view.findViewById(R.id.button_ball05);
            Button ball06 = view.findViewById(R.id.button_ball06);
            Button ball07 = view.findViewById(R.id.button_ball07);
            Button ball08 = view.findViewById(R.id.button_ball08);
            Button ball09 = view.findViewById(R.id.button_ball09);
            Button ball10 = view.findViewById(R.id.button_ball10);
            Button ball11 = view.findViewById(R.id.button_ball11);
            Button ball12 = view.findViewById(R.id.button_ball12);
            Button ball13 = view.findViewById(R.id.button_ball13);
            Button ball14 = view.findViewById(R.id.button_ball14);

            balls.add(ball01);
            balls.add(ball02);
            balls.add(ball03);
            balls.add(ball04);
            balls.add(ball05);
            balls.add(ball06);
            balls.add(ball07);
            balls.add(ball08);
            balls.add(ball09);
            balls.add(ball10);
            balls.add(ball11);
            balls.add(ball12);
            balls.add(ball13);
            balls.add(ball14);

            // Rows are recycled, so the second line is hidden by default and only the 222 branch
            // shows it again.
            secondLine.setVisibility(View.GONE);

            // Slots hidden by some types are shown again here; each branch hides what it needs.
            ball06.setVisibility(View.VISIBLE);
            ball07.setVisibility(View.VISIBLE);
            ball08.setVisibility(View.VISIBLE);

            // 設定畫面元件
            ImageView lottoImage = view.findViewById(R.id.imagePic);
            TextView txPeriodDate = view.findViewById(R.id.c1);
            // The title text view is hidden for every game type.
            TextView txBal1STitle = view.findViewById(R.id.textView1);

            // 隱藏標題文字元件
            txBal1STitle.setVisibility(View.GONE);

            DrawResult drawResult = null;
            HashMap<String, DrawResult> ampap = results.get(position);
            // One intent per row; every ball listener in the row shares it, so the extras added
            // later reach all of them.
            Intent intent = new Intent(context, CheckSingleResultActivity.class);

            // 進行取樣的彩種，稍後進入單期對獎時使用
            int lottoTypeSampled = 649;

            // Keys are tested in this order: 6491, 6381, 7401, 5391, 222. Only the first present
            // key is used, so a map with several keys shows just the earliest one in this order.
            String balPeriodDate = "";
            // Numbers are collected as one comma-joined string and split again below; the split
            // index decides which button shows each number.
            String ballStr = "";

            // 依序檢查各彩種
            if (ampap.containsKey("6491")) {
                //填入號碼文字
                DrawResult r = ampap.get("6491");
                drawResult = r;

                // 百萬紅包資料
                HashMap<String, DrawResult> hotNums = LottoRepository.getInstance().loadSpecialDraws(context, 6491, r.periodNo);

                // %02d pads to two digits, so 7 becomes "07" while 42 stays "42".
                String rr1 = String.format("%02d", r.num1);
                String rr2 = String.format("%02d", r.num2);
                String rr3 = String.format("%02d", r.num3);
                String rr4 = String.format("%02d", r.num4);
                String rr5 = String.format("%02d", r.num5);
                String rr6 = String.format("%02d", r.num6);
                String rr7 = String.format("%02d", r.special);
                // Six main numbers plus the special number, seven strings in all; the placement
                // loop moves the last one by one slot.
                ballStr = rr1 + "," + rr2 + "," + rr3 + "," + rr4 + "," + rr5 + "," + rr6 + "," + rr7;

                String txNumTitle;

                // When special entries are stored for this period, their count is appended to the
                // title; otherwise only the date and period number are shown.
                if (hotNums.size() > 0) {
                    // 檢查天 百萬紅包 是否有登錄
                    txNumTitle = String.format("%s, 第 %s 期,百萬紅包(%d)注", LottoRepository.formatDateWithWeekday(r.drawDate), r.periodNo, hotNums.size());
                } else {
                    txNumTitle = LottoRepository.formatDateWithWeekday(r.drawDate)
                            + ", 第 " + r.periodNo + " 期";
                }

                balPeriodDate = txNumTitle;

                // Only a large screen of at least 9 inches gets the 4x image; an 8-inch tablet,
                // like every phone, gets the 2x image.
                if (largeScreen) {
                    if (screenInches >= 9.0) {
                        lottoImage.setImageResource(R.drawable.home649_4x);
                    } else {
                        lottoImage.setImageResource(R.drawable.home649_2x);
                    }
                } else {
                    lottoImage.setImageResource(R.drawable.home649_2x);
                }

                // Button 7 is made invisible but keeps its space, leaving a gap between the six
                // main numbers and the special number shown on button 8.
                ball07.setEnabled(true);
                ball07.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                ball07.setVisibility(View.INVISIBLE);

                // The row view's id is set to the game code so code holding the view can tell
                // which game the row shows.
                view.setId(649);
                intent.putExtra("TITLE", "大樂透-單期對獎-對獎");

                lottoTypeSampled = 649;

            } else if (ampap.containsKey("6381")) {
                //填入號碼文字
                DrawResult r = ampap.get("6381");

                drawResult = r;
                String rr1 = String.format("%02d", r.num1);
                String rr2 = String.format("%02d", r.num2);
                String rr3 = String.format("%02d", r.num3);
                String rr4 = String.format("%02d", r.num4);
                String rr5 = String.format("%02d", r.num5);
                String rr6 = String.format("%02d", r.num6);
                String rr7 = String.format("%02d", r.special);
                // Same seven-number layout as 649: six main numbers, then the special number moved
                // to button 8.
                ballStr = rr1 + "," + rr2 + "," + rr3 + "," + rr4 + "," + rr5 + "," + rr6 + "," + rr7;

                // 設定 開獎日期
                String txNumTitle = LottoRepository.formatDateWithWeekday(r.drawDate)

                        + ", 第 " + r.periodNo + " 期";

                balPeriodDate = txNumTitle;

                if (largeScreen) {
                    if (screenInches >= 9.0) {
                        lottoImage.setImageResource(R.drawable.home638_4x);
                    } else {
                        lottoImage.setImageResource(R.drawable.home638_2x);
                    }
                } else {
                    lottoImage.setImageResource(R.drawable.home638_2x);
                }

                // As for 649, button 7 is kept as an invisible spacer before the special number.
                ball07.setEnabled(true);
                ball07.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                ball07.setVisibility(View.INVISIBLE);

                view.setId(638);
                intent.putExtra("TITLE", "威力彩-單期對獎-對獎");

                lottoTypeSampled = 638;

            } else if (ampap.containsKey("7401")) {
                // 當天為大福彩開獎時
                //填入號碼文字
                DrawResult r = ampap.get("7401");

                drawResult = r;

                String rr1 = String.format("%02d", r.num1);
                String rr2 = String.format("%02d", r.num2);
                String rr3 = String.format("%02d", r.num3);
                String rr4 = String.format("%02d", r.num4);
                String rr5 = String.format("%02d", r.num5);
                String rr6 = String.format("%02d", r.num6);
                String rr7 = String.format("%02d", r.num7);
                ballStr = rr1 + "," + rr2 + "," + rr3 + "," + rr4 + "," + rr5 + "," + rr6 + "," + rr7;

                // A special value of -1 marks a draw without a special number, giving seven
                // strings instead of eight.
                if (r.special.intValue() != -1) {
                    String rr8 = String.format("%02d", r.special);
                    ballStr = ballStr + "," + rr8;
                } else {
                    // 隱藏第8球
                    ball08.setEnabled(true);
                    ball08.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                    // With no special number, button 8 would keep no text, so it is hidden while
                    // still holding its space.
                    ball08.setVisibility(View.INVISIBLE);
                } // end if

                // 設定 開獎日期
                String txNumTitle = LottoRepository.formatDateWithWeekday(r.drawDate)
                        + ", 第 " + r.periodNo + " 期";

                balPeriodDate = txNumTitle;

                if (largeScreen) {
                    if (screenInches >= 9.0) {
                        lottoImage.setImageResource(R.drawable.home740_4x);
                    } else {
                        lottoImage.setImageResource(R.drawable.home740_2x);
                    }
                } else {
                    lottoImage.setImageResource(R.drawable.home740_2x);
                }

                // Here button 7 holds the seventh main number, so it keeps a normal white
                // background and stays visible.
                ball07.setBackground(view.getResources().getDrawable(R.drawable.white48));
                view.setId(740);
                intent.putExtra("TITLE", "大福彩-單期對獎-對獎");


                lottoTypeSampled = 740;

            } else if (ampap.containsKey("5391")) {
                //填入號碼文字
                DrawResult r = ampap.get("5391");
                drawResult = r;
                String rr1 = String.format("%02d", r.num1);
                String rr2 = String.format("%02d", r.num2);
                String rr3 = String.format("%02d", r.num3);
                String rr4 = String.format("%02d", r.num4);
                String rr5 = String.format("%02d", r.num5);
                // Only five numbers are drawn, so buttons 1 to 5 are filled and the rest are
                // cleared below.
                ballStr = rr1 + "," + rr2 + "," + rr3 + "," + rr4 + "," + rr5;

                String txNumTitle = LottoRepository.formatDateWithWeekday(r.drawDate)

                        + ", 第 " + r.periodNo + " 期";

                balPeriodDate = txNumTitle;

                if (largeScreen) {
                    if (screenInches >= 9.0) {
                        lottoImage.setImageResource(R.drawable.home539_4x);
                    } else {
                        lottoImage.setImageResource(R.drawable.home539_2x);
                    }
                } else {
                    lottoImage.setImageResource(R.drawable.home539_2x);
                }

                // Buttons 6, 7 and 8 (list indices 5 to 7) were made visible at the top for
                // recycled rows; here they are hidden again while keeping their space.
                ball06.setEnabled(true);
                ball06.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                ball06.setVisibility(View.INVISIBLE);

                ball07.setEnabled(true);
                ball07.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                ball07.setVisibility(View.INVISIBLE);

                ball08.setEnabled(true);
                ball08.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                ball08.setVisibility(View.INVISIBLE);

                view.setId(539);
                intent.putExtra("TITLE", "今彩539-單期對獎-對獎");

                lottoTypeSampled = 539;

            } else if (ampap.containsKey("222")) {
                // 雙贏彩需顯示第二行
                //填入號碼文字
                secondLine.setVisibility(View.VISIBLE);

                // Twelve numbers, shown as six on the first line and six on the second.
                DrawResult r = ampap.get("222");

                drawResult = r;

                String rr1 = String.format("%02d", r.num1);
                String rr2 = String.format("%02d", r.num2);
                String rr3 = String.format("%02d", r.num3);
                String rr4 = String.format("%02d", r.num4);
                String rr5 = String.format("%02d", r.num5);
                String rr6 = String.format("%02d", r.num6);
                String rr7 = String.format("%02d", r.num7);
                String rr8 = String.format("%02d", r.num8);
                String rr9 = String.format("%02d", r.num9);
                String rr10 = String.format("%02d", r.num10);
                String rr11 = String.format("%02d", r.num11);
                String rr12 = String.format("%02d", r.num12);

                // Twelve strings; the first six go to indices 0 to 5, the rest are moved two slots
                // on to indices 8 to 13.
                ballStr = rr1 + "," + rr2 + "," + rr3 + "," + rr4 + "," + rr5 + "," + rr6 + "," + rr7 + "," + rr8 + "," + rr9 + "," + rr10 + "," + rr11 + "," + rr12;

                String txNumTitle = LottoRepository.formatDateWithWeekday(r.drawDate)

                        + ", 第 " + r.periodNo + " 期";

                balPeriodDate = txNumTitle;

                if (largeScreen) {
                    if (screenInches >= 9.0) {
                        lottoImage.setImageResource(R.drawable.home222_4x);
                    } else {
                        lottoImage.setImageResource(R.drawable.home222_2x);
                    }
                } else {
                    lottoImage.setImageResource(R.drawable.home222_2x);
                }


                // Buttons 7 and 8 become invisible gaps, so the second group of six starts on
                // button 9.
                ball07.setVisibility(View.INVISIBLE);
                ball08.setVisibility(View.INVISIBLE);
                // Buttons 13 and 14 are shown for the last two numbers of the second group.
                ball13.setVisibility(View.VISIBLE);
                ball14.setVisibility(View.VISIBLE);

                view.setId(222);
                intent.putExtra("TITLE", "雙贏彩-單期對獎-對獎");

                lottoTypeSampled = 222;
            }// end if

            // If no known key was found, drawResult is still null here; the exception this raises
            // is caught below, and the date text and click listeners are not set for the row.
            final String periodNo = drawResult.periodNo;
            final String drawDate = drawResult.drawDate;
            intent.putExtra("LOTTO_PERIOD", periodNo);
            intent.putExtra("LOTTO_DATE", drawDate);

            // Walks the numbers in order and decides each one's button: normally index iball, one
            // further for a 649/638 special number, two further for 222 numbers after the sixth.
            String[] ballStrs = ballStr.split(",");
            for (int iball = 0; iball < ballStrs.length; iball++) {
                // With seven strings, iball 6 is the last, so the special number lands on index 7
                // (button 8), past the gap at button 7.
                if (iball == ballStrs.length - 1 &&
                        (lottoTypeSampled == 649 || lottoTypeSampled == 638)) {
                    // 最後一個號碼為特別號，往後移一格顯示
                    balls.get(iball + 1).setText(ballStrs[iball]);
                    balls.get(iball + 1).setTextColor(view.getResources().getColor(R.color.black));

                } else if (lottoTypeSampled == 222) {
                    // 第6個之後的號碼往後移兩格顯示

                    if (iball > 5) {
                        // Example: iball 6, the seventh 222 number, goes to index 8, which is
                        // button 9, the first button after the gap.
                        balls.get(iball + 2).setText(ballStrs[iball]);
                        balls.get(iball + 2).setTextColor(view.getResources().getColor(R.color.black));
                    } else {
                        balls.get(iball).setText(ballStrs[iball]);
                        balls.get(iball).setTextColor(view.getResources().getColor(R.color.black));
                    }

                } else {
                    balls.get(iball).setText(ballStrs[iball]);
                    balls.get(iball).setTextColor(view.getResources().getColor(R.color.black));
                } // end if

                // 所有號碼均要加上點擊事件，進行對獎 (on the slot where the number is shown)
                int slot = iball == ballStrs.length - 1 && (lottoTypeSampled == 649 || lottoTypeSampled == 638) ? iball + 1
                        : lottoTypeSampled == 222 && iball > 5 ? iball + 2 : iball;
                // The slot is computed with the same rules as the text placement above, so each
                // listener sits on exactly the button that shows its number.
                balls.get(slot).setOnClickListener(new LottoTypeClickListener2(this, lottoTypeSampled, intent));

            } // end for

            // 設定日期文字
            txPeriodDate.setText(balPeriodDate);

        } catch (Exception e) {
            // 若有錯誤發生，回報訊息
            Log.e("error", e.getMessage());
        } // end try

        // The same view instance is returned whether filling succeeded or failed, so recycled rows
        // are always handed back.
        return view;
    }

}
