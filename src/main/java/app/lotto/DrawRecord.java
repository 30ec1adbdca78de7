/*
 * Gson model for one draw-result row that binds short JSON keys such as pno, dt1 and p_amt to
 * readable fields.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

public class DrawRecord {

    /**
     * Numeric fields are boxed Integer, so a key missing from the JSON leaves null rather than 0,
     * and unboxing such a field would throw.
     */
    @SerializedName("typeid")
    public Integer typeId;

    @SerializedName("pno")
    public String periodNo;

    @SerializedName("seq_no")
    public Integer seqNo;

    @SerializedName("prize_nm")
    public String prizeName;

    @SerializedName("dt1")
    public String drawDate;

    /**
     * sn1 to sn9 and s1 keep their JSON names unchanged.
     */
    @SerializedName("sn1")
    public Integer sn1;

    @SerializedName("sn2")
    public Integer sn2;

    @SerializedName("sn3")
    public Integer sn3;

    @SerializedName("sn4")
    public Integer sn4;

    @SerializedName("sn5")
    public Integer sn5;

    @SerializedName("sn6")
    public Integer sn6;

    @SerializedName("sn7")
    public Integer sn7;

    @SerializedName("sn8")
    public Integer sn8;

    @SerializedName("sn9")
    public Integer sn9;

    @SerializedName("s1")
    public Integer s1;

    @SerializedName("p_amt")
    public Integer prizeAmount;

    @SerializedName("p_hit")
    public Integer prizeHit;
}
