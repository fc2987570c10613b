package com.calvotor.app.pay.presenter;

import com.mx.dramevik.PayItemListBean;
import com.mx.welnedor.SelectCardViewBean;
import com.mx.welnedor.SnackCouponViewBean;
import com.mx.welnedor.SnackViewBean;
import com.calvotor.app.pay.manager.PayCardManager;
import com.calvotor.app.pay.manager.PayResultCallback;
import com.calvotor.app.pay.manager.bean.SelectBean;
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean;
import com.calvotor.pay.mall.OrderPayMallHelper;
import com.calvotor.pay.view.IOrderPayMall;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and pays a mall order for OrderPayMallView with the mall pay page's own OrderPayMallHelper (the
 * order with its snacks, pay methods and snack coupons, the member cards, the status poll after
 * paying), handing its answers on to the view; the payment goes through PayCardManager.
 */
public class OrderPayMallPresenter implements IOrderPayMall {
	private final OrderPayMallView view;
	private OrderPayMallHelper helper;

	public OrderPayMallPresenter(OrderPayMallView view) {
		this.view = view;
	}

	private OrderPayMallHelper helper(String orderId) {
		if (helper == null) {
			helper = new OrderPayMallHelper(this, orderId == null ? "" : orderId);
		}
		return helper;
	}

	/** The member cards the order may be paid with. */
	public void loadPayInfo(String orderId) {
		helper(orderId).requestUserCards(orderId == null ? "" : orderId);
	}

	/** The order: its snacks and price, then its pay methods and snack coupons. */
	public void loadOrderDetail(String orderId) {
		helper(orderId).requestOrderInfo(orderId == null ? "" : orderId);
	}

	/** Polls the order's status until it is paid, failed or the time is up. */
	public void queryOrder(String orderId) {
		helper(orderId).startPollOrderStatus();
	}

	public void submitPay(String orderId, int payPrice, SelectBean selectBean, PayResultCallback callback) {
		PayCardManager.getInstance(view.getActivity(), callback).pay(selectBean);
	}

	@Override
	public com.dravenix.kotlinframe.base.BaseActivity getContextMy() {
		return view.getActivity();
	}

	@Override
	public void showLoadingDialog() {
		view.showLoading();
	}

	@Override
	public void dismissLoadingDialog() {
		view.hideLoading();
	}

	@Override
	public void showNetErrorView() {
		view.showNetworkError();
	}

	@Override
	public void showLoadingFailedView() {
		view.showDataError();
	}

	@Override
	public void showDataEmptyView() {
		view.showEmptyView();
	}

	@Override
	public void showErrorDialog(int infoResourceId) {
		view.showErrorDialog(infoResourceId);
	}

	@Override
	public void makeToast(int stringRes) {
		view.showToast(stringRes);
	}

	@Override
	public void setPayMethodList(List<PayItemListBean.PayMethodListBean> payMethodList) {
		view.showPayMethods(payMethodList);
	}

	@Override
	public void addPayDetailItem(PayDetailItemViewBean bean) {
		view.addPayDetail(bean);
	}

	@Override
	public void setSnacksInfo(ArrayList<SnackViewBean> snackViewBeanList) {
		view.showSnacks(snackViewBeanList);
	}

	/** The page shows no countdown. */
	@Override
	public void setPayEndTime(long payEndTime) {
	}

	@Override
	public void setSnackCoupons(ArrayList<SnackCouponViewBean> snackCouponViewBeanList) {
		view.showCoupons(snackCouponViewBeanList);
	}

	@Override
	public void setCards(ArrayList<SelectCardViewBean> cardList) {
		view.showCards(cardList);
	}

	@Override
	public void setCinemaId(String cinemaId) {
		view.setCinemaId(cinemaId);
	}

	@Override
	public void setGoodInfo(String goodInfo) {
		view.setGoodInfo(goodInfo);
	}

	@Override
	public void setTotalPrice(int totalPrice) {
		view.setTotalPrice(totalPrice);
	}

	@Override
	public void onGetOrderStatusSuccess() {
		view.showOrderSuccess();
	}

	@Override
	public void onGetOrderStatusFail() {
		view.showOrderFailure();
	}

	@Override
	public void onGetOrderStatusTimeout() {
		view.onPayTimeout();
	}
}
