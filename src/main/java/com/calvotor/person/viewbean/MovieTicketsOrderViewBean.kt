package com.calvotor.person.viewbean

/**
 * One ticket order as the ticket order list shows it.
 */
class MovieTicketsOrderViewBean {
    var orderId: String = ""
    var orderStatus: Int = 0
    var showOrderStatus: Int = 0
    var payExpireTime: Long = 0L
    var hasSnackOrder: Boolean = false
    var returnUrl: String = ""
    var cinemaId: String = ""
    var cinemaName: String = ""
    var canScore: Int = 0
    var movieId: String = ""
    var movieName: String = ""
    var movieTime: String = ""
}
