/*
 * Gson type token that describes List<CampaignInfo>, for reading JSON arrays of that type.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ObListTypeToken extends TypeToken<List<CampaignInfo>> {

    public ObListTypeToken(DataSyncTask task) {
    }

}
