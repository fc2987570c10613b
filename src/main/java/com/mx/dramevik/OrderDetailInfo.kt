/*
 * Holds one order's details as mutable properties with no logic; every property has a non-null
 * type and starts at zero, an empty string or an empty list, so an instance never holds null.
 */
package com.mx.dramevik

import java.util.ArrayList

class OrderDetailInfo {

    var orderId: Long = 0
    var salesAmount: Int = 0
    var ticketAmount: Int = 0
    var cinemaFee: Int = 0
    var snackAmount: Int = 0
    var orderStatus: Int = 0
    var canRefund: Int = 0
    var ticketOrderStatus: Int = 0
    var ticketShowOrderStatus: Int = 0
    var snackShowOrderStatus: Int = 0
    var changeInfo: String = ""
    var payEndtime: Long = 0
    var showOrderStatus: Int = 0
    var cinemaAdress: String = ""
    var orderTotalPrice: String = ""
    var electronicQR: String = ""
    var mobile: String = ""
    var movieName: String = ""
    var movieVersion: String = ""
    var movieLanguage: String = ""
    /**
     * Exposed as a read-only List, so callers replace the whole list by assignment rather than
     * adding to it; elements use the seat type nested in OrderInfBean.
     */
    var seatBeanList: List<OrderInfBean.SubOrderInfoBean.SeatInfoBean> = ArrayList()
    var hallName: String = ""
    var electronicCode: String = ""
    var createTime: Long = 0
    var showTime: Long = 0

    var serverTime: Long = 0
    /**
     * Both coordinates start at 0.0, which cannot be told apart from a real value of zero.
     */
    var baiduLatitude: Double = 0.toDouble()
    var baiduLongitude:Double = 0.toDouble()

    var ticketMoible: String = ""
    var cinemaName: String = ""
    var filmId: Long = 0


    var cinemaID: Int = 0
    var orderStatusStamp: Int = 0
    var refundOrderStatus: Int = 0
    var refundStatus: Int = 0
    var refundTip: String = ""
    var refundInfoTips: String = ""
    var payStatus: Int = 0
    var subOrderId: String = ""
    var notRefundReason: String = ""

    /**
     * Like seatBeanList, this starts empty and is replaced by assignment.
     */
    var buffetList: List<OrderInfBean.SubOrderInfoBean.SubOrderBasicInfoBean.BuffetBean> = ArrayList()

    var ticketInvoiceUrl: String = ""
    var snackInvoiceUrl: String = ""
}
