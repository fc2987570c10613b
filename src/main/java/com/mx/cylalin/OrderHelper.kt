/*
 * Sends two POST requests through OKHttpManager, one to create an order and one to look up an
 * order's status, and reports each callback outcome through the OrderInterface given to the
 * constructor. That same orderInterface is also passed to OKHttpManager as the first argument of
 * each post. Order creation first calls creatingOrder and then ends in createOrderFail or
 * createOrderSuccess. Status lookups end in pollingOrderFail or pollingOrderSuccess, both carrying
 * the orderId.
 */
package com.mx.cylalin

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.mx.dramevik.CreateOrderResultBean
import com.mx.dramevik.GetOrderStatus
import com.mx.dalsalio.ServiceUrls
import okhttp3.Call
import java.util.HashMap

class OrderHelper(
        private val orderInterface: OrderInterface

) {


    /**
     * 创建订单接口
     * @param params 请求参数
     */
    fun requestCreateOrder(params: HashMap<String,String>) {
        // Called before the request is posted, so the listener hears of the attempt before any
        // callback below runs.
        orderInterface.creatingOrder()
        OKHttpManager.postWithParams(orderInterface, ServiceUrls.createOrderUrl(), params,object: com.dravenix.kotlinframe.net.okhttp.callback.Callback<CreateOrderResultBean>() {
            override fun onNetError(e: Exception?, id: Int) {
                // The incoming e may be null and is dropped; a new Exception with a fixed message
                // is passed instead, so createOrderFail never receives null.
                orderInterface.createOrderFail(Exception("network error"))
            }
            override fun onError(call: Call, e: Exception, id: Int) {
                orderInterface.createOrderFail(e)
            }

            override fun onResponse(response: CreateOrderResultBean?, id: Int) {
                // A null response is reported as a failure.
                handleCreateOrderResult(response, id)
            }

            private fun handleCreateOrderResult(response: CreateOrderResultBean?, id: Int){
                if (response == null){
                   orderInterface.createOrderFail(Exception("response == null"))
                }else {
                    orderInterface.createOrderSuccess(response)
                }
            }

            override fun onBegin() {}

            override fun onEnd() {}

        })
    }

    /**
     * 查询订单状态，需要订单Id
     */
    fun requestOrderStatus(orderId:Int) {
        val params = HashMap<String, String>()
        // The id is sent as its decimal string; for example, 42 becomes "42".
        params["orderId"] = orderId.toString()
        OKHttpManager.postWithParams(orderInterface, ServiceUrls.orderStatusUrl(), params,object: com.dravenix.kotlinframe.net.okhttp.callback.Callback<GetOrderStatus>() {
            override fun onNetError(e: Exception?, id: Int) {
                // Failures on this path report only the orderId and never the exception.
                orderInterface.pollingOrderFail(orderId)
            }
            override fun onError(call: Call, e: Exception, id: Int) {
                orderInterface.pollingOrderFail(orderId)
            }

            override fun onResponse(response: GetOrderStatus?, id: Int) {
                handleOrderStatusResult(response, id)
            }

            private fun handleOrderStatusResult(response: GetOrderStatus?, id: Int){
                if (response == null){
                    orderInterface.pollingOrderFail(orderId)
                }else {
                    orderInterface.pollingOrderSuccess(orderId,response)
                }
            }

            override fun onBegin() {}

            override fun onEnd() {}

        })


    }
}
