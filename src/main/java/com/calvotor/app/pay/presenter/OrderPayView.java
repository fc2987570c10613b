package com.calvotor.app.pay.presenter;

import android.widget.TextView;

import com.pridevik.frame.BaseActivity;
import com.mx.dramevik.ActivityCommendBean;
import com.mx.dramevik.OrderInfBean;
import com.mx.dramevik.PayItemListBean;
import com.mx.welnedor.PromotionViewBean;
import com.mx.welnedor.SnackCouponViewBean;
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket pay page as OrderPayPresenter drives it. showLoading and hideLoading frame
 * each load (the page shows and hides its progress there).
 */
public interface OrderPayView {

	void showLoading();

	void hideLoading();

	void showDataFail();

	void showNoNetwork();

	void showPayMethods(List<PayItemListBean.PayMethodListBean> payMethods, List<PromotionViewBean> promotionList);

	/**
	 * serverTime is the server's clock when the order was read; the pay countdown runs from it to
	 * the order's pay end time.
	 */
	void updatePayCountdown(OrderInfBean orderInfBean, long serverTime);

	BaseActivity getActivity();

	void setTextSafe(TextView textView, String text);

	void addPayDetailItem(PayDetailItemViewBean item);

	void setSnackCoupons(ArrayList<SnackCouponViewBean> snackCoupons);

	void closePage();

	void showActivityInfo(ActivityCommendBean.ResBean activityBean);

	void onPayDataUpdated(PayDataModel model);
}
