/*
 * Serializable state of one order: its id, a double price and a list of items.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;
import java.util.List;

public class OrderState implements Serializable {
	private String orderId;
	private double price;
	/**
	 * Raw List, so element types are unchecked; toString prints it through the list's own
	 * toString.
	 */
	private List items;

	public List getItems() {
		return items;
	}

	public String getOrderId() {
		return orderId;
	}

	public double getPrice() {
		return price;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return "OrderState [orderId=" + orderId + ", price=" + price
				+ ", items=" + items + "]";
	}
}
