/*
 * Models a discount card as a way to lower an order's price. With a card set, apply sends the
 * use-card request carrying the card's number and type, while cancel sends the request that drops
 * the order's discounts and needs no card. Each request gets a response handler wrapping the
 * caller's listener before it is sent, and both methods return whether a request went out.
 */
package com.mirero.app.cinema.trade.discount;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.net.TradeAPICancelFavor;
import com.mirero.app.cinema.net.TradeAPIUseCard;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;


/**
 * 折扣卡
 */
public class DiscountCardMethod extends CardBaseMethod {

    public DiscountCardMethod() {
        mType = DiscountMethodType.DISCOUNT_CARD;
    }

    /**
     * Runs the default constructor first, so the type is set before the card is stored.
     */
    public DiscountCardMethod(Card card) {
        this();
        mCard = card;
    }

    /** Takes the card's value off the order; false without a request when there is no card or order. */
    @Override
    public boolean apply(String orderId, BasicResponse.APIFinishCallback listener) {
        if (TextUtils.isEmpty(orderId) || mCard == null) {
            return false;
        }
        TradeAPIUseCard api = new TradeAPIUseCard(orderId, mCard.getCardNumber(), mCard.getType());
        new WandaHttpResponseHandler(api, listener);
        WandaRestClient.execute(api);
        return true;
    }

    /** Drops the order's discounts, this card's among them. */
    @Override
    public boolean cancel(String orderId, BasicResponse.APIFinishCallback listener) {
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        TradeAPICancelFavor api = new TradeAPICancelFavor(orderId);
        new WandaHttpResponseHandler(api, listener);
        WandaRestClient.execute(api);
        return true;
    }

    @Override
    public CardBaseMethod getChildMethod(Card card) {
        // Makes a new method for the given card and leaves this instance as it was.
        return new DiscountCardMethod(card);
    }

    /** "discountcard" and the card number. */
    @Override
    public String getUniqueKey() {
        // Null without a card; card number "8801" gives the key "discountcard8801".
        return mCard == null ? null : "discountcard" + mCard.getCardNumber();
    }
}
