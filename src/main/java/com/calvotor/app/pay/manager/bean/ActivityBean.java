package com.calvotor.app.pay.manager.bean;

/**
 * The event (promotion) a payment takes part in, as the pay request sends it.
 */
public class ActivityBean {
	/** the promotion's type */
	private int type;
	/** the promotion's name */
	private String ticketTypeName;
	/** the promotion's code */
	private String ticketType;
	/** how much the event takes off, in fen */
	private int discountPrice;
	/** whether points are exchanged */
	private Boolean integral;
	/** the seats the event applies to */
	private String allotJson;
	private ActivityCard card;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTicketTypeName() {
		return ticketTypeName;
	}

	public void setTicketTypeName(String ticketTypeName) {
		this.ticketTypeName = ticketTypeName;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}

	public Boolean getIntegral() {
		return integral;
	}

	public void setIntegral(Boolean integral) {
		this.integral = integral;
	}

	public String getAllotJson() {
		return allotJson;
	}

	public void setAllotJson(String allotJson) {
		this.allotJson = allotJson;
	}

	public ActivityCard getCard() {
		return card;
	}

	public void setCard(ActivityCard card) {
		this.card = card;
	}

	/** The card an event is taken on. */
	public static class ActivityCard {
		/** the card of the event, as its number */
		private String cardNumber;
		/** whether the card's points are exchanged, as the promotion gives it */
		private Boolean quantity;

		public String getCardNumber() {
			return cardNumber;
		}

		public void setCardNumber(String cardNumber) {
			this.cardNumber = cardNumber;
		}

		public Boolean getQuantity() {
			return quantity;
		}

		public void setQuantity(Boolean quantity) {
			this.quantity = quantity;
		}
	}
}
