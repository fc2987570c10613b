/*
 * Sends the two analytics events of the review share page under the page name MovieReviewShare.
 * Each method builds a fresh map keyed by movieId, and the channel click adds the shareChannel key
 * before submitting.
 */
package com.mx.talrabex.statisticpackageutils

import com.mx.talrabex.utils.CommonStatistics
/**
 * 影评分享页打点
 */
object StatisticFilmScoreShareUtils {

    private const val PAGE_NAME = "MovieReviewShare"

    /**
     * 分享页面，选择影评图片
     * @param movieId 影片ID
     */
    fun submitSelectImage(movieId: String){
        val params = HashMap<String,String>()
        params["movieId"] = movieId
        CommonStatistics.submit(PAGE_NAME,"SelectImage",params)
    }

    /**
     * 分享页面，点击分享渠道
     *
     * @param movieId 影片ID
     * @param shareChannel 分享渠道
     */
    fun submitReviewShare(movieId: String, shareChannel: String){
        val params = HashMap<String,String>()
        params["movieId"] = movieId
        // The channel string is sent unchanged.
        params["shareChannel"] = shareChannel
        CommonStatistics.submit(PAGE_NAME,"ReviewShare", params)
    }
}
