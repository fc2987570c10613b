package com.calvotor.app.pay.viewbean;

/**
 * One line of a payment's price details: what it is (a ticket, a coupon, a card, a fee) and its
 * amount in fen, negative for what is taken off.
 */
public class PayDetailItemViewBean {
	private String name = "";
	private int price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * The same line of the details: the same name, whatever its amount.
	 */
	public boolean isSame(PayDetailItemViewBean other) {
		return other != null && name.equals(other.name);
	}
}
