/*
 * Reports actions on the payment selection page to LogSender under the SelectPay page name. The
 * voucher, card and goods preview events send no parameters. The two pay methods each build a map:
 * one holds only the pay type, and the other holds the full order and price state.
 */
package com.mx.talrabex.utils

object StatisticOrderPayMallUtils {

    private const val PAGE_NAME = "SelectPay"

    /**
     * Uses the send overload that takes no params map.
     */
    fun submitGoodsOrderVoucher(){
        LogSender.send(PAGE_NAME, "GoodsOrderVoucher")
    }

    fun submitOrderCard(){
        LogSender.send(PAGE_NAME, "OrderCard")
    }

    /**
     * Sends a one-key map, so this GoPay event carries only payType, while submitGoPayDetails
     * sends the same event with the full state.
     */
    fun submitGoPay(payType: String){
        val params = HashMap<String, String>()
        params["payType"] = payType
        LogSender.send(PAGE_NAME, "GoPay", params)
    }

    /**
     * The detailed GoPay. It sends the same event name as submitGoPay with the full order state,
     * and the three flags are sent as "true" or "false" text.
     */
    fun submitGoPayDetails(
        orderType:String,
        rmainingTime:String,
        isTicketVoucher:Boolean,
        isGoodsVoucher:Boolean,
        isActivity:Boolean,
        thirdPayType:String,
        cardPayType:String,
        salesAmount:String,
        realPay:String,
        cinemaId:String,
        discountAmount:String
    ){
        // Amounts, time and ids go in unchanged as text, and only the three Boolean flags are
        // converted.
        val params = HashMap<String, String>()
        params["orderType"] = orderType
        params["rmainingTime"] = rmainingTime
        params["isTicketVoucher"] = isTicketVoucher.toString()
        params["isGoodsVoucher"] = isGoodsVoucher.toString()
        params["isActivity"] = isActivity.toString()
        params["thirdPayType"] = thirdPayType
        params["cardPayType"] = cardPayType
        params["salesAmount"] = salesAmount
        params["realPay"] = realPay
        params["cinemaId"] = cinemaId
        params["discountAmount"] = discountAmount
        LogSender.send(PAGE_NAME, "GoPay",params)
    }

    fun submitPreviewGoods(){
        LogSender.send(PAGE_NAME, "PreviewGoods")
    }


}
