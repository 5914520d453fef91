/*
 * Serializable line item of an order: an item id, a double price, an int count, a name and a
 * second id.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class PriceItem implements Serializable{
	private String orderitemId;
	private double price;
	private int num;
	private String name;
	private String jwId;
	
	/**
	 * Underscore accessor names on the field jwId, so name-based mapping sees the property as
	 * jw_id.
	 */
	public String getJw_id() {
		return jwId;
	}

	public String getName() {
		return name;
	}
	public int getNum() {
		return num;
	}
	public String getOrderitemId() {
		return orderitemId;
	}
	public double getPrice() {
		return price;
	}

	public void setJw_id(String jwId) {
		this.jwId = jwId;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setOrderitemId(String orderitemId) {
		this.orderitemId = orderitemId;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	@Override
	public String toString() {
		return "PriceItem [orderitemId=" + orderitemId + ", price=" + price
				+ ", num=" + num + ", name=" + name + "]";
	}
}
