/*
 * Applies one discount the user picked to an order. Card and point methods send their own request;
 * the result callback reads the new price from the typed response on status 0 and passes the
 * status and message on failure. When a method sends nothing, the listener hears onFail(-1, null)
 * at once, on the calling thread. Voucher locking goes to the batch helper with the order's seats,
 * while coupon locking sends one lock request with no seats.
 */
package com.mirero.app.cinema.trade.util;

import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.net.TradeAPILockVoucher;
import com.mirero.app.cinema.net.TradeAPIUseCard;
import com.mirero.app.cinema.net.TradeAPIUsePoint;
import com.mirero.app.cinema.trade.TradeProcessManager;
import com.mirero.app.cinema.trade.discount.CardBaseMethod;
import com.mirero.app.cinema.trade.discount.DiscountCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountDebitCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountFrequencyCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountPointDiscountMethod;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies one discount the user picked to an order; the listener gets the order's new price.
 */
public class ManualApplyDiscountMethodUtil {

    /**
     * The three typed entry points all share applyCard; the parameter type keeps a caller from
     * passing the wrong kind of card.
     */
    public static void applyDebitCard(DiscountDebitCardMethod method, String orderId,
            TradeProcessManager.ApplyDiscountMethodListener listener) {
        applyCard(method, orderId, listener);
    }

    public static void applyDiscountCard(DiscountCardMethod method, String orderId,
            TradeProcessManager.ApplyDiscountMethodListener listener) {
        applyCard(method, orderId, listener);
    }

    public static void applyFrequencyCard(DiscountFrequencyCardMethod method, String orderId,
            TradeProcessManager.ApplyDiscountMethodListener listener) {
        applyCard(method, orderId, listener);
    }

    private static void applyCard(final CardBaseMethod method, String orderId,
            final TradeProcessManager.ApplyDiscountMethodListener listener) {
        // apply returns false without sending for an empty order id or a method without a card;
        // the callback then never runs, so the check below is the only answer the listener gets.
        boolean sent = method.apply(orderId, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    if (listener != null) {
                        listener.onDiscountMethodAppliedSuccess(method,
                                ((TradeAPIUseCard.TradeAPIUseCardResponse) response).mLatestPrice);
                    }
                } else if (listener != null) {
                    listener.onFail(response.status, response.msg);
                }
            }
        });
        if (!sent && listener != null) {
            // -1 with a null message marks a request that was never sent, set apart from statuses
            // the server returns.
            listener.onFail(-1, null);
        }
    }

    /** Spends orderPoint points of method on the order. */
    public static void appPointMethod(final DiscountPointDiscountMethod method, String orderId,
            int orderPoint, final TradeProcessManager.ApplyDiscountMethodListener listener) {
        // orderPoint is the number of points to spend; as with cards, false means nothing was
        // sent.
        boolean sent = method.apply(orderId, orderPoint, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    if (listener != null) {
                        listener.onDiscountMethodAppliedSuccess(method,
                                ((TradeAPIUsePoint.TradeAPIUsePointResponse) response).mLatestPrice);
                    }
                } else if (listener != null) {
                    listener.onFail(response.status, response.msg);
                }
            }
        });
        if (!sent && listener != null) {
            listener.onFail(-1, null);
        }
    }

    /** Locks the vouchers against the order's seats. */
    public static void applyVoucher(List<String> voucherIdList, String orderId,
            List<OrderSeatBoxingUtils.OrderSeat> seats,
            TradeProcessManager.ApplyVoucherListener listener) {
        // The batch helper returns false when it sends nothing, and the listener is then failed
        // with -1 here.
        if (!ManualApplyBatchVoucherMethodUtil.apply(seats, voucherIdList, orderId, listener)
                && listener != null) {
            listener.onFail(-1, null);
        }
    }

    /** Locks the coupons for the whole order, bound to no seat. */
    public static void applyCouponList(List<String> couponIdList, String orderId,
            final TradeProcessManager.ApplyCouponListener listener) {
        TradeAPILockVoucher api = new TradeAPILockVoucher(orderId, couponIdList,
                new ArrayList<OrderSeatBoxingUtils.OrderSeat>());
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // A null listener ends the callback here, so nothing is read from the response.
                if (listener == null) {
                    return;
                }
                if (response.status == 0) {
                    TradeAPILockVoucher.TradeAPILockVoucherResponse real =
                            (TradeAPILockVoucher.TradeAPILockVoucherResponse) response;
                    // On success the listener gets the new price and each coupon's lock status
                    // from the response.
                    listener.onApplyCouponSuccessListener(real.mLatestPrice,
                            real.mVoucherStatusList);
                } else {
                    listener.onFail(response.status, response.msg);
                }
            }
        });
        WandaRestClient.execute(api);
    }
}
