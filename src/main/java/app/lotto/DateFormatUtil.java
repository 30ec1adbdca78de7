/*
 * Formats a Date with a SimpleDateFormat pattern that may hold one run of y or e for the year. The
 * text before and after the run is formatted separately, and padWithZeros pads the year to the run
 * length. An e run switches to ROC-calendar output built from the month and day found in the
 * formatted tail.
 */
package app.lotto;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {
    /**
     * 將日期值 dt 依指定字串格式 s 轉換為文字。
     *
     * @param dt 要轉換的日期
     * @param s 指定的日期格式字串。
     * @return 轉換後的日期字串
     */
    public static String formatDate(Date dt, String s) {
        String s1 = "";
        String s2 = "";
        String s3 = "";
        String s4 = "";
        String numFmt = "";
        boolean taiwan = false;
        int numChar = 0;      // 連續出現的 y 或 e 個數
        int startNumAt = -1;  // 數字開始字位
        int endNumAt = -1;    // 數字結束字位

        // 取得西元年
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat();
        cal.setTime(dt);
        int Year = cal.get(Calendar.YEAR);

        // 找出第一段連續的 y 或 e
        int charAt = 0;
        char cTmp;
        // The scan stops at the first y or e, and the do-while counts only consecutive copies of
        // that same character, so "yyyy" gives 4 while "ye" gives 1.
        while (charAt < s.length()) {
            cTmp = s.charAt(charAt);
            if (cTmp == 'y' || cTmp == 'e') {
                startNumAt = charAt;
                taiwan = (cTmp == 'e');
                endNumAt = charAt;
                cTmp = s.charAt(endNumAt);
                do {
                    endNumAt += 1;
                } while (endNumAt < s.length() && cTmp == s.charAt(endNumAt));
                numChar = endNumAt - startNumAt;
                break;
            } else {
                charAt += 1;
            }
        }

        // Without a year run, the whole pattern goes to SimpleDateFormat unchanged.
        if (numChar == 0) {
            // 沒有 y 或 e 字元，直接 applyPattern
            sdf.applyPattern(s);
            numFmt = sdf.format(dt);
        } else {
            s1 = s.substring(0, startNumAt);
            s2 = s.substring(endNumAt, s.length());
            sdf.applyPattern(s1);
            s1 = sdf.format(dt);
            sdf.applyPattern(s2);
            s2 = sdf.format(dt);
            // Characters 1–2 and 4–5 of the formatted tail are taken as month and day, so a tail
            // formatted as "/03/05" yields "03" and "05".
            if (s2.length() >= 6) {
                // 從年之後的字串取出月、日
                s3 = s2.substring(1, 3);
                s4 = s2.substring(4, 6);
            } else {
                s3 = "";
                s4 = "";
            }

            // 民國年為 e
            if (taiwan) {
                //民國年至少2位
                if (numChar < 2) {
                    numChar = 2;
                }
                // The ROC year is the Gregorian year minus 1911, and year zero is skipped: 1912
                // gives 1, while 1911 gives 0 and then −1.
                Year -= 1911;
                if (Year <= 0) {
                    Year -= 1;
                }
            } else { //西元年3個「y」補為4位
                if (numChar == 3) {
                    numChar = 4;
                }
            }

            numFmt = padWithZeros(Year, numChar);
            if (taiwan) {
                // The ROC form drops the formatted prefix and tail and keeps only the extracted
                // month and day, e.g. "eee/MM/dd" with year 1912 and tail "/03/05" gives
                // 民國001年03月05日.
                numFmt = "民國" + numFmt + "年" + s3 + "月" + s4 + "日";
            } else {
                numFmt = s1 + numFmt + s2;
            }
        }
        return numFmt;

    }

    /**
     * 將 10 進位數值 Num 依指定寬度 nLen 補滿前導零。
     *
     * @param Num 十進位數字。
     * @param nLen 指定字串長度，不足前補零
     * @return 轉換後的字串
     */
    public static String padWithZeros(int Num, int nLen) {
        StringBuffer zeroBuffer = new StringBuffer();
        for (int i = 0; i < nLen; i++)
            zeroBuffer.append("0");

        // A pattern of nLen zeros pads but never truncates: 7 with 3 gives "007", and 1234 with 2
        // gives "1234".
        DecimalFormat decFmt = new DecimalFormat(zeroBuffer.toString());
        String numFmt = decFmt.format(Num);
        return numFmt;
    }
}
