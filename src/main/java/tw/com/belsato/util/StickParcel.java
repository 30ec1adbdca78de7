/*
 * Serializable holder of mutable state with public fields, exposed again through plain getters and
 * setters. Only sortResult and buttonZone2SelfChoose get starting values; the other fields stay
 * null until set.
 */
package tw.com.belsato.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickParcel implements Serializable {

	public String no;

	public HashMap<String, Integer> currBalls;
	
	public ArrayList<HashMap<String, String>> items;
	
	/**
	 * Starts as an empty map rather than null, so callers can read or add to it without calling
	 * the setter first.
	 */
	public Map<Integer, String> sortResult = new HashMap<Integer, String>();
	
	public int buttonZone2SelfChoose = 1;
	
	public List<String> zone2Selected;
	
	public int getButtonZone2SelfChoose() {
		return buttonZone2SelfChoose;
	}

	public HashMap<String, Integer> getCurrBalls() {
		return currBalls;
	}

	public ArrayList<HashMap<String, String>> getItems() {
		return items;
	}

	public String getNo() {
		return no;
	}

	public Map<Integer, String> getSortResult() {
		return sortResult;
	}

	public List<String> getZone2Selected() {
		return zone2Selected;
	}

	public void setButtonZone2SelfChoose(int buttonZone2SelfChoose) {
		this.buttonZone2SelfChoose = buttonZone2SelfChoose;
	}

	/**
	 * Setters store the caller's collection itself, so later changes by the caller show up here
	 * too.
	 */
	public void setCurrBalls(HashMap<String, Integer> currBalls) {
		this.currBalls = currBalls;
	}

	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setSortResult(Map<Integer, String> sortResult) {
		this.sortResult = sortResult;
	}

	public void setZone2Selected(List<String> zone2Selected) {
		this.zone2Selected = zone2Selected;
	}

	
}
