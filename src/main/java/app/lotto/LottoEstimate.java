/*
 * Gson maps the JSON keys est_649, est_638 and news onto these fields; an absent news key leaves
 * the list empty.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LottoEstimate {
	@SerializedName("est_649")
	public String estimate649;
	
	@SerializedName("est_638")
	public String estimate638;
	
	@SerializedName("news")
	public List<String> newsList = new ArrayList<String> ();

}
