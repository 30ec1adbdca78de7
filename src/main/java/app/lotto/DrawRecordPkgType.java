/*
 * Gson type token for reading a JSON array as List<PrizeRecord>.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DrawRecordPkgType extends TypeToken<List<PrizeRecord>> {
    public DrawRecordPkgType(DataSyncTask2 dataSyncTask2) {

    }
}
