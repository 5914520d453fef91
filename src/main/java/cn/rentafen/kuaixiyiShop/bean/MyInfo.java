/*
 * Serializable profile of the current shop: identity, picture, address parts (province, city,
 * district, address), a payment account, an int audit status, a user name and a text field read as
 * dz content. Accessors store and return values without checks or defaults.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class MyInfo implements Serializable {
	private String shopId;
	private String name;
	private String shopPic;
	private String address;
	private String alipayAccount;
	/**
	 * An int with a default of 0, so an unset profile reads the same as one whose status is 0.
	 */
	private int auditStatus;
	private String userName;
	private String province;
	private String city;
	private String district;
	private String dzContent;

	public String getAddress() {
		return address;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/**
	 * Underscore accessor names (getDz_content, getUser_name) sit on camelCase fields, so any
	 * name-based mapping sees dz_content and user_name as the property names.
	 */
	public String getDz_content() {
		return dzContent;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopPic() {
		return shopPic;
	}

	public String getUser_name() {
		return userName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDz_content(String dzContent) {
		this.dzContent = dzContent;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}

	public void setUser_name(String userName) {
		this.userName = userName;
	}
}
