package com.mx.dramevik

/**
 * The stored-value cards that can pay an order. Each card is a data class because the payment
 * screen takes it apart by position.
 */
class ValueCardsBean {
    @JvmField var bizCode: Int = 0
    @JvmField var bizMsg: String = ""
    var res: List<ResBean> = ArrayList()

    // The payment helper reads the code and message both as properties and through getters.
    fun getBizCode(): Int = bizCode

    fun getBizMsg(): String = bizMsg

    data class ResBean(
        var balance: Int = 0,
        var cardNo: String = "",
        var cardTypeId: String = "",
        var cardTypeName: String = "",
        var cardTypeCode: String = "",
        var category: Int = 0,
        var cid: String = "",
        var status: Int = 0,
        var able: Boolean = false,
        var faceImage: String = "",
        var statusDesc: String = "",
        var channelFeeType: Int? = null
    )
}
