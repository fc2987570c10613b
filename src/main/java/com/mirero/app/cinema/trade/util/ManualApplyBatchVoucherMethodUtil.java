/*
 * Locks a batch of vouchers against an order's seats with one remote call. On success the listener
 * gets the latest price, the seat status list, the voucher status list and the lack flag. On
 * failure it gets the status code and message.
 */
package com.mirero.app.cinema.trade.util;

import android.text.TextUtils;

import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.net.TradeAPILockVoucher;
import com.mirero.app.cinema.trade.TradeProcessManager;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

import java.util.List;

public class ManualApplyBatchVoucherMethodUtil {

	public static boolean apply(List<OrderSeatBoxingUtils.OrderSeat> list, List<String> vouchers, String orderId, final TradeProcessManager.ApplyVoucherListener listener) {
		// Returns false without a request when either list is null or the order id is empty; empty
		// lists are still sent.
		if (list == null || vouchers == null || TextUtils.isEmpty(orderId)) {
			return false;
		} else {
			TradeAPILockVoucher api = new TradeAPILockVoucher(orderId, vouchers, list);

			new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

				@Override
				public void OnRemoteApiFinish(BasicResponse response) {
					if (response.status == 0 ) {
						// The response is cast to the lock-voucher type only on status 0, when its
						// result fields are read.
						TradeAPILockVoucher.TradeAPILockVoucherResponse real = (TradeAPILockVoucher.TradeAPILockVoucherResponse) response;
						if (listener != null) {
							listener.onAppVoucherSuccessListener(real.mLatestPrice, real.mSeatStatusList, real.mVoucherStatusList, real.isLack);
						}
					} else {
						if (listener != null) {
							listener.onFail(response.status, response.msg);
						}
					}
				}
			});
			WandaRestClient.execute(api);
			// True only means the request was sent; the outcome arrives later through the
			// listener.
			return true;
		}
	}
}
