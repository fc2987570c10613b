package com.calvotor.mall.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback

/**
 * A mall order's detail, its cinema and its saved picture; each result arrives through the callback.
 */
interface IOrderDetailMallModel : IModel {

    fun requestOrderInfo(tag: Any, orderId: String, callback: Callback<*>)

    fun requestCinemaInfo(tag: Any, cinemaId: String, callback: Callback<*>)

    fun requestSaveOrderPic(tag: Any, orderId: String, callback: Callback<*>)
}
