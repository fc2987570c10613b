package com.calvotor.app.pay.manager;

import com.dravenix.kotlinframe.base.BaseActivity;
import com.library.utils.DialogUtils;
import com.mx.dramevik.PaymentBean;
import com.calvotor.app.pay.manager.bean.SelectBean;
import com.calvotor.pay.manager.MxPayManager;
import com.calvotor.pay.manager.TicketPayCallback;

/**
 * Pays a ticket order through MxPayManager (the pay request, the member-card checks, the outside
 * channel) and tells the page's PayResultCallback. One shared instance; each getInstance call hands
 * it the calling page and callback. It remembers that a payment was started, so the page checks
 * the order when it comes back from an outside channel.
 */
public class PayCardManager {
	private static PayCardManager instance;

	private BaseActivity activity;
	private PayResultCallback callback;
	private boolean paying;

	private final TicketPayCallback payCallback = new TicketPayCallback() {
		@Override
		public void payDealResultSuccess() {
			paying = false;
			if (callback != null) {
				callback.onPaySuccess();
			}
		}

		@Override
		public void payCancel() {
			paying = false;
			if (callback != null) {
				callback.onPayCancel();
			}
		}

		@Override
		public void onPaySuccess() {
			payDealResultSuccess();
		}

		@Override
		public void onPayFailed(String result) {
			paying = false;
			if (callback != null) {
				callback.onPayFailed(result);
			}
		}

		@Override
		public void showMessage(String msg) {
			if (activity != null) {
				DialogUtils.showToast(activity, msg);
			}
		}

		@Override
		public void onPayFinish() {
		}
	};

	private PayCardManager() {
	}

	public static PayCardManager getInstance(BaseActivity activity, PayResultCallback callback) {
		if (instance == null) {
			instance = new PayCardManager();
		}
		instance.activity = activity;
		instance.callback = callback;
		return instance;
	}

	public boolean isPaying() {
		return paying;
	}

	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	public void pay(SelectBean request) {
		paying = true;
		MxPayManager.Companion.getInstance(activity, payCallback).goPay(request);
	}

	/** A member card order, whose payment the card backend made, goes to the outside channel of payType. */
	public void pay(PaymentBean payment, int payType, boolean useWap, String orderId) {
		paying = true;
		MxPayManager.Companion.getInstance(activity, payCallback).payByXML(payment, payType, useWap, orderId);
	}

	/** The page is gone: the pay manager lets go of its result receiver, and this of the page. */
	public void release() {
		if (activity != null) {
			MxPayManager.Companion.getInstance(activity, payCallback).payEnd();
		}
		activity = null;
		callback = null;
		paying = false;
	}
}
