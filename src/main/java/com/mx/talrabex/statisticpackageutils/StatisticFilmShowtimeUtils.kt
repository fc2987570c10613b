/*
 * Sends analytics events for the list of cinemas showing a film, and provides init to stamp the
 * movie ID into caller-owned maps for page open, close and dwell-time events. Each click method
 * builds a fresh map and submits it under the page name. All but the banner add the block
 * OnsaleCinemaList. Date strings are parsed with DateUtil.sdf8 and sent as millisecond values
 * rather than the original text.
 */
package com.mx.talrabex.statisticpackageutils

import com.mx.talrabex.utils.CommonStatistics
import com.dravenix.kotlinframe.utils.DateUtil

/**
 * 影片上映影院列表页打点
 */
object StatisticFilmShowtimeUtils {
    const val PAGE_NAME = "MovieOnsaleCinemaList"
    /**
     * 进入页面，将movieId加入各个参数中，用于之后的打点
     *
     * 该方法只是用于打开页面，关闭页面，与页面停留的统计。
     */
    fun init(openParam:MutableMap<String,String>,closeParam:MutableMap<String,String>,timingParam:MutableMap<String,String>,movieId:String){
        // Mutates the caller's three maps in place and overwrites any existing movieId entry. init
        // must run before those maps are submitted for them to carry the ID.
        openParam["movieId"] = movieId
        closeParam["movieId"] = movieId
        timingParam["movieId"] = movieId
    }


    /**
     * 影片上映影院列表 进入影院信息页统计
     */
    fun submitCinemaInformation(cinemaId:String,movieId:String,isBeen:Boolean){
        val map=HashMap<String,String>()
        // isBeen is written through a string template, so it arrives as "true" or "false".
        map["cinemaId"] = cinemaId
        map["movieId"] = movieId
        //是否去过
        map["isBeen"] = "$isBeen"
        CommonStatistics.submit(PAGE_NAME,"OnsaleCinemaList","CinemaInformation",map)
    }

    /**
     * 影片上映影院列表 选择场次
     */
    fun submitSelectSchedule(cinemaId:String,sessionId:String,movieId:String,date:String,showTime: String, isBeen: Boolean){
        // date must match the format of sdf8. The event carries the value from parseToMillis
        // as decimal text, not the original string.
        val time = DateUtil.parseToMillis(DateUtil.sdf8, date)
        val map=HashMap<String,String>()
        map["cinemaId"] = cinemaId
        map["sessionId"] = sessionId
        map["movieId"] = movieId
        map["date"] = "$time"
        map["showTime"] = showTime
        //是否去过
        map["isBeen"] = "$isBeen"
        CommonStatistics.submit(PAGE_NAME,"OnsaleCinemaList","SelectSchedule",map)
    }

    /**
     * 选择放映日期
     */
    fun submitShowDate(date:String,movieId:String){
        // Same conversion as in submitSelectSchedule: the sdf8-formatted date becomes its
        // millisecond value, written as decimal text under the key date.
        val time = DateUtil.parseToMillis(DateUtil.sdf8, date)
        val map=HashMap<String,String>()
        map["movieId"] = movieId
        map["date"] = "$time"
        CommonStatistics.submit(PAGE_NAME,"OnsaleCinemaList","ShowDate",map)
    }

    /**
     * 影片上映影院列表  Banner
     */
    fun submitMovieOnsaleCinemaBanner(adId:String,adUrl:String,movieId:String){
        // The banner event uses the three-argument form, so unlike the other events on this page
        // it carries no OnsaleCinemaList block.
        val map=HashMap<String,String>()
        map["movieId"] = movieId
        map["adId"] = adId
        map["adUrl"] = adUrl
        CommonStatistics.submit(PAGE_NAME,"MovieOnsaleCinema_banner",map)
    }
}
