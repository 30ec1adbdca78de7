package app.lotto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a site row. The JSON keys are abbreviated.
 */
public class SiteRecord {
	
	@SerializedName("pno")
	public String pno;
	
	@SerializedName("typeid")
	public int typeId;
	
	@SerializedName("sid")
	public int siteId;
	
	@SerializedName("snm")
	public String siteName;
	
	@SerializedName("adr")
	public String address;
}
