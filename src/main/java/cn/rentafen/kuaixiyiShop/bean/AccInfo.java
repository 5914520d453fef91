/*
 * Holds one serializable account entry: a category id, a count, a long amount, two names each
 * paired with an int classification id, a shop id and a date string. Values go in only through the
 * setters and come out through the getters, with no checks or conversion, so each field stays null
 * or zero until its setter runs.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class AccInfo implements Serializable {
	private String category_id;
	private int number;
	/**
	 * Kept as a long, unlike the double amounts of the other beans in this package, so any
	 * fractional value has to be scaled by whoever fills it.
	 */
	private long amount;
	private String aName;
	private String sName;
	/**
	 * The two int ids pair with aName and sName; zero is both the default and a possible real id,
	 * so zero alone cannot tell an unset id from a set one.
	 */
	private int a_classification_id;
	private int s_classification_id;
	private String shop_id;
	private String account_date;

	public String getAName() {
		return aName;
	}

	public int getA_classification_id() {
		return a_classification_id;
	}

	public String getAccount_date() {
		return account_date;
	}

	public long getAmount() {
		return amount;
	}

	public String getCategory_id() {
		return category_id;
	}

	public int getNumber() {
		return number;
	}

	public String getSName() {
		return sName;
	}

	public int getS_classification_id() {
		return s_classification_id;
	}

	public String getShop_id() {
		return shop_id;
	}
	public void setAName(String aName) {
		this.aName = aName;
	}
	public void setA_classification_id(int a_classification_id) {
		this.a_classification_id = a_classification_id;
	}
	public void setAccount_date(String account_date) {
		this.account_date = account_date;
	}
	public void setAmount(long amount) {
		this.amount = amount;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setSName(String sName) {
		this.sName = sName;
	}
	public void setS_classification_id(int s_classification_id) {
		this.s_classification_id = s_classification_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	@Override
	public String toString() {
		return "accountsInfo [category_id=" + category_id + ", number="
				+ number + ", amount=" + amount + ", aName=" + aName
				+ ", sName=" + sName + ", a_classification_id="
				+ a_classification_id + ", s_classification_id="
				+ s_classification_id + ", shop_id=" + shop_id + "]";
	}

}
