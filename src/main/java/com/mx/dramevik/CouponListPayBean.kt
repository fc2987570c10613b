package com.mx.dramevik

/**
 * The coupons that can pay an order, grouped by kind. The groups and coupons are data classes
 * because the payment screen takes them apart by position.
 */
class CouponListPayBean {
    var bizCode: Int = 0
    var bizMsg: String = ""
    var res: List<ResBean>? = null

    data class ResBean(
        var title: String = "",
        var couponList: List<CouponListBean>? = null
    ) {

        data class CouponListBean(
            var code: String = "",
            var id: String = "",
            var name: String = "",
            var useLimit: String = "",
            var note: String = "",
            var cinemaNames: String = "",
            var start: Long? = null,
            var end: Long? = null,
            var overDue: Boolean = false,
            var couponType: String = "",
            var exchange: Boolean? = null,
            var introductions: String = ""
        )
    }
}
