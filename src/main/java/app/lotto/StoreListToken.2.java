package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing lets Gson read the List<Store> element type at runtime.
 */
public class StoreListToken extends TypeToken<List<Store>> {
	public StoreListToken(DataSyncTask dataSyncTask) {
	}
}
