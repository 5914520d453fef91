/*
 * Serializable description of one shop: id, name, picture, account, registration date, state and
 * star level, plus a position held as text and an int distance. Setters store the values
 * unchanged. Only the coordinate getters do any work: they turn the stored strings into doubles
 * when called.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class AccountInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shopId;
	private String shopName;
	private String longitude;
	private String latitude;
	private int state;
	private String shopPic;
	private String serverNum;
	private String regDate;
	private int starLevel;
	private int dist;
	private String shopAccount;

	/**
	 * Static accessor for the fixed serialVersionUID of 1L; it returns the constant and reads no
	 * instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getDist() {
		return dist;
	}

	/**
	 * Parses the stored text on every call, so "31.23" gives 31.23, while a null or non-numeric
	 * latitude makes Double.parseDouble throw instead of giving a default.
	 */
	public double getLatitude() {
		return Double.parseDouble(this.latitude);
	}

	/**
	 * Same parsing as getLatitude, so the setter takes a String but the getter hands back a
	 * double; a round trip can change the text, e.g. "120.10" reads back as 120.1.
	 */
	public double getLongitude() {
		return Double.parseDouble(this.longitude);
	}
	public String getRegDate() {
		return regDate;
	}
	public String getServerNum() {
		return serverNum;
	}

	public String getShopAccount() {
		return shopAccount;
	}
	public String getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public String getShopPic() {
		return shopPic;
	}
	public int getStarLevel() {
		return starLevel;
	}
	public int getState() {
		return state;
	}
	public void setDist(int dist) {
		this.dist = dist;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public void setServerNum(String serverNum) {
		this.serverNum = serverNum;
	}
	public void setShopAccount(String shopAccount) {
		this.shopAccount = shopAccount;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}
	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}
	public void setState(int state) {
		this.state = state;
	}
	@Override
	public String toString() {
		return "AccountInfo [shopId=" + shopId + ", shopName=" + shopName
				+ ", longitude=" + longitude + ", latitude=" + latitude
				+ ", state=" + state + ", shopPic=" + shopPic + ", serverNum="
				+ serverNum + ", regDate=" + regDate + ", starLevel="
				+ starLevel + ", dist=" + dist + ", shopAccount=" + shopAccount
				+ "]";
	}

}
