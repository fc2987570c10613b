package com.mx.dramevik

/**
 * The answer to using the coupons checked for an order: whether they can be used together, and if so
 * the ticket price left to pay, the member cards that may pay the rest and the channel's price; if
 * not, why.
 */
class CouponUseBean {
    var bizCode: Int = 0
    var bizMsg: String? = null
    var res: ResBean? = null

    class ResBean {
        var able: Boolean = false
        var price: Int = 0
        var cards: String? = null
        var channelPrice: Int = 0
        var msg: String? = null
    }
}
