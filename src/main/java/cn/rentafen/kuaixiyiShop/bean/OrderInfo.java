/*
 * Extends OrderShop with the full detail of one order: extra text fields, three int service
 * ratings, a payment code, a remark and three double prices. It inherits equals, hashCode and
 * toString from OrderShop, so two OrderInfo objects compare equal when their OrderShop fields
 * match, even if ratings, items or prices differ.
 */
package cn.rentafen.kuaixiyiShop.bean;

public class OrderInfo extends OrderShop {
	/**
	 * Declares its own dzContent, separate from the private one in OrderShop; the overridden
	 * accessors below use only this field.
	 */
	private String dzContent;
	private String ivat;
	private String longitude;
	private String items;
	private int serviceQualityLevel;
	private int serviceAttitudeLevel;
	private int serviceSpeedLevel;
	private String plContent;
	private int payment;
	private String remark;
	/**
	 * discount, orderPrice and originalPrice are separate doubles; nothing here computes one from
	 * the others, so the caller must keep them consistent.
	 */
	private double discount;
	private double orderPrice;
	private double originalPrice;

	public double getDiscount() {
		return discount;
	}

	/**
	 * Overrides the parent getter so that, for an OrderInfo, getDzContent returns this subclass's
	 * field and not OrderShop's.
	 */
	@Override
	public String getDzContent() {
		return dzContent;
	}

	public String getItems() {
		return items;
	}

	public String getIvat() {
		return ivat;
	}

	public String getLongitude() {
		return longitude;
	}

	public double getOrder_price() {
		return orderPrice;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public int getPayment() {
		return payment;
	}

	public String getPl_content() {
		return plContent;
	}

	public String getRemark() {
		return remark;
	}

	public int getService_attitude_level() {
		return serviceAttitudeLevel;
	}

	public int getService_quality_level() {
		return serviceQualityLevel;
	}

	public int getService_speed_level() {
		return serviceSpeedLevel;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	/**
	 * Overridden setter writes only this subclass's field, so OrderShop's own dzContent stays null
	 * for any OrderInfo set through it.
	 */
	@Override
	public void setDzContent(String dzContent) {
		this.dzContent = dzContent;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public void setIvat(String ivat) {
		this.ivat = ivat;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setOrder_price(double orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public void setPl_content(String plContent) {
		this.plContent = plContent;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setService_attitude_level(int serviceAttitudeLevel) {
		this.serviceAttitudeLevel = serviceAttitudeLevel;
	}

	public void setService_quality_level(int serviceQualityLevel) {
		this.serviceQualityLevel = serviceQualityLevel;
	}

	public void setService_speed_level(int serviceSpeedLevel) {
		this.serviceSpeedLevel = serviceSpeedLevel;
	}

}
