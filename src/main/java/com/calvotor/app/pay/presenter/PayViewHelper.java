package com.calvotor.app.pay.presenter;

import android.view.View;
import android.widget.TextView;

import com.library.format.PriceFormatter;
import com.mx.dramevik.ActivityCommendBean;
import com.mx.welnedor.CouponsViewBean;
import com.mx.welnedor.PromotionViewBean;
import com.mx.welnedor.SelectCardViewBean;
import com.mx.welnedor.SnackCouponViewBean;
import com.calvotor.app.pay.R;
import com.calvotor.app.pay.activity.OrderPayActivity;
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean;

import java.util.List;

/**
 * The ticket pay page's choice lines (promotion, coupons, snack coupons, member card, balance),
 * the amount left to pay and the price detail lines, as PayDataModel's choices stand.
 */
public class PayViewHelper {
	private final OrderPayActivity activity;
	private View activityView;
	private TextView activityInfo;
	private TextView couponInfo;
	private TextView snackCouponInfo;
	private TextView cardInfo;
	private TextView balanceInfo;
	private TextView totalPrice;

	public PayViewHelper(OrderPayActivity activity) {
		this.activity = activity;
	}

	public void bindView(View view) {
		activityView = view.findViewById(R.id.activity_view);
		activityInfo = (TextView) view.findViewById(R.id.tv_activity_info);
		couponInfo = (TextView) view.findViewById(R.id.tv_coupon_info);
		snackCouponInfo = (TextView) view.findViewById(R.id.tv_snack_coupon_info);
		cardInfo = (TextView) view.findViewById(R.id.tv_card_info);
		balanceInfo = (TextView) view.findViewById(R.id.tv_balance_info);
		totalPrice = (TextView) view.findViewById(R.id.total_price_value);
	}

	/** The checked coupons' names, or how many coupons the order may use. */
	public void showCoupons(List<CouponsViewBean> coupons) {
		StringBuilder checked = new StringBuilder();
		int usable = 0;
		if (coupons != null) {
			for (CouponsViewBean coupon : coupons) {
				if (coupon.isChecked()) {
					checked.append(checked.length() > 0 ? "、" : "").append(coupon.getCouponName());
				} else if (!coupon.isEnd()) {
					usable++;
				}
			}
		}
		activity.setTextSafe(couponInfo, checked.length() > 0 ? checked.toString()
				: activity.getString(R.string.pay_coupon_count, usable));
	}

	/** The chosen promotion's name, or how many promotions the order may take part in. */
	public void showPromotions(List<PromotionViewBean> promotions) {
		int able = 0;
		if (promotions != null) {
			for (PromotionViewBean promotion : promotions) {
				if (promotion.isChecked()) {
					activity.setTextSafe(activityInfo, promotion.getPromotionName());
					return;
				}
				if (promotion.isAble()) {
					able++;
				}
			}
		}
		activity.setTextSafe(activityInfo, activity.getString(R.string.pay_promotion_count, able));
	}

	public void showSnackCoupons(List<SnackCouponViewBean> snackCoupons) {
		int count = snackCoupons == null ? 0 : snackCoupons.size();
		activity.setTextSafe(snackCouponInfo, activity.getString(R.string.pay_coupon_count, count));
	}

	public void showSnackCouponInfo(CharSequence title, CharSequence desc) {
		activity.setTextSafe(snackCouponInfo, title + " " + desc);
	}

	/** How many member cards can pay, until one is chosen. */
	public void showCards(List<SelectCardViewBean> cards) {
		if (activity.isFinishing()) {
			return;
		}
		int able = 0;
		if (cards != null) {
			for (SelectCardViewBean card : cards) {
				if (card.isAble()) {
					able++;
				}
			}
		}
		activity.setTextSafe(cardInfo, activity.getString(R.string.pay_card_count, able));
	}

	/** The chosen card and what its balance pays; the line is empty without a card. */
	public void showSelectedCard(PayDataModel model) {
		SelectCardViewBean card = model.getSelectedCard();
		if (card == null) {
			activity.setTextSafe(balanceInfo, "");
			return;
		}
		activity.setTextSafe(cardInfo, card.getCardName());
		activity.setTextSafe(balanceInfo, activity.getString(R.string.pay_card_use_balance,
				PriceFormatter.formatPrice(model.getCardPayPrice())));
	}

	/** What is left to pay by the chosen pay method. */
	public void showTotalPrice(PayDataModel model) {
		int left = model.getTicketPayPrice() + model.getSnackPayPrice() - model.getCardPayPrice();
		activity.setTextSafe(totalPrice, activity.getString(R.string.ticket_money_value, PriceFormatter.formatPrice(left)));
	}

	public void showActivityInfo(ActivityCommendBean.ResBean activityBean) {
		activityView.setVisibility(activityBean == null ? View.GONE : View.VISIBLE);
	}

	public void addDetailItem(PayDetailItemViewBean item) {
		activity.addPayDetailItem(item);
	}

	public void removeDetailItem(PayDetailItemViewBean item) {
		activity.removePayDetailItem(item);
	}

	public String couponLineName() {
		return activity.getString(R.string.coupons);
	}
}
