/*
 * Gson type token for reading a JSON array as List<LottoGame>.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DrawRecord638Type extends TypeToken<List<LottoGame>> {
    public DrawRecord638Type(DataSyncTask2 dataSyncTask2) {

    }
}
