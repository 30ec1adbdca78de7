/*
 * Gson model for one city entry, read from short JSON keys.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

public class CityInfo {
    @SerializedName("cid")
    public int categoryId;
    @SerializedName("cname")
    public String categoryName;

}
