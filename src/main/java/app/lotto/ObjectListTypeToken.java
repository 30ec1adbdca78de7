/*
 * Captures the generic type List<CampaignInfo> so Gson can deserialize a JSON array into that
 * list.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ObjectListTypeToken extends TypeToken<List<CampaignInfo>>{

	public ObjectListTypeToken(){
		
	}
	
}
