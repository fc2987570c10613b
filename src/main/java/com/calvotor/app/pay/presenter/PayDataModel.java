package com.calvotor.app.pay.presenter;

import android.text.TextUtils;

import com.mx.welnedor.CouponsViewBean;
import com.mx.welnedor.PromotionViewBean;
import com.mx.welnedor.SelectCardViewBean;
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a ticket order costs on the pay page and how it is being paid. Prices are in fen.
 * The ticket pays its own price, or a chosen promotion's price, or what is left after the chosen
 * coupons (a coupon and a promotion are never used together); snacks pay their price unless snack
 * coupons lower it; a chosen member card pays as much of the rest as its balance covers.
 * The select and apply steps change the choice; the refresh steps show it through PayViewHelper.
 */
public class PayDataModel {
	private String orderId = "";
	private String cinemaId = "";
	private String did = "";
	private String partition = "";
	private String goodInfo = "";
	private int ticketPrice;
	private int ticketPayPrice;
	private int snackPrice;
	private int snackPayPrice;
	private boolean payFlag;

	private ArrayList<SelectCardViewBean> cards = new ArrayList<>();
	private SelectCardViewBean selectedCard;
	private ArrayList<PromotionViewBean> promotions = new ArrayList<>();
	private PromotionViewBean selectedPromotion;
	private ArrayList<CouponsViewBean> coupons = new ArrayList<>();
	private boolean couponUsed;
	/** The card numbers the chosen coupons allow, comma separated; null when any card will do. */
	private String couponCards;
	private PayDetailItemViewBean snackDetailItem;
	private PayDetailItemViewBean discountDetailItem;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getPartition() {
		return partition;
	}

	public void setPartition(String partition) {
		this.partition = partition;
	}

	public String getGoodInfo() {
		return goodInfo;
	}

	public void setGoodInfo(String goodInfo) {
		this.goodInfo = goodInfo;
	}

	public int getTicketPrice() {
		return ticketPrice;
	}

