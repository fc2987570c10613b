package com.mirero.pay.alipay;

/**
 * Settings shared by the Alipay payment code.
 */
public class BaseHelper {

    /** Whether the payment code writes its steps to the log; set by WandaPay.enableLogging. */
    public static boolean sLoggingEnable;
}
