package com.mirero.app.cinema.trade.util;

import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.trade.TradeProcessManager;
import com.mirero.app.cinema.trade.discount.DiscountCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountFrequencyCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.app.cinema.trade.discount.DiscountPointDiscountMethod;
import com.mirero.app.cinema.trade.wallet.Wallet;

/**
 * Picks the discount a new order gets without the user choosing: the first discount or frequency
 * card of the wallet; else, when points may be used and the user has at least the minimum, the
 * points. Vouchers, coupons and debit cards are left to the user.
 */
public class AutoApplyDiscountMethodUtil {

    private final Wallet mWallet;
    private final OrderDetail mOrder;
    private final int mUserPoint;
    private final int mMinPoint;
    private final boolean mIsApplyPoint;

    /**
     * @param userPoint points the user may spend
     * @param minPoint least points that pay for a ticket
     * @param orderPoint points the order earns; they play no part in the choice
     */
    public AutoApplyDiscountMethodUtil(Wallet wallet, OrderDetail order, int userPoint,
            int minPoint, boolean isApplyPoint, int orderPoint) {
        mWallet = wallet;
        mOrder = order;
        mUserPoint = userPoint;
        mMinPoint = minPoint;
        mIsApplyPoint = isApplyPoint;
    }

    /**
     * Applies the chosen discount; with none, the listener gets a null method and the order's
     * price as it stands.
     */
    public void autoApplyDiscountMethod(TradeProcessManager.ApplyDiscountMethodListener listener) {
        String orderId = mOrder.getOrderId();
        DiscountPointDiscountMethod point = null;
        for (DiscountMethod method : mWallet.getAllDiscount()) {
            if (method.getType() == DiscountMethodType.DISCOUNT_CARD) {
                ManualApplyDiscountMethodUtil.applyDiscountCard((DiscountCardMethod) method,
                        orderId, listener);
                return;
            }
            if (method.getType() == DiscountMethodType.FREQUENCY_CARD) {
                ManualApplyDiscountMethodUtil.applyFrequencyCard(
                        (DiscountFrequencyCardMethod) method, orderId, listener);
                return;
            }
            if (method.getType() == DiscountMethodType.POINT && point == null) {
                point = (DiscountPointDiscountMethod) method;
            }
        }
        if (mIsApplyPoint && point != null && mUserPoint >= mMinPoint) {
            ManualApplyDiscountMethodUtil.appPointMethod(point, orderId, mUserPoint, listener);
            return;
        }
        if (listener != null) {
            listener.onDiscountMethodAppliedSuccess(null, value(mOrder.getTicketDisPrice())
                    + value(mOrder.getServicePrice()) + value(mOrder.getProductDisPrice()));
        }
    }

    private static int value(Integer price) {
        return price == null ? 0 : price;
    }
}
