/*
 * Public entry point of the payment layer. It defines the result and pay-type codes, sends results
 * to the app as a local broadcast, and answers SDK-version checks. Every credential getter reads
 * from the application's manifest meta-data through the one helper getMetaDataValue, which asks
 * PackageManager for this package's own ApplicationInfo. Receivers register for
 * INTENT_ACTION_WANDAPAY_RESPONSE and read a WandaPayResp stored under
 * INTENT_EXTRA_WANDAPAY_RESULT. The only mutable state it touches is the static logging flag in
 * BaseHelper.
 */
package com.mirero.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.mirero.pay.alipay.BaseHelper;

public class WandaPay implements InternalConstants {
		
	public static final String INTENT_ACTION_WANDAPAY_RESPONSE = "com.mirero.pay.RESPONSE";
	public static final String INTENT_EXTRA_WANDAPAY_RESULT = "payResult";
	
	/**
	 * Most result codes are offsets from 10000: canceled is 10000, fail is 10002 and upgrade is
	 * 10100. RESULT_OK is 9999, one below the base.
	 */
	private static final int RESULT_BASE = 10000;
	public static final int RESULT_CANCELED = RESULT_BASE + 0;
	public static final int RESULT_OK = RESULT_BASE - 1;
	public static final int RESULT_FAIL = RESULT_BASE + 2;
	public static final int RESULT_SERVICE_UPGRADE = RESULT_BASE + 100;
		
	/**
	 * These two codes are written as literals and are not derived from RESULT_BASE.
	 */
	public static final int RESULT_NOT_INSTALLED = 10101;
	public static final int RESULT_CHECK_SIGN_FAILED = 20003;
	
	/**
	 * These codes are carried to receivers in WandaPayResp.mPayType.
	 */
	public static final int PAY_TYPE_ALIAPP = 1;
	public static final int PAY_TYPE_ALIWAP = 2;
	public static final int PAY_TYPE_TENWAP = 3;
	public static final int PAY_TYPE_WECHATAPP = 4;
	public static final int PAY_TYPE_CYBERAPP = 5;
	public static final int PAY_TYPE_UNIONPAYAPP = 6;
	public static final int PAY_TYPE_ABCPAYWAP = 7;
	public static final int PAY_TYPE_BILLWAP = 8;

	/** Tells the app of a payment's result: a local RESPONSE broadcast carrying resp. */
	public static void broadcastResponse(Context context, WandaPayResp resp) {
		Intent broadcast = new Intent(INTENT_ACTION_WANDAPAY_RESPONSE);
		broadcast.putExtra(INTENT_EXTRA_WANDAPAY_RESULT, resp);
		// The application context keeps the LocalBroadcastManager singleton from holding on to a
		// short-lived Activity.
		LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(broadcast);
	}

	public static void enableLogging(boolean enable) {
		// Sets a static flag, so the change applies process-wide to every later BaseHelper call.
		BaseHelper.sLoggingEnable = enable;
	}

	public static boolean isAlipaySupported(int paySdkVersion) {
		// A plain threshold test: version 3 or any higher version returns true, and version 2
		// returns false.
		return paySdkVersion >= 3;
	}

	public static boolean isTenpaySupported(int paySdkVersion) {
		return paySdkVersion >= 7;
	}
	
	public static final String getAlipayPartnerId(final Context context) {
        return getMetaDataValue(context, ALIPAY_PARTNER);
	}

	public static final String getAlipaySellerId(final Context context) {
        return getMetaDataValue(context, ALIPAY_SELLER);
	}

	public static final String getAlipayPartnerRSAPrivateKey(final Context context) {
        return getMetaDataValue(context, ALIPAY_RSA_PRIVATE);
	}

	public static final String getAlipayRSAPublicKey(final Context context) {
        return getMetaDataValue(context, ALIPAY_RSA_ALIPAY_PUBLIC);
	}

	public static final String getAlipayPluginName(final Context context) {
        return getMetaDataValue(context, ALIPAY_ALIPAY_PLUGIN_NAME);
	}
	
	public static final String getTenpayBargainorId(final Context context) {
        return getMetaDataValue(context, TENPAY_BARGAINOR_ID);
	}

	public static final String getTenapyBargainorKey(final Context context) {
        return getMetaDataValue(context, TENPAY_BARGAINOR_KEY);
	}

    public static final String getWxpayAppId(final Context context) {
        return getMetaDataValue(context, WXPAY_APP_ID);
    }

    public static final String getWxpayAppSecret(final Context context) {
        return getMetaDataValue(context, WXPAY_APP_SECRET);
    }

    public static final String getWxpayPartnerKey(final Context context) {
        return getMetaDataValue(context, WXPAY_PARTNER_KEY);
    }

    public static final String getWxpayAppKey(final Context context) {
        return getMetaDataValue(context, WXPAY_APP_KEY);
    }

    private static String getMetaDataValue(final Context context, final String key) {
		// A null context is rejected up front with IllegalArgumentException, before it can fail
		// later at getPackageManager.
		if (context == null)
			throw new IllegalArgumentException();
        String msg = null;
        PackageManager packageManager = context.getPackageManager();
        try {
                // GET_META_DATA is required here; without it ApplicationInfo.metaData is null and
                // every lookup would yield null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null)
                        msg = applicationInfo.metaData.getString(key);
                if (msg != null)
                        return msg;
        } catch (PackageManager.NameNotFoundException e) {}
        // Callers get null in all of these cases: the package is not found, there is no meta-data
        // bundle, or the key is missing.
        return null;
	}
}
