/*
 * Mall order detail screen contract: renders the order, a nullable cinema detail through a
 * refreshUI overload, and a string passed to onGetOrderPic.
 */
package com.calvotor.mall.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.CinemaDetail
import com.mx.welnedor.OrderDetailMallViewBean

interface IOrderDetailMallView : IView {
    fun showMessage(resId: Int)
    fun refreshUI(orderDetailBean: OrderDetailMallViewBean)
    fun onGetOrderPic(io: String)
    fun refreshUI(cinemaDetail: CinemaDetail.CinemaDetail?)
}
