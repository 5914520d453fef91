/*
 * Groups one day's deposit entries: the day text, a text total and a list of records.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;
import java.util.List;

public class DepDayRecord implements Serializable{
	private String day;
	private String amount;
	/**
	 * Raw List, so its element type is not checked and callers must cast what they read out.
	 */
	private List depList;
	public String getAmount() {
		return amount;
	}
	public String getDay() {
		return day;
	}
	public List getDepList() {
		return depList;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setDepList(List depList) {
		this.depList = depList;
	}
}
