package com.calvotor.app.pay.presenter;

import android.widget.TextView;

import com.pridevik.frame.BaseActivity;
import com.mx.dramevik.PayItemListBean;
import com.mx.welnedor.SelectCardViewBean;
import com.mx.welnedor.SnackCouponViewBean;
import com.mx.welnedor.SnackViewBean;
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall order pay page as OrderPayMallPresenter drives it. showLoading and hideLoading
 * frame each load (the page shows and hides its progress there); the order's status, polled after
 * paying, ends in showOrderSuccess, showOrderFailure or onPayTimeout.
 */
public interface OrderPayMallView {

	void showLoading();

	void hideLoading();

	void showNetworkError();

	void showDataError();

	void showEmptyView();

	void hideEmptyView();

	void showErrorDialog(int msgId);

	void showPayMethods(List<PayItemListBean.PayMethodListBean> payMethods);

	BaseActivity getActivity();

	void showToast(int msgId);

	void setTextSafe(TextView view, String content);

	void addPayDetail(PayDetailItemViewBean item);

	void showSnacks(ArrayList<SnackViewBean> snacks);

	void showCoupons(ArrayList<SnackCouponViewBean> coupons);

	void showCards(ArrayList<SelectCardViewBean> cards);

	void showOrderFailure();

	void showOrderSuccess();

	void onPayTimeout();

	void setCinemaId(String cinemaId);

	void setGoodInfo(String goodInfo);

	void setTotalPrice(int totalPrice);
}
