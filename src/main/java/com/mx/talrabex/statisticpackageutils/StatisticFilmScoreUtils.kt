/*
 * Sends the short-review page's single write event. submitFilmScoreComment hands its four strings
 * to generateParam, which stores each under a key of the same name, and the map is submitted as
 * WriteReview under page ShortReview.
 */
package com.mx.talrabex.statisticpackageutils

import com.mx.talrabex.utils.CommonStatistics
/**
 * 短评页打点
 */
object StatisticFilmScoreUtils {
    private const val PAGE_NAME = "ShortReview"

    /**
     * 写短评打点
     * @param score 分值
     * @param comment 短评内容
     * @param movieId 影片ID
     * @param movieStatus 影片状态
     */
    fun submitFilmScoreComment(score: String,comment:String,movieId:String,movieStatus:String){
        CommonStatistics.submit(PAGE_NAME,"WriteReview", generateParam(score,comment,movieId,movieStatus))
    }

    /**
     * All four parameters are strings, so a call with swapped arguments still compiles and sends
     * values under the wrong keys.
     */
    private fun generateParam(score: String,comment:String,movieId:String,movieStatus:String):HashMap<String,String>{
        val map=HashMap<String,String>()
        map["score"] = score
        map["movieId"] = movieId
        map["comment"] = comment
        map["movieStatus"] = movieStatus
        return map
    }
}
