/*
 * Reports events from the cinema showtime page. Each method starts from generateParams, which
 * gives a new map holding cinemaId, then adds its own fields. It then calls one of three
 * CommonStatistics.submit overloads: one with two names, one with three names, or a longer
 * positional form padded with empty strings. init copies cinemaId into three maps that the caller
 * owns. The page name is a public constant and is also reused as the value of the location fields.
 */
package com.mx.talrabex.utils

import com.dravenix.kotlinframe.utils.DateUtil

/**
 * Description： 场次页面统计
 */
object StatisticShowtimeUtils {


    /**
     * This constant is public, unlike the private page name in the seat page's helper.
     */
    const val PAGE_NAME = "Cinema_Schedule"

    /**
     *   初始化页面的统计数据,供open、close、timing使用
     */
    fun init(
        openParam: MutableMap<String, String>,
        closeParam: MutableMap<String, String>,
        timingParam: MutableMap<String, String>,
        cinemaId: String
    ) {
        // Overwrites any cinemaId already present in the caller's maps.
        openParam["cinemaId"] = cinemaId
        closeParam["cinemaId"] = cinemaId
        timingParam["cinemaId"] = cinemaId
    }


    /**
     * 场次页 - 影院详情
     * pageName：Cinema_Schedule
     * name:CinemaInformation
     * pos:CinemaName
     * cinemaLocation:Cinema_Schedule
     * @param cinemaId 影院id
     */
    fun submitCinemaDetail(cinemaId: String) {
        val params = generateParams(cinemaId)
        // Records the page the click came from, so this field always holds "Cinema_Schedule".
        params["cinemaLocation"] = PAGE_NAME
        CommonStatistics.submit(PAGE_NAME, "CinemaInformation", "CinemaName", params)
    }


    /**
     * 场次页 - 截图 ScreenShot
     */
    fun submitScreenShot(cinemaId: String) {
        // Uses the two-name overload, so this event has no area name.
        CommonStatistics.submit(PAGE_NAME, "ScreenShot", generateParams(cinemaId))
    }


    /**
     * 场次页 - 选择影院
     */
    fun submitSelectCinema(cinemaId: String, locationId: String) {
        val params = generateParams(cinemaId)
        params["locationId"] = locationId
        CommonStatistics.submit(PAGE_NAME, "CinemaInformation", "SelectCinema", params)
    }

    /**
     * 场次页 - 影院地址
     */
    fun submitCinemaAddress(cinemaId: String) {
        CommonStatistics.submit(PAGE_NAME, "CinemaInformation", "Address", generateParams(cinemaId))
    }

    /**
     * 场次页 - 影院电话
     */
    fun submitCinemaPhone(cinemaId: String) {
        CommonStatistics.submit(PAGE_NAME, "CinemaInformation", "Phone", generateParams(cinemaId))
    }

    /**
     * 场次页 - 电影信息
     */
    fun submitMovieInfo(cinemaId: String, movieId: String, position: Int) {
        val params = generateParams(cinemaId)
        params["movieId"] = movieId
        params["movieLocation"] = PAGE_NAME
        // The position is put into the third slot as text, for example 0 becomes "0", followed by
        // four empty strings and then the params.
        CommonStatistics.submit(PAGE_NAME, "MovieInf", "$position", "", "", "", "", params)
    }


    /**
     * 场次页 - 场次信息
     */
    fun submitSchedule(
        cinemaId: String,
        sessionId: String,
        movieId: String,
        date: String,
        showTime: String,
        position: Int,
        scheduleLocation: String  //场次所在位置
    ) {
        // The date is parsed with DateUtil.sdf8 into epoch milliseconds and sent as a string.
        val dateMillis = DateUtil.parseToMillis(DateUtil.sdf8, date)
        val params = generateParams(cinemaId)
        params["sessionId"] = sessionId
        params["movieId"] = movieId
        params["date"] = dateMillis.toString()
        params["showTime"] = showTime
        params["scheduleLocation"] = scheduleLocation
        // Here the third slot is empty, and "SelectSchedule" and the position fill the fourth and
        // fifth slots; this layout differs from submitMovieInfo, so keep the slot order when
        // editing.
        CommonStatistics.submit(PAGE_NAME, "ScheduleList", "", "SelectSchedule", "$position", "", "", params)
    }

    /**
     * 场次页 - 日期选择
     */
    fun submitShowDate(cinemaId: String, date: String, position: Int) {
        val dateMillis = DateUtil.parseToMillis(DateUtil.sdf8, date)
        val params = generateParams(cinemaId)
        params["date"] = dateMillis.toString()
        // Uses the same slot layout as submitSchedule, with the position as text in the fifth
        // slot.
        CommonStatistics.submit(PAGE_NAME, "ScheduleList", "", "ShowDate", "$position", "", "", params)
    }


    /**
     * 场次页 - 卡券合集
     */
    fun submitCinemaCards(cinemaId: String) {
        CommonStatistics.submit(PAGE_NAME, "ScheduleList", "cinema_cards", generateParams(cinemaId))
    }

    /**
     * 场次页 - 影院场次
     */
    fun submitCinemaSchedule(cinemaId: String) {
        // Uses the two-name overload, with only the cinemaId map as extras.
        CommonStatistics.submit(PAGE_NAME, "CinemaSchedule", generateParams(cinemaId))
    }

    /**
     * A new map for each call, so fields added by one event never leak into another.
     */
    private fun generateParams(cinemaId: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["cinemaId"] = cinemaId
        return params
    }
}
