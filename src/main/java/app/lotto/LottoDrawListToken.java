/*
 * Gson TypeToken for List<LottoGame>; the constructor ignores its argument.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LottoDrawListToken extends TypeToken<List<LottoGame>>{
    public LottoDrawListToken(DataSyncTask2 dst){

    }
}
