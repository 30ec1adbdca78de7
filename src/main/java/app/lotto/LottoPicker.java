/*
 * Generates seven-number picks from the range 1 to 40 and formats a forty-number sequence into six
 * sorted, zero-padded rows. pickNumbers combines smart and selected numbers and falls back to
 * padNumbers when there are fewer than seven selections. formatRows also uses padNumbers to
 * stretch its last five numbers to seven. Both pickNumbers and padNumbers overwrite the public
 * count field when their input holds seven or more numbers, so count reflects the last such call
 * rather than numbers. Inputs are sorted in place, so callers see their arrays reordered.
 */
package app.lotto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class LottoPicker {


    /**
     * Set to numbers' length by the constructors, then reset by pickNumbers or padNumbers to the
     * size of any input with seven or more entries.
     */
    public int count = 0;
    public int[] numbers;

    public LottoPicker(int[] numbers) {
        this.count = numbers.length;
        this.numbers = numbers;//指向同一個memory

        System.arraycopy(numbers,
                0, this.numbers, 0, count);
    }

    /**
     * Default pool: count is 40 and numbers holds 1 through 40, so numbers[0] is 1 and numbers[39]
     * is 40.
     */
    public LottoPicker() {

        count = 40;
        numbers = new int[count];

        for (int i = 0; i <= numbers.length - 1; i++) {
            numbers[i] = i + 1;
        }
    }

    /**
     * Returns seven numbers. With seven or more smart numbers it returns a random seven of them.
     * Otherwise the sorted smart numbers come first, followed by shuffled selections. Both arrays
     * are sorted in place before use.
     */
    public int[] pickNumbers(int[] smartNumbers, int[] selectNumbers) {
        Arrays.sort(smartNumbers);
        Arrays.sort(selectNumbers);


        int[] sel = new int[40-smartNumbers.length];
        int[] randomNumbers = new int[smartNumbers.length];
        int[] resource = new int[7];

        // For example, smart {2,9,14,21,30,33,38,40} has eight entries, so a shuffled copy
        // supplies its first seven and selectNumbers is not consulted.
        if (smartNumbers.length >= 7) {


            count = smartNumbers.length;

            System.arraycopy(smartNumbers, 0, randomNumbers, 0, count); //copy

            // Swaps each slot with a random slot anywhere in the copy, which randomizes which
            // seven values land in slots 0 to 6.
            for (int i = 0; i <= randomNumbers.length - 1; i++) {
                int index = (int) (Math.random() * count);
                int temp = randomNumbers[i];
                randomNumbers[i] = randomNumbers[index];
                randomNumbers[index] = temp;
            }


            resource[0] = randomNumbers[0];
            resource[1] = randomNumbers[1];
            resource[2] = randomNumbers[2];
            resource[3] = randomNumbers[3];
            resource[4] = randomNumbers[4];
            resource[5] = randomNumbers[5];
            resource[6] = randomNumbers[6];


        } else {

            // Fewer than seven selections are topped up by padNumbers. For example, {5,17} becomes
            // 5 and 17 plus five distinct shuffled numbers from 1 to 40 outside that pair.
            if(selectNumbers.length < 7) selectNumbers = padNumbers(selectNumbers);

            int count2 = selectNumbers.length;

            // sel1 is a sorted copy, so the shuffle below leaves selectNumbers itself in sorted
            // order.
            int[] sel1 = new int[count2];
            Arrays.sort(selectNumbers);

            for(int i=0;i<selectNumbers.length;i++) {
                sel1[i]=selectNumbers[i];
                System.out.println("i" + i + ":" + sel1[i]);
            }

            // The shuffled order decides which selections fill the slots after the smart numbers.
            for (int i = 0; i <= sel1.length - 1; i++) {
                int index = (int) (Math.random() * sel1.length);
                try {
                    int temp2 = sel1[i];
                    sel1[i] = sel1[index];
                    sel1[index] = temp2;
                }catch(Exception e){
                    String msg2 = e.getMessage()+"i=="+i;
                }
            }

            // Slots 0 up to the smart count keep the sorted smart numbers. Later slots take the
            // next shuffled select number not already picked, else a random unused one from 1..40.
            int next = 0;
            for(int i2 =0;i2<7;i2++) {
                try{
                    if(i2 < smartNumbers.length){
                        resource[i2] = smartNumbers[i2];
                    }else{
                        while(next < sel1.length && containsNumber(resource, i2, sel1[next])) next++;
                        if(next < sel1.length){
                            resource[i2] = sel1[next++];
                        }else{
                            int n;
                            // Keeps drawing from 1 to 40 until it finds a value absent from slots
                            // 0 to i2-1; with at most six filled slots a free value always exists.
                            do { n = (int) (Math.random() * 40) + 1; } while(containsNumber(resource, i2, n));
                            resource[i2] = n;
                        }
                    }

                }catch(Exception e1){
                    String msg = e1.getMessage()+"i=="+i2;
                }
            }


        }

        return resource;
    }

    /**
     * Expects at least 40 entries. Indices 0 to 34 form five rows of seven. Indices 35 to 39 are
     * padded to seven by padNumbers, which adds two distinct numbers from 1 to 40 not among those
     * five. Each row is sorted and rendered as space-separated two-digit values; for example,
     * values 3, 12 and 7 give "03 07 12".
     */
    public String[] formatRows(int[] selectedLuckyNumbers) {


        String[] resource = new String[6];
        ArrayList<Integer> list1 = new ArrayList<Integer>();
        ArrayList<Integer> list2 = new ArrayList<Integer>();
        ArrayList<Integer> list3 = new ArrayList<Integer>();
        ArrayList<Integer> list4 = new ArrayList<Integer>();
        ArrayList<Integer> list5 = new ArrayList<Integer>();
        ArrayList<Integer> list6 = new ArrayList<Integer>();

        for(int i= 0;i<=6;i++) {
            list1.add(selectedLuckyNumbers[i]);
        }

        for(int i= 7;i<=13;i++) {
            list2.add(selectedLuckyNumbers[i]);
        }

        for(int i= 14;i<=20;i++) {
            list3.add(selectedLuckyNumbers[i]);
        }

        for(int i= 21;i<=27;i++) {
            list4.add(selectedLuckyNumbers[i]);
        }

        for(int i= 28;i<=34;i++) {
            list5.add(selectedLuckyNumbers[i]);
        }

        int[] splitNumbers = { selectedLuckyNumbers[35], selectedLuckyNumbers[36], selectedLuckyNumbers[37],
                selectedLuckyNumbers[38],selectedLuckyNumbers[39]
        };

        // padNumbers sorts the five values in place and returns a new seven-slot array holding
        // those five in order, followed by the two extras.
        splitNumbers = padNumbers(splitNumbers);

        for(int i= 0;i<=6;i++) {
            list6.add(splitNumbers[i]);
        }


        Collections.sort(list1);
        Collections.sort(list2);
        Collections.sort(list3);
        Collections.sort(list4);
        Collections.sort(list5);
        Collections.sort(list6);


        String line = null;
        String line1 = "";
        for(int i= 0;i<=6;i++){
            line1 +=String.format("%02d", (Integer)list1.get(i)) + " " ;
        }

        line = line1;
        // The loop appends a space after every value and trim drops the last one, so a row of
        // values below 100 is exactly 20 characters long.
        line = line.trim();

        resource[0] = line;

        String line2 = "";
        for(int i= 0;i<=6;i++){
            line2+=String.format("%02d", (Integer)list2.get(i)) + " " ;
        }

        line = line2;
        line = line.trim();

        resource[1] = line;

        String line3 = "";
        for(int i= 0;i<=6;i++){
            line3+=String.format("%02d", (Integer)list3.get(i)) + " " ;
        }

        line = line3;
        line = line.trim();

        resource[2] = line;

        String line4 = "";
        for(int i= 0;i<=6;i++){
            line4+=String.format("%02d", (Integer)list4.get(i)) + " " ;
        }

        line = line4;
        line = line.trim();

        resource[3] = line;

        String line5 = "";
        for(int i= 0;i<=6;i++){
            line5+=String.format("%02d", (Integer)list5.get(i)) + " " ;
        }

        line = line5;
        line = line.trim();

        resource[4] = line;

        String line6 = "";
        for(int i= 0;i<=6;i++){
            line6+=String.format("%02d", (Integer)list6.get(i)) + " " ;
        }

        line = line6;
        line = line.trim();

        resource[5]=line;


        return resource;
    }

    /**
     * Returns seven numbers built from a_numbers, which is sorted in place. With seven or more
     * inputs it returns a random seven of them and also resets count. With fewer, it returns the
     * sorted inputs followed by shuffled values from 1 to 40 that are missing from the input.
     */
    public int[] padNumbers(int[] a_numbers) {
        Arrays.sort(a_numbers);
        int[] sel = new int[40-a_numbers.length];
        int[] randomNumbers = new int[a_numbers.length];
        int[] numbers = new int[7];

        if (a_numbers.length >= 7) {

            count = a_numbers.length;

            System.arraycopy(a_numbers, 0, randomNumbers, 0, count); //copy

            for (int i = 0; i <= randomNumbers.length - 1; i++) {
                int index = (int) (Math.random() * count);
                int temp = randomNumbers[i];
                randomNumbers[i] = randomNumbers[index];
                randomNumbers[index] = temp;
            }


            numbers[0] = randomNumbers[0];
            numbers[1] = randomNumbers[1];
            numbers[2] = randomNumbers[2];
            numbers[3] = randomNumbers[3];
            numbers[4] = randomNumbers[4];
            numbers[5] = randomNumbers[5];
            numbers[6] = randomNumbers[6];


            return numbers;
        }

        // collect the numbers from 1 upward that are not in a_numbers
        int index = 0;
        // Walks upward from 1, stepping past each input value; because a_numbers is sorted,
        // consecutive inputs are skipped in one pass. For example, with a_numbers {3,4}, sel holds
        // 1, 2, 5, 6 and so on up to 40, which is 38 entries.
        for (int i = 0; i < sel.length; i++) {
            index++;
            for (int j = 0; j < a_numbers.length; j++) {
                if (index == a_numbers[j]) {
                    index = index + 1;
                }
            }
            sel[i] = index;
        }

        //shuffle
        for (int i = 0; i <= sel.length - 1; i++) {
            int index2 = (int) (Math.random() * sel.length);
            int temp2 = sel[i];
            sel[i] = sel[index2];
            sel[index2] = temp2;
        }

        // Slots before a_numbers.length keep the inputs; each later slot takes sel at the same
        // index, which after the shuffle is a random unused number.
        for(int i2 =0;i2<7;i2++) {
            if(i2 < a_numbers.length){
                numbers[i2] = a_numbers[i2];
            }else{
                numbers[i2] = sel[i2];
            }
        }


        return numbers;

    }

    /**
     * Searches only the first len entries, so slots not yet filled, which still hold 0, never
     * count as matches.
     */
    private static boolean containsNumber(int[] arr, int len, int value) {
        for (int k = 0; k < len; k++) {
            if (arr[k] == value) return true;
        }
        return false;
    }

}
