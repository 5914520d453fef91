/*
 * Serializable summary of one day's recharges: the day text, the records as a single String, and a
 * double total.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class RechargeDay implements Serializable {
	private String createDay;
	/**
	 * A single String, not a list, so the caller must split or parse it to get separate records.
	 */
	private String rechargeRecords;
	private double totalAmount;

	public String getCreate_day() {
		return createDay;
	}

	public String getRechargeRecords() {
		return rechargeRecords;
	}

	public double getTotal_amount() {
		return totalAmount;
	}

	public void setCreate_day(String createDay) {
		this.createDay = createDay;
	}

	public void setRechargeRecords(String rechargeRecords) {
		this.rechargeRecords = rechargeRecords;
	}

	public void setTotal_amount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
}
