/*
 * Serializable shop summary whose getters each turn a null field into an empty string, so callers
 * reading it need no null checks.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class ShopInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String shopPic;
	private String address;

	public String getAddress() {
		// A null address reads as "", but toString prints the raw field, so it shows null there.
		return address == null ? "" : address;
	}

	public String getId() {
		return id == null ? "" : id;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public String getShopPic() {
		return shopPic == null ? "" : shopPic;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}
	@Override
	public String toString() {
		return "AccountInfo [id=" + id + ", name=" + name + ", shopPic="
				+ shopPic + ", address=" + address + "]";
	}
}
