package com.mx.talrabex

/**
 * Statistics names as the Java screens spell them; the values are those of StatEvent.
 */
object StatConstants {
    /** View tag key of the LogSendBean a view carries. */
    @JvmField
    val TAG_KEY_LOG = StatEvent.logBeanTagKey

    object StatPage {
        fun goodsOrderPage() = "page_goods_order_page"
    }
}
