/*
 * Plain data holder for one ball's count; Gson fills ballNo and count from the JSON keys ball_no
 * and count, and the other fields by their own names.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

// 球號資料 Model Bean
public class BallRecord {

    public int index;
    public String name;
    public int lottoTypeId;
    public String periodType;

    @SerializedName("ball_no")
    public int ballNo;

    @SerializedName("count")
    public int count;


}
