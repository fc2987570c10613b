package com.mx.message;

/**
 * Event asking the wallet to reload its coupons after one was given.
 */
public class PresentCouponRefreshMessage {
    private final boolean isNeedRefresh;

    public PresentCouponRefreshMessage(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }
}
