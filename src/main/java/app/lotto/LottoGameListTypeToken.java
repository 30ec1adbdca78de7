/*
 * Gson type token that captures the generic type List of LottoGame.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LottoGameListTypeToken extends TypeToken<List <LottoGame>>
{
	public LottoGameListTypeToken(DataSyncTask dataSyncTask)
	{
		
	}
}
