/*
 * Gson data holder for one draw result. Each field is filled from the JSON key named in its
 * SerializedName annotation, and every value, including the period number and date info, is kept
 * as a String.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

public class LottoResultRecord{
	
	@SerializedName("pno")
	public String periodNo;
	
	@SerializedName("t")
	public String title;
	
	@SerializedName("n1")
	public String n1;
	
	@SerializedName("n2")
	public String n2;
	
	@SerializedName("n3a")
	public String n3a;
	
	@SerializedName("n3b")
	public String n3b;
	
	@SerializedName("n3c")
	public String n3c;
	
	@SerializedName("n6a")
	public String n6a;
	
	@SerializedName("n6b")
	public String n6b;
	
	@SerializedName("d_info")
	public String dateInfo;

}
