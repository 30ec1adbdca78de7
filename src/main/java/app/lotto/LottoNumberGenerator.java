/*
 * Draws lottery picks from the numbers 1 to 39 and formats them as text. pickFive and drawNumbers
 * each return five numbers. With five or more already chosen, they shuffle a copy of those and
 * take the first five; otherwise they keep the chosen ones in front and fill the rest from a
 * shuffled pool. formatGroups splits a 39-entry ordering into seven groups of five, builds an
 * eighth through drawNumbers from the last four, then sorts each group and renders it as two-digit
 * text. The size field starts at 39, and either draw method overwrites it when given five or more
 * chosen numbers.
 */
package app.lotto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class LottoNumberGenerator
{
    public int size = 39;

    public int number[] = new int[size];

    /**
     * Fills number with 1..39 in order, so number[i] is i + 1.
     */
    public LottoNumberGenerator() //*** 完全隨機選號
    {
        for (int i = 0; i <= size - 1; i++)
            number[i] = i + 1;
    }

    /**
     * number refers to the caller's array itself, so later changes through either reference are
     * shared; size becomes its length.
     */
    public LottoNumberGenerator(int myNumber[]) //*** 給定號碼中選號
    {
        size = myNumber.length;
        number = myNumber;
        System.arraycopy(myNumber, 0, number, 0, (size - 1) - 0 + 1);
    }

    public int[] pickFive(int[] before, int[] after)
    { //before: 已選取的號碼 after: 尚未選取的號碼

        // Arrays.sort works in place, so the caller's before and after arrays come back sorted.
        Arrays.sort(before);//對陣列中的元素進行排序
        Arrays.sort(after);

        int size = before.length;
        int flag1[] = new int[39 - size]; //尚未選取號碼(新陣列)
        int flag2[] = new int[size];      //已選取號碼(新陣列)

        int return1[] = new int[5];

        int k = 0;
        String errstr ;

        // With five or more chosen, the result is five of them in random order; e.g. before
        // {2,9,14,21,30,33} yields five of those six values.
        if (size >= 5)//直接顯示前五碼
        {
            this.size = size;
            //random 5 number select from before array
            System.arraycopy(before, 0, flag2, 0, (size - 1) - 0 + 1);

            // Each slot is swapped with a random slot k in 0..size-1; k stays below size because
            // Math.random() is below 1.
            for (int i = 0; i <= size - 1; i++)//隨機浮動
            {
                k = (int) (size * Math.random());//取得陣列大小內的亂數
                int tmp = flag2[i];
                flag2[i] = flag2[k]; //將陣列中的內容與k 做互換
                flag2[k] = tmp;
            }

            return1[0] = flag2[0];
            return1[1] = flag2[1];
            return1[2] = flag2[2];
            return1[3] = flag2[3];
            return1[4] = flag2[4];

        } else { //random from after array
            // With under five candidates, they are topped up to five from the numbers in 1..39
            // that are neither chosen nor candidates.
            if (after.length < 5) {
                // Arrays.copyOf pads with zeros, e.g. after {7,20} becomes {7,20,0,0,0}, and the
                // loop then fills slots 2..4.
                int topped[] = Arrays.copyOf(after, 5);
                for (int n = after.length; n < 5; ) {
                    // c is uniform in 1..39 and is rejected if it is in before or already in
                    // topped[0..n-1], so n only advances on a fresh value; the given after values
                    // are not checked against before.
                    int c = (int) (39 * Math.random()) + 1;
                    boolean used = false;
                    for (int j = 0; j < size; j++) used |= (before[j] == c);
                    for (int j = 0; j < n; j++) used |= (topped[j] == c);
                    if (!used) topped[n++] = c;
                }
                after = topped;
            }

            // myselarray is the working copy that gets shuffled, while after itself stays sorted.
            int myselarray[] = new int[after.length];
            Arrays.sort(after);
            for (int i = 0 ; i < after.length ; i++) {
                myselarray[i] = after[i];
                System.out.println("i" + i + ":" + myselarray[i] );
            }

            for (int i = 0; i <= after.length - 1; i++)//隨機浮動
            {
                k = (int) (after.length * Math.random());//取得陣列大小內的亂數
                try {
                    int tmp = myselarray[i];
                    myselarray[i] = myselarray[k]; //將陣列中的內容與k 做互換
                    myselarray[k] = tmp;
                } catch (Exception e) {
                    errstr = e.getMessage() + "i==" + i;
                }
            }

            // Slots below size take the sorted chosen numbers, and later slots take the shuffled
            // candidate at the same index; e.g. size 2 gives before[0], before[1], myselarray[2],
            // myselarray[3], myselarray[4]. after holds at least five entries here, so index 4 is
            // in range.
            for (int i = 0 ; i < 5; i++) {
                try {
                    if ( i < size ) {
                        return1[i] = before[i];
                    } else {
                        return1[i] = myselarray[i];
                    }
                } catch ( Exception e ) {
                    errstr = e.getMessage() + "i==" + i;
                }
            }

        } //after too small
        return return1;
    }

    /**
     * orderNumber needs at least 39 entries. Indexes 0..34 form seven groups of five in order, and
     * 35..38 go through drawNumbers, which adds one number outside those four to complete the
     * eighth group.
     */
    public String[] formatGroups(int orderNumber[])
    { //將號碼每5個分為一組並排序，最後一組由剩餘4碼補足，再格式化為字串陣列
        String output[] = new String[8];
        ArrayList lista = new ArrayList();
        ArrayList listb = new ArrayList();
        ArrayList listc = new ArrayList();
        ArrayList listd = new ArrayList();
        ArrayList liste = new ArrayList();
        ArrayList listf = new ArrayList();
        ArrayList listg = new ArrayList();
        ArrayList listh = new ArrayList();

        for (int i = 0; i <= 4; i++)
            lista.add(orderNumber[i]); //每5 個號碼為一組
        for (int i = 5; i <= 9; i++)
            listb.add(orderNumber[i]);
        for (int i = 10; i <= 14; i++)
            listc.add(orderNumber[i]);
        for (int i = 15; i <= 19; i++)
            listd.add(orderNumber[i]);
        for (int i = 20; i <= 24; i++)
            liste.add(orderNumber[i]);
        for (int i = 25; i <= 29; i++)
            listf.add(orderNumber[i]);
        for (int i = 30; i <= 34; i++)
            listg.add(orderNumber[i]);

        int tmp[] = new int[4];
        tmp[0] = orderNumber[35];
        tmp[1] = orderNumber[36];
        tmp[2] = orderNumber[37];
        tmp[3] = orderNumber[38];

        // With four entries, drawNumbers returns them sorted in slots 0..3 plus flag1[4], a number
        // from 1..39 that is not among the four.
        tmp = drawNumbers(tmp);
        for (int i = 0; i <= 4; i++)
            listh.add(tmp[i]);

        // The lists hold Integer values, so each group is sorted numerically before formatting.
        Collections.sort(lista);
        Collections.sort(listb);
        Collections.sort(listc);
        Collections.sort(listd);
        Collections.sort(liste);
        Collections.sort(listf);
        Collections.sort(listg);
        Collections.sort(listh);

        String s1 = "";
        // %02d pads to two digits, so the group 3,7,15,22,39 becomes "03 07 15 22 39" once the
        // trailing space is trimmed.
        for (int i = 0; i <= 4; i++)
            s1 += String.format("%02d", new Object[]{(Integer) lista.get(i)}) + " ";
        output[0] = s1.trim(); //將最後的空白刪除

        String s2 = "";
        for (int i = 0; i <= 4; i++)
            s2 += String.format("%02d", new Object[]{(Integer) listb.get(i)}) + " ";
        output[1] = s2.trim();

        String s3 = "";
        for (int i = 0; i <= 4; i++)
            s3 += String.format("%02d", new Object[]{(Integer) listc.get(i)}) + " ";
        output[2] = s3.trim();

        String s4 = "";
        for (int i = 0; i <= 4; i++)
            s4 += String.format("%02d", new Object[]{(Integer) listd.get(i)}) + " ";
        output[3] = s4.trim();

        String s5 = "";
        for (int i = 0; i <= 4; i++)
            s5 += String.format("%02d", new Object[]{(Integer) liste.get(i)}) + " ";
        output[4] = s5.trim();

        String s6 = "";
        for (int i = 0; i <= 4; i++)
            s6 += String.format("%02d", new Object[]{(Integer) listf.get(i)}) + " ";
        output[5] = s6.trim();

        String s7 = "";
        for (int i = 0; i <= 4; i++)
            s7 += String.format("%02d", new Object[]{(Integer) listg.get(i)}) + " ";
        output[6] = s7.trim();

        String s8 = "";
        for (int i = 0; i <= 4; i++)
            s8 += String.format("%02d", new Object[]{(Integer) listh.get(i)}) + " ";
        output[7] = s8.trim();

        return output;
    }

    /**
     * Returns five numbers without repeats, drawn from before plus the numbers in 1..39 that are
     * not in before; before is sorted in place.
     */
    public int[] drawNumbers(int before[])
    {
        int counter = 0;
        int size = before.length; //已決定號碼數
        // flag1 will hold every number in 1..39 that is not in before, so its length is 39 minus
        // the number chosen.
        int flag1[] = new int[39 - size]; //未決定號碼陣列
        int flag2[] = new int[size];
        int return1[] = new int[5];

        Arrays.sort(before);//對陣列中的元素進行排序, before is already selected
        if (size >= 5)//set before to return1
        {
            this.size = size;
            //random 5 number select from before array
            System.arraycopy(before, 0, flag2, 0, (size - 1) - 0 + 1);

            for (int i = 0; i <= size - 1; i++)//進行亂數浮動
            {
                int k = (int) (size * Math.random());//取得陣列大小內的亂數
                int tmp = flag2[i];
                flag2[i] = flag2[k]; //將陣列中的內容與k 做互換
                flag2[k] = tmp;
            }

            return1[0] = flag2[0];
            return1[1] = flag2[1];
            return1[2] = flag2[2];
            return1[3] = flag2[3];
            return1[4] = flag2[4];

        } else { //before size < 5, fill the rest from the numbers not yet chosen
            // The loop counts upward and skips each chosen value; because before is sorted
            // ascending, a run of chosen values is passed in one sweep. E.g. with before {3,4},
            // i=2 reaches 3, is bumped to 4 at k=0 and to 5 at k=1, so flag1 starts 1,2,5,6.
            for (int i = 0; i < 39 - size; i++) { //產生未決定的號碼陣列
                counter++;
                for (int k = 0; k < before.length; k++) //略過已決定的號碼
                    if (counter == before[k]) counter++;
                flag1[i] = counter;
            }
            for (int i = 0; i <= flag1.length - 1; i++)//隨機浮動, shuffle
            {
                int k = (int) (flag1.length * Math.random());//取得陣列大小內的亂數
                int tmp = flag1[i];
                flag1[i] = flag1[k]; //將陣列中的內容與k 做互換
                flag1[k] = tmp;
            }

            // Slot i takes before[i] while i < size, else flag1[i] from the shuffled pool; flag1
            // has at least 35 entries here, so index 4 is in range.
            for (int i = 0 ; i < 5; i++) {
                    if ( i < size ) {
                        return1[i] = before[i];
                } else {
                    return1[i] = flag1[i]; //已決定號碼 + 再取flag 內的號碼
                }
            }

        }
        return return1;
    }
}
