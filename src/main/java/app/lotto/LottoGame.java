/*
 * Gson maps one game object's JSON keys onto these fields: two integer ids plus name, description
 * and balls as raw strings.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

public class LottoGame {
	@SerializedName("id")
	public int itemId;
	
	@SerializedName("cid")
	public int categoryId;
	
	@SerializedName("name")
	public String gameName;
	
	@SerializedName("desc")
	public String description;
	
	@SerializedName("balls")
	public String balls;
	
}
