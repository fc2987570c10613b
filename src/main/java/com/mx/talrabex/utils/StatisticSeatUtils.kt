/*
 * Reports click events from the seat-selection page, each tagged with the page name, an area name
 * and an action name. Every submit method starts from a new map that holds only sessionId, adds
 * its own fields and passes the map with the three names to CommonStatistics.submit. init works
 * differently: it writes sessionId into three maps that the caller owns, changing them in place.
 * No state is kept between calls apart from the page name.
 */
package com.mx.talrabex.utils

import com.dravenix.kotlinframe.utils.DateUtil

/**
 * Description： 选座相关页面点击事件统计
 */
object StatisticSeatUtils {

    /**
     * This is the first argument of every submit call in this object, so all events here share one
     * page name.
     */
    private val PAGE_NAME = "SelectSeat"

    /**
     *   初始化页面的统计数据,供open、close、timing使用
     */
    fun init(
        openParam: MutableMap<String, String>,
        closeParam: MutableMap<String, String>,
        timingParam: MutableMap<String, String>,
        sessionId: String
    ) {
        // Overwrites any sessionId already in the caller's maps, and the same id goes into all
        // three.
        openParam["sessionId"] = sessionId
        closeParam["sessionId"] = sessionId
        timingParam["sessionId"] = sessionId
    }


    /**
     *   点击选座需求-视频
     */
    fun submitSeatVideo(sessionId: String) {
        CommonStatistics.submit(PAGE_NAME, "SeatingPlan", "SeatVideo", generateParams(sessionId))
    }

    /**
     *   选座操作
     */
    fun submitSelect(sessionId: String, selectState: Boolean) {
        val params = generateParams(sessionId)
        // Maps the flag to a label: true becomes "selected" and false becomes "cancel".
        params["selectState"] = if (selectState) "selected" else "cancel"
        CommonStatistics.submit(PAGE_NAME, "SeatingPlan", "Select", params)
    }

    /**
     *   重新选择场次
     */
    fun submitSelectSchedule(sessionId: String) {
        CommonStatistics.submit(PAGE_NAME, "SeatDetail", "SelectSchedule", generateParams(sessionId))
    }

    /**
     *   确认选座
     */
    fun submitConfirmSeat(
        sessionId: String,
        seatsCount: String,
        helpSelect: Boolean,
        movieId: String,
        cinemaId: String,
        date: String,
        showTime: String,
        salesPrice: String
    ) {
        // The date text is parsed with DateUtil.sdf8 and sent as a string of epoch milliseconds,
        // while showTime is passed through unchanged.
        val dateMillis = DateUtil.parseToMillis(DateUtil.sdf8, date)
        val params = generateParams(sessionId)
        params["seatsCount"] = seatsCount
        // Gives the same text that helpSelect.toString() would.
        params["helpSelect"] = if (helpSelect) "true" else "false"
        params["movieId"] = movieId
        params["cinemaId"] = cinemaId
        params["date"] = dateMillis.toString()
        params["showTime"] = showTime
        params["salesPrice"] = salesPrice
        CommonStatistics.submit(PAGE_NAME, "SeatDetail", "ConfirmSeat", params)
    }

    /**
     *   帮我选座
     */
    fun submitHelpSelect(sessionId: String, seatsCount: Int) {
        val params = generateParams(sessionId)
        // The map holds strings only, so the count is converted, for example 3 becomes "3";
        // submitConfirmSeat takes seatsCount as a String already.
        params["seatsCount"] = seatsCount.toString()
        CommonStatistics.submit(PAGE_NAME, "SeatDetail", "HelpSelect", params)
    }


    /**
     *   释放并支付
     */
    fun submitReleasePay(sessionId: String) {
        CommonStatistics.submit(PAGE_NAME, "Window", "ReleasePay", generateParams(sessionId))
    }


    /**
     *   取消订单
     */
    fun submitCancel(sessionId: String) {
        CommonStatistics.submit(PAGE_NAME, "Window", "Cancel", generateParams(sessionId))
    }

    /**
     * Each call gets a new map, so fields added for one event never carry over into another.
     */
    private fun generateParams(sessionId: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["sessionId"] = sessionId
        return params
    }


}
