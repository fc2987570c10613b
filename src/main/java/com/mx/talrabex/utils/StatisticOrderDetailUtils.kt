/*
 * Reports user actions on the order detail page to LogSender, with one public method per action.
 * Each method gets a fresh map holding the order id from generateParams, adds any extra field it
 * needs and sends the map under the OrderDetail page name with its own event name. No state is
 * kept between calls.
 */
package com.mx.talrabex.utils

object StatisticOrderDetailUtils {

    /**
     * Page name passed as the first argument of every send call in this object.
     */
    private const val PAGE_NAME = "OrderDetail"


    /**
     * 发送短信
     */
    fun submitSendMsg(orderId:String) {
        LogSender.send(PAGE_NAME, "SendMsg",generateParams(orderId))
    }

    /**
     * 商家推荐零食
     */
    fun submitRecommendedSnack(orderId:String) {
        LogSender.send(PAGE_NAME, "RecommendedSnack",generateParams(orderId))
    }

    /**
     * 申请退款
     */
    fun submitRefundOrder(orderId:String){
        LogSender.send(PAGE_NAME,"RefundOrder",generateParams(orderId))
    }

    /**
     * 查看订单
     */
    fun submitViewDetails(orderId: String){
        LogSender.send(PAGE_NAME,"ViewDetails",generateParams(orderId))
    }

    /**
     * 查看退款情况
     */
    fun submitViewRefund(orderId: String){
        LogSender.send(PAGE_NAME,"ViewRefund",generateParams(orderId))
    }

    /**
     * 取消订单
     */
    fun submitCancel(orderId: String){
        LogSender.send(PAGE_NAME,"CancelOrder",generateParams(orderId))
    }

    /**
     * 去支付
     */
    fun submitReleasePay(orderId: String){
        LogSender.send(PAGE_NAME,"ReleasePay",generateParams(orderId))
    }

    /**
     * 影院信息
     */
    fun submitCinemaInformation(ordreId: String,cinemaId: String) {
        // The cinema id joins the order id in the same map, so this event carries both keys.
        val params = generateParams(ordreId)
        params["cinemaId"] = cinemaId
        LogSender.send(PAGE_NAME, "CinemaInformation", params)
    }

    /**
     * 地址
     */
    fun submitAddress(ordreId: String) {
        LogSender.send(PAGE_NAME, "Address", generateParams(ordreId))
    }

    /**
     * 查看图片详情
     */
    fun submitPhoto(ordreId: String){
        LogSender.send(PAGE_NAME, "Photo", generateParams(ordreId))
    }

    /**
     * 查看票据
     */
    fun submitInvoice(ordreId: String, orderType: String){
        // orderType is added as given, next to the order id.
        val params = generateParams(ordreId)
        params["orderType"] = orderType
        LogSender.send(PAGE_NAME, "Invoice", params)
    }

    /**
     * 查看订单编号
     */
    fun submitOrderDetail(ordreId: String){
        LogSender.send(PAGE_NAME, "OrderDetail", generateParams(ordreId))
    }

    /**
     * 分享截图
     */
    fun submitScreenShot(orderId: String){
        LogSender.send(PAGE_NAME, "ScreenShot", generateParams(orderId))
    }


    /**
     * Returns a new map on each call, so keys added by one method never carry over into another
     * event.
     */
    private fun generateParams(orderId: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        return params
    }

}
