/*
 * Contract for an order-detail screen, which shows loading, the showtime, snacks and order
 * details, optionally animated, and can close itself.
 */
package com.calvotor.film.view;

import android.content.Context;

import com.mx.dramevik.ShowtimeViewBean;
import com.mx.dramevik.SnacksResponse;
import com.calvotor.film.viewbean.OrderDetailInfo;

/**
 * 订单详情界面
 */

public interface OrderDetailView {

    Context getScreenState();

    void showLoading();

    void hideLoading();

    void showShowtime(ShowtimeViewBean bean);

    void showSnacks(SnacksResponse response);

    void showOrderDetail(OrderDetailInfo info, boolean anim);

    void finish();
}
