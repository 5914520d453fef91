/*
 * Carries a bank card's holder name, number, card name and bank name with three double balances;
 * it is a plain holder whose accessors only store and return fields.
 */
package cn.rentafen.kuaixiyiShop.bean;

import java.io.Serializable;

public class CardInfo implements Serializable {
	/**
	 * The three balances are independent doubles with a default of 0.0; nothing here ties balance
	 * to the two available amounts, so callers must keep any relation between them.
	 */
	private double balance;
	private double available_balance;
	private double available_put_balance;
	private String name;
	private String card_no;
	private String card_name;
	private String bank_name;

	public double getAvailable_balance() {
		return available_balance;
	}

	public double getAvailable_put_balance() {
		return available_put_balance;
	}

	public double getBalance() {
		return balance;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getCard_name() {
		return card_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getName() {
		return name;
	}

	public void setAvailable_balance(double available_balance) {
		this.available_balance = available_balance;
	}

	public void setAvailable_put_balance(double available_put_balance) {
		this.available_put_balance = available_put_balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setName(String name) {
		this.name = name;
	}
}
