/*
 * Gson model for a store, mapping short JSON keys onto readable fields.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

public class Store {
    @SerializedName("sid")
    public int id;
    @SerializedName("snm")
    public String storeName;
    @SerializedName("adr")
    public String address;
    /**
     * Coordinates are kept as floats, unlike the string district and city fields.
     */
    @SerializedName("lan")
    public float latitude;
    @SerializedName("lon")
    public float longitude;
    @SerializedName("dis")
    public String district;
    @SerializedName("cty")
    public String city;

}
