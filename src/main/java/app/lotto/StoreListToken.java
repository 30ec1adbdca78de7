package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A TypeToken subclass that lets Gson deserialize JSON into List<Store>; neither constructor keeps
 * its argument.
 */
public class StoreListToken extends TypeToken<List<Store>> {

    public StoreListToken(DataSyncTask2 dataSyncTask2) {

    }

	public StoreListToken(DataSyncTask dataSyncTask) {
	}

}
