/*
 * Gson type token that captures the generic type List of CityInfo.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CityInfoListTypeToken extends TypeToken<List <CityInfo>>
{
	public CityInfoListTypeToken(DataSyncTask dataSyncTask)
	{
		
	}
}
