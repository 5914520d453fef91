/*
 * Serializable entry for one member: user name and id, an int type, and an amount and a total both
 * kept as text.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class VipData implements Serializable {
	private String username;
	private int type;
	private String userId;
	/**
	 * amount and total are Strings, so sums or comparisons need parsing first.
	 */
	private String amount;
	private String total;

	public String getAmount() {
		return amount;
	}

	public String getTotal() {
		return total;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
