/*
 * Holds one draw record that Gson fills from JSON, with each field bound by @SerializedName to a
 * short key such as pno or sn1. Boxed types leave a field null when its key is absent.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

public class DrawResult {
    @SerializedName("pno")
    public String periodNo;
    @SerializedName("dt1")
    public String drawDate;
    @SerializedName("sn1")
    public Integer num1;
    @SerializedName("sn2")
    public Integer num2;
    @SerializedName("sn3")
    public Integer num3;
    @SerializedName("sn4")
    public Integer num4;
    @SerializedName("sn5")
    public Integer num5;
    @SerializedName("sn6")
    public Integer num6;
    @SerializedName("sn7")
    public Integer num7;
    @SerializedName("sn8")
    public Integer num8;
    @SerializedName("sn9")
    public Integer num9;
    @SerializedName("sn10")
    public Integer num10;
    @SerializedName("sn11")
    public Integer num11;
    @SerializedName("sn12")
    public Integer num12;
    @SerializedName("s1")
    public Integer special;
    @SerializedName("typeid")
    public Integer typeId;
    /**
     * Long lets values beyond the int range parse.
     */
    @SerializedName("j_amt")
    public Long jackpotAmount;
    @SerializedName("j_hit")
    public Integer jackpotHits;
}
