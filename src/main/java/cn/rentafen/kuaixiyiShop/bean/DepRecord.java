/*
 * Holds one deposit line as three strings: a name, an amount and a time, all stored without
 * parsing.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class DepRecord implements Serializable {
	private String name;
	private String amount;
	private String time;

	public String getAmount() {
		return amount;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
