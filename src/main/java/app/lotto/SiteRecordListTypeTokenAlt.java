/*
 * Captures the same List<SiteRecord> type as SiteRecordListTypeToken for Gson.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SiteRecordListTypeTokenAlt extends TypeToken<List<SiteRecord>> {

	public SiteRecordListTypeTokenAlt () {
		super();
	}

}
