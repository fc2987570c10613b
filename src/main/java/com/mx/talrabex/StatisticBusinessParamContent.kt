package com.mx.talrabex

/**
 * Values of the statistics business parameters.
 */
object StatisticBusinessParamContent {
    /** orderType of a mall (snack) order. */
    const val PARAM_ORDER_MALL = "mall"
}
