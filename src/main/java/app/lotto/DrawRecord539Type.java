/*
 * Gson type token for reading a JSON array as List<LottoResultRecord>.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DrawRecord539Type extends TypeToken<List<LottoResultRecord>> {
    public DrawRecord539Type(DataSyncTask2 dataSyncTask2) {

    }
}
