package com.mx.classname

/**
 * Class name of the page that shows an order's issuing status.
 */
object OrderActivityClassNames {
    const val orderStatusActivity = "com.calvotor.mall.activity.OrderDetailMallActivity"
}
