/*
 * Gson holder for one store entry tied to a draw period and lottery type id, carrying the store's
 * name and address.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

public class SiteRecord {
	
	@SerializedName("pno")
	public String periodNo;
	
	@SerializedName("typeid")
	public int lottoTypeId;
	
	@SerializedName("sid")
	public int id;
	
	@SerializedName("snm")
	public String storeName;
	
	@SerializedName("adr")
	public String address;
}
