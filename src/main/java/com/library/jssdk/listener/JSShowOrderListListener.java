/*
 * Callback handed a ShowOrderListBean to show the order list.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.ShowOrderListBean;

/**
 * 显示订单列表
 */

public interface JSShowOrderListListener {

   void showOrderList(ShowOrderListBean bean);

}
