/*
 * Gson target whose "raws" JSON array becomes a DrawResult list, which stays empty when the key is
 * absent.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RawListResponse {
    @SerializedName("raws")
    public List<DrawResult> raws = new ArrayList<>();
}
