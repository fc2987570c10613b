package com.calvotor.person.viewbean

/**
 * One picture of a goods order; it carries its order's id and status, so a tap on it can open
 * the order's payment or detail page.
 */
class OrderImageViewBean {
    var imageId: String = ""
    var imageUrl: String = ""
    var orderId: String = ""
    var showOrderStatus: Int = 0
}
