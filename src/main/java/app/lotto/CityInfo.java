package app.lotto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the JSON keys cid and cname onto these fields.
 */
public class CityInfo {
    @SerializedName("cid")
    public int cityId;
    @SerializedName("cname")
    public String cityName;

}
