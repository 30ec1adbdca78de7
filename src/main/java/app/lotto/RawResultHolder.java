/*
 * Gson wrapper for the raws JSON array; the list starts empty, so a missing key leaves an empty
 * list rather than null.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RawResultHolder {

	@SerializedName("raws")
	public List<DrawRecord> raws = new ArrayList<DrawRecord>();
	
}
