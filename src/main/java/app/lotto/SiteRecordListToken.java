/*
 * Subclassing TypeToken captures List<SiteRecord> as a generic type, so Gson can deserialize a
 * JSON list of SiteRecord.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SiteRecordListToken extends TypeToken<List<SiteRecord>> {
	public SiteRecordListToken(DataSyncTask dataSyncTask) {
	}
}
