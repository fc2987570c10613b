/*
 * Shared string keys: the names of the Intent extras that carry order data into a payment
 * activity, and the names of manifest meta-data entries that hold merchant credentials. WandaPay
 * and UnionPay implement this interface so they can use these names without qualifying them.
 */
package com.mirero.pay;

public interface InternalConstants {

	String INTENT_EXTRA_ORDER_ID = "order_id";
	String INTENT_EXTRA_PAY_TYPE = "pay_type";
	String INTENT_EXTRA_INFO = "order_info";
	String INTENT_EXTRA_INT_DATA = "extra_int_data";
	String INTENT_EXTRA_STRING_DATA = "extra_string_data";
	String INTENT_EXTRA_WAP_BROWSER_ACTIVITY_CLASS_NAME = "wap_browser_activity_class_name";
    String INTENT_EXTRA_KEYMODE = "key_mode";
	
	/**
	 * Meta-data names that WandaPay.getMetaDataValue looks up in the application's manifest. The
	 * key string is the same as the constant's own name.
	 */
	String ALIPAY_PARTNER = "ALIPAY_PARTNER";
	String ALIPAY_SELLER = "ALIPAY_SELLER";
	String ALIPAY_RSA_PRIVATE = "ALIPAY_RSA_PRIVATE";
	String ALIPAY_RSA_ALIPAY_PUBLIC = "ALIPAY_RSA_ALIPAY_PUBLIC";
	String ALIPAY_ALIPAY_PLUGIN_NAME = "ALIPAY_ALIPAY_PLUGIN_NAME";

	String TENPAY_BARGAINOR_ID = "TENPAY_BARGAINOR_ID";
	String TENPAY_BARGAINOR_KEY = "TENPAY_BARGAINOR_KEY";

    String WXPAY_APP_ID = "WXPAY_APP_ID";
    String WXPAY_APP_KEY = "WXPAY_APP_KEY";
    String WXPAY_APP_SECRET = "WXPAY_APP_SECRET";
    String WXPAY_PARTNER_KEY = "WXPAY_PARTNER_KEY";

    public static final int USING_LOCAL_KEY = 0;
    public static final int USING_ONLINE_KEY = 1;
}
