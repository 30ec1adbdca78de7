/*
 * Gson type token that describes List<PrizeRecord>, for reading JSON arrays of that type.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PbListTypeToken extends TypeToken<List<PrizeRecord>> {

    public PbListTypeToken(DataSyncTask task) {
    }

}
