/*
 * Gson holder for one prize line of a draw, filled by its SerializedName keys; the amount is a
 * long, wider than the int pot field.
 */
package app.lotto;

import com.google.gson.annotations.SerializedName;

public class PrizeRecord {

	@SerializedName("pno")
	public String periodNo;
	
	@SerializedName("typeid")
	public int typeId;
	
	@SerializedName("prize_pot")
	public int prizePot;
	
	@SerializedName("prize_amt")
	public long prizeAmount;
	
	@SerializedName("prize_nm")
	public String prizeName;
	
}
