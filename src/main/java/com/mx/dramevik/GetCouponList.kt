package com.mx.dramevik

/**
 * The user's coupons. Each coupon is a data class because the coupon list takes it apart by
 * position.
 */
class GetCouponList {
    var bizCode: Int = 0
    var bizMsg: String = ""
    var shareMaxCount: Int = 0
    var couponInfoList: List<CouponInfo> = ArrayList()

    data class CouponInfo(
        var couponNumber: String = "",
        var couponId: Long = 0L,
        var couponName: String = "",
        var startTime: Long? = null,
        var endTime: Long? = null,
        var couponType: String = "",
        var faceValue: Int = 0,
        var cinemaNames: String = "",
        var useRule: String = "",
        var couponStatus: String = "",
        var bindTime: Long = 0L,
        var source: String = "",
        var introductions: String = "",
        var giftStatus: Int? = null
    )
}
