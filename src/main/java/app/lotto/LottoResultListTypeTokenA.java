/*
 * Gson type token that captures the generic type List of LottoResultRecord.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LottoResultListTypeTokenA extends TypeToken<List <LottoResultRecord>>
{
	public LottoResultListTypeTokenA(DataSyncTask dataSyncTask)
	{
		
	}
}
