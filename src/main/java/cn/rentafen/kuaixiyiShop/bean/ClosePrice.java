/*
 * Serializable price entry that ties an id and a shop id to a kind, a name, a text price and two
 * int ids. sName can be read and written through two spellings of getter and setter that touch the
 * same field.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class ClosePrice implements Serializable{
	private String jwId;
	private String shopId;
	private String kind;
	private String sName;
	private String price;
	private int aId;
	private int sId;
	
	public int getA_Id() {
		return aId;
	}

	public String getJwId() {
		return jwId;
	}

	public String getKind() {
		return kind;
	}

	public String getPrice() {
		return price;
	}
	
	/**
	 * Parses the text price with Integer.parseInt on each call: "25" gives 25, but "12.5", null or
	 * other non-integer text makes the call throw.
	 */
	public int getPriceInt() {
		return Integer.parseInt(price);
	}

	public String getSName() {
		return sName;
	}

	public int getS_Id() {
		return sId;
	}

	public String getShopId() {
		return shopId;
	}

	/**
	 * Second getter for sName; it returns the same value as getSName, and setsName and setSName
	 * both write that one field.
	 */
	public String getsName() {
		return sName;
	}

	public void setA_Id(int a_Id) {
		aId = a_Id;
	}

	public void setJwId(String jwId) {
		this.jwId = jwId;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}

	public void setSName(String sName) {
		this.sName = sName;
	}

	public void setS_Id(int s_Id) {
		sId = s_Id;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	@Override
	public String toString() {
		return "ClosePrice [jwId=" + jwId + ", shopId=" + shopId + ", kind="
				+ kind + ", sName=" + sName + ", price=" + price + "]";
	}
}
