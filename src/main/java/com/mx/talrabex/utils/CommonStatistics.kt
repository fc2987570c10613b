/*
 * Builds statistic events and hands them to the StatisticManager singleton. The shorter submit
 * overloads fill absent regions with empty strings and delegate down. Every path ends in one of
 * two calls: the four-region call, which passes null extras, or the eight-argument call, which
 * passes region marks and business parameters. Both call StatisticHelper.createEventWithExtras
 * with an empty first argument.
 */
package com.mx.talrabex.utils

import com.dravenix.kotlinframe.statistic.StatisticHelper
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.kotlinframe.statistic.bean.StatisticEvent

object CommonStatistics {

    fun submit(pageName: String, firstRegion: String) {
        submit(pageName, firstRegion, "")
    }

    /**
     * Example: submit("BuyVoucherPay", "PayVoucher", params) passes through the four- and
     * five-argument overloads and reaches the eight-argument one, with every region mark and the
     * second and third regions empty.
     */
    fun submit(pageName: String, firstRegion: String, busniessParams: HashMap<String, String>) {
        submit(pageName, firstRegion, "", busniessParams)
    }

    fun submit(pageName: String, firstRegion: String, secondRegion: String) {
        submit(pageName, firstRegion, secondRegion, "")
    }

    fun submit(pageName: String, firstRegion: String, secondRegion: String, busniessParams: HashMap<String, String>) {
        submit(pageName, firstRegion, secondRegion, "", busniessParams)
    }

    /**
     * Without a map, the event is created with null extras rather than an empty map.
     */
    fun submit(pageName: String, firstRegion: String, secondRegion: String, thridRegion: String) {
        val pageBean = StatisticHelper.createEventWithExtras("",
                pageName, firstRegion, "", secondRegion, "", thridRegion, "", null)
        submit(pageBean)
    }

    fun submit(pageName: String, firstRegion: String, secondRegion: String, thridRegion: String, busniessParams: HashMap<String, String>) {
        submit(pageName, firstRegion, "", secondRegion, "", thridRegion, "", busniessParams)
    }

    /**
     * Only this overload takes region marks; ActivityStatistics passes a list position here as the
     * first mark.
     */
    fun submit(pageName: String, firstRegion: String, firstRegionMark: String, secondRegion: String, secondRegionMark: String, thridRegion: String, thridRegionMark: String, busniessParams: HashMap<String, String>) {
        val submitMovieHomeBean = StatisticHelper.createEventWithExtras("",
                pageName, firstRegion, firstRegionMark, secondRegion,secondRegionMark, thridRegion, thridRegionMark,busniessParams)
        submit(submitMovieHomeBean)
    }


    /**
     * Every overload, including send and submitEvent, ends here.
     */
    fun submit(pageBean: StatisticEvent) {
        StatisticManager.getInstance().submit(pageBean)
    }

    // The same submits under the names LogSender and the page statistics helpers use.
    fun send(pageName: String, firstRegion: String) = submit(pageName, firstRegion)
    fun send(pageName: String, firstRegion: String, params: HashMap<String, String>) = submit(pageName, firstRegion, params)
    fun send(pageName: String, firstRegion: String, secondRegion: String) = submit(pageName, firstRegion, secondRegion)
    fun send(pageName: String, firstRegion: String, secondRegion: String, params: HashMap<String, String>) =
            submit(pageName, firstRegion, secondRegion, params)
    fun send(pageName: String, firstRegion: String, secondRegion: String, thirdRegion: String) =
            submit(pageName, firstRegion, secondRegion, thirdRegion)
    fun send(pageName: String, firstRegion: String, secondRegion: String, thirdRegion: String, params: HashMap<String, String>) =
            submit(pageName, firstRegion, secondRegion, thirdRegion, params)

    /**
     * Each submitEvent form delegates exactly like the matching submit overload, so its events
     * cannot be told apart from those sent by submit.
     */
    fun submitEvent(pageName: String, firstRegion: String) = submit(pageName, firstRegion)
    fun submitEvent(pageName: String, firstRegion: String, params: HashMap<String, String>) = submit(pageName, firstRegion, params)
    fun submitEvent(pageName: String, firstRegion: String, secondRegion: String, params: HashMap<String, String>) =
            submit(pageName, firstRegion, secondRegion, params)
    fun submitEvent(event: StatisticEvent) = submit(event)
}
