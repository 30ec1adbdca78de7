/*
 * Gson type token that describes List<SiteRecord>, for reading JSON arrays of that type.
 */
package app.lotto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SbListTypeToken2 extends TypeToken<List<SiteRecord>> {

    public SbListTypeToken2() {
    }

}
