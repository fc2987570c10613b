/*
 * Reads the five Alipay merchant settings from manifest meta-data through the WandaPay getters
 * when the object is constructed. If any value is missing or empty, or the partner ID is not
 * exactly 16 characters long, the constructor throws IllegalArgumentException, so no partially
 * filled config is ever created.
 */
package com.mirero.pay.alipay;

import android.content.Context;
import android.text.TextUtils;

import com.mirero.pay.WandaPay;

public class AlipayPartnerConfig {
	
	public final String mPartner;
	public final String mSeller;
	public final String mRSAPrivate;
	public final String mRSAAlipayPublic;
	public final String mAlipayPluginName;
	
	public AlipayPartnerConfig(Context context) {
		mPartner = WandaPay.getAlipayPartnerId(context);
		mSeller = WandaPay.getAlipaySellerId(context);
		mRSAPrivate = WandaPay.getAlipayPartnerRSAPrivateKey(context);
		mRSAAlipayPublic = WandaPay.getAlipayRSAPublicKey(context);
		mAlipayPluginName = WandaPay.getAlipayPluginName(context);
		
		// A partner ID of 15 or 17 characters is rejected just like an absent one.
		if (TextUtils.isEmpty(mPartner) || TextUtils.isEmpty(mSeller)
				|| TextUtils.isEmpty(mRSAPrivate) || TextUtils.isEmpty(mRSAAlipayPublic)
				|| TextUtils.isEmpty(mAlipayPluginName)
				|| mPartner.length() != 16)
		{
			throw new IllegalArgumentException();
		}
	}
}
