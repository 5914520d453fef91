/*
 * Serializable list entry for one shop order: ids, user details, a double price, a date, an int
 * state, a remind count and a vip code. It defines equality over a subset of these fields and
 * hashes on userOrderId alone, so it can be used in hash-based collections. OrderInfo extends it
 * and inherits both methods.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class OrderShop implements Serializable {
	private String userOrderId;
	private String userOrderNo;
	private String userId;
	private double price;
	private String orderDate;
	private int orderState;
	private String nickName;
	private String dzContent;
	private int remind;
	private String userName;
	private int vip;

	/**
	 * Compares userOrderId, userOrderNo, userId, price, orderDate, nickName and orderState;
	 * dzContent, remind, userName and vip are left out, so two orders differing only there count
	 * as equal.
	 */
	@Override
	public boolean equals(Object o) {
		OrderShop other = (OrderShop) o;
		return userOrderId.equals(other.userOrderId)
				&& userOrderNo.equals(other.userOrderNo)
				&& userId.equals(other.userId) && price == other.price
				&& orderDate.equals(other.orderDate)
				&& nickName.equals(other.nickName)
				&& orderState == other.orderState;
	}

	/**
	 * Equal orders share userOrderId, so its hash is theirs.
	 */
	@Override
	public int hashCode() {
		return userOrderId == null ? 0 : userOrderId.hashCode();
	}

	public String getDzContent() {
		return dzContent;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public int getOrderState() {
		return orderState;
	}

	public double getPrice() {
		return price;
	}

	public int getRemind() {
		return remind;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserOrderId() {
		return userOrderId;
	}

	public String getUserOrderNo() {
		return userOrderNo;
	}

	public int getVip() {
		return vip;
	}

	public void setDzContent(String dzContent) {
		this.dzContent = dzContent;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRemind(int remind) {
		this.remind = remind;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserOrderId(String userOrderId) {
		this.userOrderId = userOrderId;
	}

	public void setUserOrderNo(String userOrderNo) {
		this.userOrderNo = userOrderNo;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	/**
	 * Debug text made of userId and orderState joined by four dashes, e.g. userId "u1" and state 2
	 * give "u1----2".
	 */
	@Override
	public String toString() {
		return userId + "----" + orderState;
	}
}
