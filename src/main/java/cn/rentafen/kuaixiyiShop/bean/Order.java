/*
 * Serializable summary of one user order where every field, price and state included, is a String.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class Order implements Serializable {
	private String userOrderId;
	private String userOrderNo;
	private String shopId;
	private String price;
	private String orderDate;
	private String commentId;
	/**
	 * Held as text here, while OrderShop keeps its order state as an int, so moving data between
	 * the two needs a conversion.
	 */
	private String orderState;
	private String name;

	public String getCommentId() {
		return commentId;
	}

	public String getName() {
		return name;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getPrice() {
		return price;
	}

	public String getShopId() {
		return shopId;
	}

	public String getUserOrderId() {
		return userOrderId;
	}

	public String getUserOrderNo() {
		return userOrderNo;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setUserOrderId(String userOrderId) {
		this.userOrderId = userOrderId;
	}

	public void setUserOrderNo(String userOrderNo) {
		this.userOrderNo = userOrderNo;
	}

}
