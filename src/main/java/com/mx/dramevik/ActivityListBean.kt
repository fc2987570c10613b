package com.mx.dramevik

/**
 * The promotions that apply to an order, grouped by type. Each group is a data class because the
 * payment screen takes it apart by position.
 */
class ActivityListBean {
    var bizCode: Int = 0
    var bizMsg: String = ""
    var res: List<ResBean> = ArrayList()

    data class ResBean(
        var title: String = "",
        var promotionType: String = "",
        var activityList: List<ActivityBean>? = null
    ) {

        class ActivityBean {
            var name: String = ""
            var code: String = ""
            var start: Long? = null
            var end: Long? = null
            var detailtype: Int = 0
            var able: Boolean = false
            var recommend: Boolean = false
            var tip: String = ""
            var note: String = ""
            var tag: String = ""
            var allotSeat: String = ""
            var exchange: Boolean? = null
            var price: Int = 0
            var payment: String? = null
            var cards: String = ""
            var balance: Int = 0
            var channelPrice: Int = 0
            var channelFeePayType: Int? = null
        }
    }
}
