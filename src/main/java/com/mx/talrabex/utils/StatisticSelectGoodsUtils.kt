/*
 * Reports clicks on the order-confirmation page, where goods are added, removed, replaced or
 * skipped. Adding and removing build an event object with StatisticHelper.createEventWithExtras
 * and hand that object to CommonStatistics.submit. The other two methods call submit overloads
 * that take the names directly. No state is shared between calls.
 */
package com.mx.talrabex.utils

import com.dravenix.kotlinframe.statistic.StatisticHelper

/**
 * Description： 确认订单-添加商品相关页面点击事件统计
 */
object StatisticSelectGoodsUtils {

    private val PAGE_NAME = "ConfirmOrder"

    /**
     *   添加商品
     */
    fun submitAddGoods(snackId: String, position: Int) {
        val params = HashMap<String, String>()
        params["snackId"] = snackId
        // The list position goes in as text in the fourth argument, for example 2 becomes "2"; the
        // first argument and the four after the position are empty strings.
        val pageBean = StatisticHelper.createEventWithExtras(
            "",
            PAGE_NAME, "AddGoods",
            position.toString(), "", "", "", "", params
        )
        CommonStatistics.submit(pageBean)
    }

    /**
     *   删除商品
     */
    fun submitRemoveGoods(snackId: String, position: Int) {
        val params = HashMap<String, String>()
        params["snackId"] = snackId
        val pageBean = StatisticHelper.createEventWithExtras(
            "",
            PAGE_NAME, "RemoveGoods",
            position.toString(), "", "", "", "", params
        )
        CommonStatistics.submit(pageBean)
    }

    /**
     *   其他商品
     */
    fun submitSelectOther(productId: String) {
        val params = HashMap<String, String>()
        params["productId"] = productId
        // Uses the overload that takes only a page and an action, with no area name.
        CommonStatistics.submit(PAGE_NAME, "SelectOther", params)
    }


    /**
     *   继续购票
     */
    fun submitNext() {
        // Sends no extra parameters.
        CommonStatistics.submit(PAGE_NAME, "Next")
    }


}
