/*
 * Serializable entry that joins a shop id and a value string with a flag, a count, a remark and an
 * int id; plain field storage only.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class NetUrl implements Serializable {
	private String shopId;
	private String value;
	private int flag;
	private int number;
	private String remark;
	private int iId;

	public int getFlag() {
		return flag;
	}

	/**
	 * getIId and setIId read and write the field iId; all three int fields have a default of 0.
	 */
	public int getIId() {
		return iId;
	}

	public int getNumber() {
		return number;
	}

	public String getRemark() {
		return remark;
	}

	public String getShopId() {
		return shopId;
	}

	public String getValue() {
		return value;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIId(int iId) {
		this.iId = iId;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
