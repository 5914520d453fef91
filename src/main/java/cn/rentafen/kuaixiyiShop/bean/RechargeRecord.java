/*
 * Serializable record of one user recharge: a flag, a double discount, an extra amount kept as
 * text, a double pay amount, a type, the user's name and id, and a creation date.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class RechargeRecord implements Serializable {
	private int flag;
	private double discount;
	/**
	 * extraAmount is text while payAmount is a double, so adding them needs a parse first.
	 */
	private String extraAmount;
	private double payAmount;
	private String rechargeType;
	private String username;
	private String userId;
	private String createDate;

	public String getCreate_date() {
		return createDate;
	}

	public double getDiscount() {
		return discount;
	}

	public String getExtra_amount() {
		return extraAmount;
	}

	public int getFlag() {
		return flag;
	}

	public double getPay_amount() {
		return payAmount;
	}

	public String getRecharge_type() {
		return rechargeType;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setCreate_date(String createDate) {
		this.createDate = createDate;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setExtra_amount(String extraAmount) {
		this.extraAmount = extraAmount;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setPay_amount(double payAmount) {
		this.payAmount = payAmount;
	}

	public void setRecharge_type(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
