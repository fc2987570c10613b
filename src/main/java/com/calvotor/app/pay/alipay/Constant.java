/*
 * Holds a single static string constant with an HTTPS server URL.
 */
package com.calvotor.app.pay.alipay;

/**
 * 
 *<p>标题：Constant</p>
 */
public class Constant {
    public static final String server_url = "https://msp.alipay.com/x.htm";
}
