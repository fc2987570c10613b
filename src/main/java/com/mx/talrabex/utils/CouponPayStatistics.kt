/*
 * Sends a PayVoucher event for the BuyVoucherPay page. payType is stored under the key
 * thirdPayType and cinemald under cinemaId, so the map keys differ from the parameter names.
 */
package com.mx.talrabex.utils

object CouponPayStatistics {

    private val pageName = "BuyVoucherPay"

    fun submitPayVoucher(payType: String, orderType: String, cinemald: String, realpay: String) {
        val generateParams = HashMap<String, String>()
        generateParams.put("thirdPayType", payType)
        generateParams.put("orderType", orderType)
        generateParams.put("cinemaId", cinemald)
        generateParams.put("realPay", realpay)

        CommonStatistics.submit(pageName, "PayVoucher", generateParams)
    }

}
