/*
 * Sends one Result event for the BuyVoucherResults page, with the given status stored as
 * resultStatus.
 */
package com.mx.talrabex.utils

object BuyCouponResultStatistics {

    private val pageName = "BuyVoucherResults"

    fun submitResult(resultStatus:String){
        val busniessParams=HashMap<String,String>()
        busniessParams.put("resultStatus",resultStatus)
        CommonStatistics.submit(pageName,"Result",busniessParams)
    }

}
