/*
 * Serializable deposit activity entry: pay and extra amounts as text, days left, a double
 * discount, an activity id and a delete marker.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class DepLanuchRecord implements Serializable{
	private String payAmount;
	private String dayleft;
	private String extraAmount;
	private double discount;
	private int activitId;
	/**
	 * Starts false, so a new entry is not marked for deletion until setBeDel(true) is called.
	 */
	private boolean beDel = false;
	
	public int getActivitId() {
		return activitId;
	}
	public String getDayleft() {
		return dayleft;
	}

	public double getDiscount() {
		return discount;
	}
	/**
	 * Accessors use underscore names for the camelCase fields, so tools that map by getter name
	 * see extra_amount and pay_amount.
	 */
	public String getExtra_amount() {
		return extraAmount;
	}
	
	public String getPay_amount() {
		return payAmount;
	}
	public boolean isBeDel() {
		return beDel;
	}
	public void setActivitId(int activitId) {
		this.activitId = activitId;
	}
	
	public void setBeDel(boolean beDel) {
		this.beDel = beDel;
	}
	public void setDayleft(String dayleft) {
		this.dayleft = dayleft;
	}
	
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public void setExtra_amount(String extraAmount) {
		this.extraAmount = extraAmount;
	}
	
	public void setPay_amount(String payAmount) {
		this.payAmount = payAmount;
	}
}
