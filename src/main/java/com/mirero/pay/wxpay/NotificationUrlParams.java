/*
 * Immutable holder for an order body, notification URL, partner id, client IP and total fee, set
 * once in the constructor.
 */
package com.mirero.pay.wxpay;

public class NotificationUrlParams {
    public final String body;
    public final String notifyUrl;
    public final String partnerId;
    public final String spbillCreateIP;
    /**
     * The fee is a plain int, and no unit or range is checked here.
     */
    public final int totalFee;

    public NotificationUrlParams(String body, String notifyUrl, String partnerId,
            String spbillCreateIP, int totalFee) {
        this.body = body;
        this.notifyUrl = notifyUrl;
        this.partnerId = partnerId;
        this.spbillCreateIP = spbillCreateIP;
        this.totalFee = totalFee;
    }

}
