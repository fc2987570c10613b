/*
 * Posts an order id to the order query service, showing a loading dialog while the request runs.
 * It then reads only the first order in the response and maps it to a single PayResultCallback
 * method. Pay status is checked before order status, and any request failure is mapped to
 * onReleaseOrder rather than to a pay failure.
 */
package com.calvotor.app.pay.manager;

import com.dravenix.kotlinframe.base.BaseActivity;
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager;
import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.library.utils.DialogUtils;
import com.mx.dalsalio.ServiceUrls;
import com.mx.dramevik.OrderInfBean;
import com.mx.dramevik.QueryOrderByUserBean;
import com.mx.sellebex.OrderStatusConstants;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Reads a ticket order again after a payment and tells the page how it stands: paid, failed,
 * timed out (or cancelled), or still waiting for payment (to be released for paying again).
 */
public class PayCheckManager {
	private final BaseActivity activity;
	private final PayResultCallback callback;

	private PayCheckManager(BaseActivity activity, PayResultCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Both factories build a fresh instance on every call, so checks share no state with each
	 * other.
	 */
	public static PayCheckManager getInstance(BaseActivity activity, PayResultCallback callback) {
		return new PayCheckManager(activity, callback);
	}

	public static PayCheckManager newInstance(BaseActivity activity, PayResultCallback callback) {
		return new PayCheckManager(activity, callback);
	}

	/** A channel's answer that was not a success; payInfo is the order it paid. */
	public void checkPayResult(String payInfo) {
		// The string is sent as the order id, unchanged.
		checkOrder(payInfo);
	}

	public void checkOrder(String orderId) {
		HashMap<String, String> params = new HashMap<>();
		// A null id is still sent, as an empty value, so the server decides the answer rather than
		// the request being skipped.
		params.put("orderId", orderId == null ? "" : orderId);
		OKHttpManager.INSTANCE.postWithParams(activity, ServiceUrls.INSTANCE.getQueryOrderByUserUrl(), params, new Callback<QueryOrderByUserBean>() {
			@Override
			public void onBegin() {
				DialogUtils.showLoading(activity);
			}

			@Override
			public void onEnd() {
				DialogUtils.dismissLoading();
			}

			@Override
			public void onResponse(QueryOrderByUserBean response, int id) {
				// A null response and an empty order list are treated the same: a failure with an
				// empty message.
				List<OrderInfBean> orders = response == null ? null : response.getOrderInf();
				if (orders == null || orders.isEmpty()) {
					callback.onPayFailed("");
					return;
				}
				OrderInfBean order = orders.get(0);
				OrderStatusConstants states = OrderStatusConstants.INSTANCE;
				// Paid wins over everything else, so a paid order that has also timed out is
				// reported as a success; timeout or cancel is reported only when the payment is
				// neither paid nor failed.
				if (order.getPayStatus() == states.getPAY_STATUS_PAID()) {
					callback.onPaySuccess();
				} else if (order.getPayStatus() == states.getPAY_STATUS_FAILED()) {
					callback.onPayFailed(order.getMainOrderStatusText());
				} else if (order.getOrderStatus() == states.getORDER_STATUS_OVER_TIME()
						|| order.getOrderStatus() == states.getORDER_STATE_CANCEL()) {
					callback.onPayOvertime();
				} else {
					// Any other combination, for example still unpaid inside its time limit,
					// releases the order.
					callback.onReleaseOrder();
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// A request error does not prove the payment failed, so the order is released
				// instead of reported as failed.
				callback.onReleaseOrder();
			}

			@Override
			public void onNetError(Exception e, int id) {
				callback.onReleaseOrder();
			}
		});
	}
}
