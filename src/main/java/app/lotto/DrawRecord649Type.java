/*
 * Gson type token for reading a JSON array as List<CityInfo>.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DrawRecord649Type extends TypeToken<List<CityInfo>> {
    public DrawRecord649Type(DataSyncTask2 dataSyncTask2) {

    }
}
