/*
 * Holds four mutable static strings for partner, seller and RSA keys, each null until assigned,
 * and a fixed plugin APK file name.
 */
package com.calvotor.app.pay.alipay;

/**
 * 
 *<p>标题：支付宝合作者伙伴常量</p>
 */
public class PartnerConfig {

     //合作身份者ID
     public static String PARTNER;
     
     //收款支付宝帐号
     public static String SELLER;

   // 商户（RSA）私钥
   public static String RSA_PRIVATE;

   // 支付宝（RSA）公钥
   public static String RSA_ALIPAY_PUBLIC;

   public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";
}
