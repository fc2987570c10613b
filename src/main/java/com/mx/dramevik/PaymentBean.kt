package com.mx.dramevik

/**
 * What a payment channel needs to start: the gateway address, the parameters for an app payment,
 * and the prepay parameters as key-value pairs.
 */
class PaymentBean {
    var paygateUrl: String? = null
    var appPayParam: String? = null
    var prepayParams: List<PrepayParam>? = null

    data class PrepayParam(var key: String? = null, var value: String? = null)
}
