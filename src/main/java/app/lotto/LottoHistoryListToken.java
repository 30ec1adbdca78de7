/*
 * Gson TypeToken for List<CityInfo>; the constructor ignores its argument.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LottoHistoryListToken extends TypeToken<List<CityInfo>> {
    public LottoHistoryListToken(DataSyncTask2 dst){

    }
}