	/** The ticket's own price; until a discount is chosen the ticket pays it. */
	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
		this.ticketPayPrice = ticketPrice;
	}

	public int getTicketPayPrice() {
		return ticketPayPrice;
	}

	public int getSnackPrice() {
		return snackPrice;
	}

	/** The snacks' own price; until snack coupons are chosen the snacks pay it. */
	public void setSnackPrice(int snackPrice) {
		this.snackPrice = snackPrice;
		this.snackPayPrice = snackPrice;
	}

	public int getSnackPayPrice() {
		return snackPayPrice;
	}

	public void setSnackPayPrice(int snackPayPrice) {
		this.snackPayPrice = snackPayPrice;
	}

	public void setPayFlag(boolean payFlag) {
		this.payFlag = payFlag;
	}

	public ArrayList<SelectCardViewBean> getCards() {
		return cards;
	}

	public void setCards(ArrayList<SelectCardViewBean> cards) {
		this.cards = cards == null ? new ArrayList<SelectCardViewBean>() : cards;
	}

	/**
	 * The cards the chosen promotion or coupons allow, or null when any card will do.
	 */
	public ArrayList<SelectCardViewBean> getAvailableCards() {
		String allowed = selectedPromotion != null ? selectedPromotion.getCards() : couponUsed ? couponCards : null;
		if (allowed == null || (selectedPromotion != null && TextUtils.isEmpty(allowed))) {
			return null;
		}
		List<String> numbers = Arrays.asList(allowed.split(","));
		ArrayList<SelectCardViewBean> available = new ArrayList<>();
		for (SelectCardViewBean card : cards) {
			if (numbers.contains(card.getCardNo())) {
				available.add(card);
			}
		}
		return available;
	}

	public SelectCardViewBean getSelectedCard() {
		return selectedCard;
	}

	/**
	 * What the chosen card pays: the whole rest when its balance covers it, else its balance.
	 */
	public int getCardPayPrice() {
		if (selectedCard == null) {
			return 0;
		}
		return Math.min(selectedCard.getBalance(), ticketPayPrice + snackPayPrice);
	}

	public PayDataModel selectCard(SelectCardViewBean card, PayViewHelper viewHelper) {
		selectedCard = card;
		for (SelectCardViewBean bean : cards) {
			bean.setSelect(card != null && bean.getCardNo() != null && bean.getCardNo().equals(card.getCardNo()));
		}
		viewHelper.showSelectedCard(this);
		viewHelper.showTotalPrice(this);
		return this;
	}

	public ArrayList<PromotionViewBean> getPromotions() {
		return promotions;
	}

	public void setPromotions(ArrayList<PromotionViewBean> promotions) {
		this.promotions = promotions == null ? new ArrayList<PromotionViewBean>() : promotions;
	}

	public PromotionViewBean getSelectedPromotion() {
		return selectedPromotion;
	}

	public void setSelectedPromotion(PromotionViewBean selectedPromotion) {
		this.selectedPromotion = selectedPromotion;
	}

	/**
	 * Takes part in a promotion (null leaves it): the ticket then pays the promotion's price, and
	 * the coupons are dropped.
	 */
	public PayDataModel selectPromotion(PromotionViewBean promotion, PayViewHelper viewHelper) {
		selectedPromotion = promotion;
		if (promotion != null) {
			clearCoupons();
			ticketPayPrice = promotion.getPrice() > 0 ? Math.min(promotion.getPrice(), ticketPrice) : ticketPrice;
		} else if (!couponUsed) {
			ticketPayPrice = ticketPrice;
		}
		return this;
	}

	public PayDataModel refreshPromotion(PayViewHelper viewHelper) {
		viewHelper.showPromotions(promotions);
		viewHelper.showCoupons(coupons);
		showDiscountLine(viewHelper, selectedPromotion != null ? selectedPromotion.getPromotionName()
				: couponUsed ? viewHelper.couponLineName() : null);
		return this;
	}

	/**
	 * Drops the chosen card when the promotion or coupons do not allow it.
	 */
	public PayDataModel refreshCards(PayViewHelper viewHelper) {
		ArrayList<SelectCardViewBean> available = getAvailableCards();
		if (selectedCard != null && available != null && !available.contains(selectedCard)) {
			selectCard(null, viewHelper);
		}
		viewHelper.showCards(available != null ? available : cards);
		viewHelper.showSelectedCard(this);
		return this;
	}

	public PayDataModel refreshPrice(PayViewHelper viewHelper) {
		viewHelper.showTotalPrice(this);
		return this;
	}

	public ArrayList<CouponsViewBean> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<CouponsViewBean> coupons) {
		this.coupons = coupons == null ? new ArrayList<CouponsViewBean>() : coupons;
	}

	public boolean isCouponUsed() {
		return couponUsed;
	}

	/**
	 * Takes the coupon page's answer: with any coupon checked, the ticket pays couponPrice and
	 * only the cards in couponCards may pay; the promotion is left.
	 */
	public PayDataModel applyCoupon(PayViewHelper viewHelper, String couponCards, int couponPrice) {
		couponUsed = false;
		for (CouponsViewBean coupon : coupons) {
			couponUsed |= coupon.isChecked();
		}
		if (couponUsed) {
			selectedPromotion = null;
			for (PromotionViewBean promotion : promotions) {
				promotion.setChecked(false);
			}
			this.couponCards = couponCards;
			ticketPayPrice = Math.max(0, Math.min(couponPrice, ticketPrice));
		} else {
			this.couponCards = null;
			ticketPayPrice = ticketPrice;
		}
		return this;
	}

	public PayDataModel refreshCoupon(PayViewHelper viewHelper) {
		viewHelper.showCoupons(coupons);
		viewHelper.showPromotions(promotions);
		showDiscountLine(viewHelper, couponUsed ? viewHelper.couponLineName() : null);
		return this;
	}

	private void clearCoupons() {
		couponUsed = false;
		couponCards = null;
		for (CouponsViewBean coupon : coupons) {
			coupon.setChecked(false);
		}
	}

	/** One detail line for the ticket discount, replaced on every change; none without one. */
	private void showDiscountLine(PayViewHelper viewHelper, String name) {
		if (discountDetailItem != null) {
			viewHelper.removeDetailItem(discountDetailItem);
			discountDetailItem = null;
		}
		if (name != null && ticketPayPrice != ticketPrice) {
			discountDetailItem = new PayDetailItemViewBean();
			discountDetailItem.setName(name);
			discountDetailItem.setPrice(ticketPayPrice - ticketPrice);
			viewHelper.addDetailItem(discountDetailItem);
		}
	}

	public PayDetailItemViewBean getSnackDetailItem() {
		return snackDetailItem;
	}

	public void setSnackDetailItem(PayDetailItemViewBean snackDetailItem) {
		this.snackDetailItem = snackDetailItem;
	}
}
