/*
 * Holds one order's detail as a mutable bean whose fields start at zero, an empty string or an
 * empty list, so reads before it is filled get those defaults and not null; seat and buffet
 * entries reuse nested OrderInfBean types.
 */
package com.calvotor.film.viewbean

import com.mx.dramevik.OrderInfBean

class OrderDetailInfo {
    /**
     * orderId is a Long while subOrderId below is a String, so the two ids need conversion to be
     * compared.
     */
    var orderId: Long = 0

    var payStatus = 0

    var orderStatusStamp = 0
    var orderStatus = 0

    /**
     * 退款状态
     */
    var refundStatus = 0

    /**
     * 是否能退款
     */
    var canRefund = 0

    /**
     * 应付金额
     */
    var salesAmount = 0

    /**
     * These fee and amount fields are Int, unlike orderTotalPrice, which is held as a String.
     */
    var cinemaFee = 0
    var snackAmount = 0
    var ticketAmount = 0


    var refundOrderStatus = 0

    var showOrderStatus = 0

    var snackShowOrderStatus = 0
    var ticketShowOrderStatus = 0
    var payEndtime: Long = 0

    var cinemaID = 0
    var baiduLongitude = 0.0
    var baiduLatitude = 0.0
    var serverTime: Long = 0

    var mobile = ""

    /**
     * 影片ID
     */
    var filmId: Long = 0
    var movieName = ""
    var movieVersion = ""
    var movieLanguage = ""

    /**
     * 座位信息
     */
    var seatBeanList: List<OrderInfBean.SubOrderInfoBean.SeatInfoBean> = ArrayList()
    var showTime: Long = 0
    var createTime: Long = 0
    var hallName = ""
    var electronicCode = ""
    var changeInfo = ""

    var cinemaName = ""
    var cinemaAdress = ""

    /**
     * 实际支付总价
     */
    var orderTotalPrice = ""
    /**
     * 二维码
     */
    var electronicQR = ""

    /**
     * 订单ID
     */
    var subOrderId:String = ""

    /**
     * 不能退款原因的提示
     */
    var notRefundReason = ""
    var refundTip = ""
    var refundInfoTips = ""
    var ticketOrderStatus = 0

    var ticketMoible = ""
    /**
     * Typed as a read-only List, so callers replace the whole list through this property instead
     * of adding to it.
     */
    var buffetList:List<OrderInfBean.SubOrderInfoBean.SubOrderBasicInfoBean.BuffetBean> = ArrayList()

    /**
     * 电影票 购票发票
     */
    var ticketInvoiceUrl = ""

    /**
     * 卖品购票发票url
     */
    var snackInvoiceUrl = ""

    /**
     * 会员费发票url
     */
    var feeInvoiceUrl = ""

    /**
     * 退会员费发票url
     */
    var refundFeeInvoiceUrl = ""
}
