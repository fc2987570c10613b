/*
 * An Activity that bridges to the UnionPay payment plugin. startUnionPay puts the order ID, the
 * caller's extra data and the unionTn string into an Intent and launches this activity. onCreate
 * copies these into fields and immediately starts the plugin. The plugin's answer arrives in
 * onActivityResult, which maps it to a success, fail or cancel broadcast and then finishes. The
 * fields set in onCreate are the state that these later broadcasts read. Each response carries
 * PAY_TYPE_ALIAPP as its pay type.
 */
package com.mirero.pay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.mirero.pay.InternalConstants;
import com.mirero.pay.WandaPay;
import com.mirero.pay.WandaPayResp;

/**
 * 启动银联手机支付控件并广播支付结果的Activity
 */
public class UnionPay extends Activity implements InternalConstants {
	
	/**
	 * The Intent extra key under which startUnionPay passes unionTn to onCreate.
	 */
	protected static final String PAY_UNIONPAY_TN = "pay_unionpay_tn";

	/**
	 * Set once in onCreate and read later by the three broadcast methods.
	 */
	private LocalBroadcastManager mBroadcastManager;
	private String mOrderId;
	private int mExtraInt;
	private String mExtraString;
	
	// 银联支付控件模式
	private String mMode = "00";

	// 以下是应用内集成标准插件支付描述要素
	protected static final int PLUGIN_VALID = 0;
	protected static final int PLUGIN_NOT_INSTALLED = -1;
	protected static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 *
	 * @methods doStartUnionPayPlugin  
	 * 启动银联手机支付控件
	 */
	public void doStartUnionPayPlugin(String tn, String mode) {
		// The plugin is started from this activity, and its outcome comes back through
		// onActivityResult.
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,tn,mode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		Intent intent = getIntent();
		mOrderId = intent.getStringExtra(INTENT_EXTRA_ORDER_ID);
		// Defaults to 0 when the launching Intent has no int extra.
		mExtraInt = intent.getIntExtra(INTENT_EXTRA_INT_DATA, 0);
		mExtraString = intent.getStringExtra(INTENT_EXTRA_STRING_DATA);
		
		String tn = intent.getStringExtra(PAY_UNIONPAY_TN);
		// The plugin is launched on every onCreate call. The mode passed is always the fixed value
		// held in mMode.
		doStartUnionPayPlugin(tn, mMode);
	}
	
	/**
	 * 银联支付成功，失败回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 ************************************************/
		if (data == null) {
			// With no result data, nothing is broadcast and the activity is not finished at this
			// point.
			return;
		}

		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		final Bundle bundle = data.getExtras();
		// The result is matched case-insensitively. Any value other than the three known strings
		// sends no broadcast, but the activity still finishes.
		String pay_result = bundle.getString("pay_result");

		if (pay_result.equalsIgnoreCase("success")) {
			paySuccess();
		} else if (pay_result.equalsIgnoreCase("fail")) {
			payFail();
		} else if (pay_result.equalsIgnoreCase("cancel")) {
			payCancelled();
		}
		
		// Runs after whichever broadcast was sent, closing the bridge activity.
		finish();
	}

	protected void paySuccess() {
		// Builds the response from the fields stored in onCreate, with status RESULT_OK (9999).
		final WandaPayResp resp = new WandaPayResp(mOrderId, WandaPay.PAY_TYPE_ALIAPP, WandaPay.RESULT_OK, mExtraInt, mExtraString);
		final Intent intent = new Intent(WandaPay.INTENT_ACTION_WANDAPAY_RESPONSE);
		intent.putExtra(WandaPay.INTENT_EXTRA_WANDAPAY_RESULT, resp);
		mBroadcastManager.sendBroadcast(intent);
	}

	protected void payCancelled() {
		// Status RESULT_CANCELED (10000), with otherwise the same fields as the success broadcast.
		final WandaPayResp resp = new WandaPayResp(mOrderId, WandaPay.PAY_TYPE_ALIAPP, WandaPay.RESULT_CANCELED, mExtraInt, mExtraString);
		final Intent intent = new Intent(WandaPay.INTENT_ACTION_WANDAPAY_RESPONSE);
		intent.putExtra(WandaPay.INTENT_EXTRA_WANDAPAY_RESULT, resp);
		mBroadcastManager.sendBroadcast(intent);
	}

	protected void payFail() {
		// Status RESULT_FAIL (10002).
		final WandaPayResp resp = new WandaPayResp(mOrderId, WandaPay.PAY_TYPE_ALIAPP, WandaPay.RESULT_FAIL, mExtraInt, mExtraString);
		final Intent intent = new Intent(WandaPay.INTENT_ACTION_WANDAPAY_RESPONSE);
		intent.putExtra(WandaPay.INTENT_EXTRA_WANDAPAY_RESULT, resp);
		mBroadcastManager.sendBroadcast(intent);
	}
	
	public static void startUnionPay(final Context context, final String orderId, final String unionTn,
			final int extraInt, final String extraString, final int flags) {
		// A null or empty unionTn throws before any activity is launched.
		if (TextUtils.isEmpty(unionTn)) 
			throw new IllegalArgumentException();
		
		final Intent intent = new Intent(context, UnionPay.class);
		intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);
		intent.putExtra(INTENT_EXTRA_INT_DATA, extraInt);
		intent.putExtra(INTENT_EXTRA_STRING_DATA, extraString);
		intent.putExtra(PAY_UNIONPAY_TN, unionTn);
		// A flags value of 0 adds nothing. A caller passing a non-Activity context would need
		// FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
		if (flags != 0)
			intent.addFlags(flags);
		context.startActivity(intent);
	}
}
