package com.calvotor.person.viewbean

/**
 * One goods order as the goods order list shows it: its cinema, status, pay deadline and the
 * pictures of its goods.
 */
class GoodsOrderViewBean {
    var orderId: String = ""
    var cinemaId: String = ""
    var cinemaName: String = ""
    var showOrderStatus: Int = 0
    var orderStatus: String = ""
    var expireTime: Long = 0L
    var expireTimeText: String = ""
    var payEndTime: Long = 0L
    var payEndTimeText: String = ""
    var remainingTime: Long = 0L
    var imagePaths: List<OrderImageViewBean> = ArrayList()
}
