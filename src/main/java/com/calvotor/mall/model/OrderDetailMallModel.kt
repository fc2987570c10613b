/*
 * Issues the network calls behind a mall order's detail view: order info and saving the order
 * picture go out as POST with orderId, while cinema info is a GET keyed by lowercase cinemaid.
 * Each call builds a one-entry map and passes it with the caller's tag and callback straight to
 * OKHttpManager.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dalsalio.ServiceUrls

class OrderDetailMallModel : IOrderDetailMallModel {

    override fun requestOrderInfo(tag: Any, orderId: String, callback: Callback<*>) {
        val map = hashMapOf<String, String>()
        map["orderId"] = orderId
        OKHttpManager.postWithParams(tag, ServiceUrls.orderInfoUrl(), map, callback)
    }

    override fun requestCinemaInfo(tag: Any, cinemaId: String, callback: Callback<*>) {
        val map = hashMapOf<String, String>()
        map["cinemaid"] = cinemaId
        OKHttpManager.getWithParams(tag, ServiceUrls.cinemaInfoUrl(), map, callback)
    }

    override fun requestSaveOrderPic(tag: Any, orderId: String, callback: Callback<*>) {
        val map = hashMapOf<String, String>()
        map["orderId"] = orderId
        OKHttpManager.postWithParams(tag, ServiceUrls.saveOrderPicUrl(), map, callback)
    }
}
