/*
 * Callback contract for an order-confirmation screen: an implementation renders the order and its
 * warnings, toggles progress, empty, retry and error states, opens coupon and pay dialogs, and
 * reports messages and status.
 */
package com.calvotor.film.view;

import android.content.Context;

import com.calvotor.film.viewbean.OrderConfirmBean;

import java.util.List;

/**
 * 订单确认界面
 */

public interface OrderConfirmView {

    Context getContext();

    void showOrderConfirm(OrderConfirmBean bean);

    void showWarnings(List<String> list);

    void showProgress();

    void hideProgress();

    void showEmptyView();

    void hideEmptyView();

    void showNetworkError();

    void showCouponDialog();

    void showPayDialog();

    void dismissDialog();

    void showRetry();

    void hideRetry();

    void showToast(String msg);

    void showMessage(String msg);

    void setStatus(int orderStatus);
}
