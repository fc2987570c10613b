package com.mx.cylalin

import com.mx.dramevik.CreateOrderResultBean
import com.mx.dramevik.GetOrderStatus

/**
 * Told by OrderHelper how creating an order and then polling its status went.
 */
interface OrderInterface {
    fun creatingOrder()

    fun createOrderSuccess(response: CreateOrderResultBean)

    fun createOrderFail(e: Exception)

    fun pollingOrderSuccess(orderId: Int, response: GetOrderStatus)

    fun pollingOrderFail(orderId: Int)
}
