package com.mirero.app.cinema.trade.discount;

/**
 * Kinds of discount. The weight orders them in the wallet list: cards first, then tickets and
 * coupons, then points and activities.
 */
public enum DiscountMethodType {
    DEBIT_CARD(1),
    DISCOUNT_CARD(2),
    FREQUENCY_CARD(3),
    VOUCHER(4),
    COUPON(5),
    POINT(6),
    ACTIVITY(7),
    NONE(8);

    private final Integer mWeight;

    DiscountMethodType(int weight) {
        mWeight = weight;
    }

    public Integer getWeight() {
        return mWeight;
    }
}
