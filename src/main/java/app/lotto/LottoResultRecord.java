package app.lotto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a draw result. The JSON keys are abbreviated. Every number field is kept as text.
 */
public class LottoResultRecord{
	
	@SerializedName("pno")
	public String pno;
	
	@SerializedName("t")
	public String type;
	
	@SerializedName("n1")
	public String num1;
	
	@SerializedName("n2")
	public String num2;
	
	@SerializedName("n3a")
	public String num3a;
	
	@SerializedName("n3b")
	public String num3b;
	
	@SerializedName("n3c")
	public String num3c;
	
	@SerializedName("n6a")
	public String num6a;
	
	@SerializedName("n6b")
	public String num6b;
	
	@SerializedName("d_info")
	public String detailInfo;

}
