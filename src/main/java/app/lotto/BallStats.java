/*
 * Plain data holder for one ball's ranked statistics; Gson fills ballNo, count, count2 and s1Count
 * from the snake_case JSON keys in the annotations, and the other fields by their own names.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

// 球號統計 Model Bean
public class BallStats {

    public int index;
    public String name;
    public int lottoTypeId;
    public String periodType;
    public int rank;

    @SerializedName("ball_no")
    public int ballNo;

    @SerializedName("count")
    public int count;

    @SerializedName("count2")
    public int count2;

    @SerializedName("s1_count")
    public int s1Count;

}
