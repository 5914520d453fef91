/*
 * Serializable record of one withdrawal-style cash entry: card and bank details, a shop id, a
 * taken date string, a double amount and three int codes. Accessors move values in and out
 * unchanged.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class CashInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String card_name;
	private String card_no;
	private String taken_date;
	private String shopId;
	private double amount;
	private int id;
	/**
	 * flag and bc_ID are plain ints with a default of 0; this class gives no meaning to their
	 * values.
	 */
	private int flag;
	private int bc_ID;
	private String bank_name;

	/**
	 * Static accessor that returns the class's serialVersionUID constant of 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public double getAmount() {
		return amount;
	}

	public String getBank_name() {
		return bank_name;
	}

	public int getBc_ID() {
		return bc_ID;
	}

	public String getCard_name() {
		return card_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public int getFlag() {
		return flag;
	}

	public int getId() {
		return id;
	}

	public String getShopId() {
		return shopId;
	}

	public String getTaken_date() {
		return taken_date;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setBc_ID(int bc_ID) {
		this.bc_ID = bc_ID;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setTaken_date(String taken_date) {
		this.taken_date = taken_date;
	}
}
