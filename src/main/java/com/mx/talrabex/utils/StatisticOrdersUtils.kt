/*
 * Reports order list events to LogSender under the OrderList page. Public methods map a tab or
 * order kind to a text code and pass it to one of two private senders, which fill a new map from
 * getParams and add the code.
 */
package com.mx.talrabex.utils

object StatisticOrdersUtils {

    const val PAGE_NAME = "OrderList"

    /**
     * Tab codes are cards 1, tickets 2, coupons 3 and goods 4.
     */
    fun submitCardsOrdersPage() {
        submitOrdersPage("1")
    }

    fun submitTicketOrdersPage() {
        submitOrdersPage("2")
    }

    fun submitCouponsOrdersPage() {
        submitOrdersPage("3")
    }

    fun submitGoodsOrdersPage() {
        submitOrdersPage("4")
    }

    private fun submitOrdersPage(orderListType: String) {
        val params = getParams()
        params["orderListType"] = orderListType
        LogSender.send("OrderList", "OrderList", params)
    }

    /**
     * Click codes differ from tab codes: tickets 1, coupons 2, goods 3. A ticket click therefore
     * sends 1, while the ticket tab sends 2.
     */
    fun submitClickTicketOrder(orderId: String) {
        submitClickOrder(orderId, "1")
    }

    fun submitClickCouponOrder(orderId: String) {
        submitClickOrder(orderId, "2")
    }

    fun submitClickGoodsOrder(orderId: String) {
        submitClickOrder(orderId, "3")
    }

    private fun submitClickOrder(orderId: String, orderListType: String){
        val params = getParams()
        params["orderId"] = orderId
        params["orderListType"] = orderListType
        LogSender.send("OrderList", "OrderList", "Order", params)
    }

    private fun getParams(): HashMap<String, String> {
        val params = HashMap<String, String>()

        return params
    }

    fun initPage(
        openParam: Map<String, String>,
        closeParam: Map<String, String>,
        timingParam: Map<String, String>
    ) {
    }

}
