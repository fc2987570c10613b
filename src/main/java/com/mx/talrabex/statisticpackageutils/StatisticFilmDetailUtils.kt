/*
 * Sends analytics events for the film detail page. Each public method starts from a fresh map
 * holding the movie ID from generateParam, adds its own keys, and submits the map with the fixed
 * page name and an event label through one of the CommonStatistics.submit overloads. The three
 * hot-review list actions (review content, thumbs up, reply) instead build an event object with
 * StatisticHelper.createEventWithExtras, which also carries the list position. Calls share no
 * state, so keys added for one event never reach another.
 */
package com.mx.talrabex.statisticpackageutils

import com.mx.talrabex.utils.CommonStatistics
import com.dravenix.kotlinframe.statistic.StatisticHelper

/**
 * 影片详情页打点
 */
object StatisticFilmDetailUtils {

    /**
     * Page label passed first to every submit call and event object in this object.
     */
    private const val PAGE_NAME = "FilmDetail"

    /**
     * Returns a new mutable map on each call, so callers can add keys without touching other
     * events. A map built for movie "42" starts as just {movieId=42}.
     */
    private fun generateParam(movieId: String): HashMap<String, String> {
        val param = HashMap<String, String>()
        param["movieId"] = movieId
        return param
    }

    /**
     * 影片详情  海报区
     */
    fun submitFilmPoster(movieId: String) {
        CommonStatistics.submit(PAGE_NAME, "FilmPoster_MovieDetail", generateParam(movieId))
    }

    /**
     * 影片详情  剧情介绍区域
     * @param show 是否展开
     */
    fun submitPlot(movieId: String, show: String) {
        // The expanded state is sent as whatever string the caller passes; nothing converts or
        // checks it here.
        val param = generateParam(movieId)
        param["show"] = show
        CommonStatistics.submit(PAGE_NAME, "Plot_MovieDetail", param)
    }

    /**
     * 影片详情  影片视频区入口
     */
    fun submitFilmVideoEntrance(movieId: String) {
        CommonStatistics.submit(PAGE_NAME, "MovieVideoEntrance_MovieDetail", generateParam(movieId))
    }

    /**
     * 影片详情  影片图片区入口
     */
    fun submitFilmImageEntrance(movieId: String) {
        CommonStatistics.submit(PAGE_NAME, "MovieImageEntrance_MovieDetail", generateParam(movieId))
    }

    /**
     * 影片详情  影片演职人员区入口
     */
    fun submitFilmActorsEntrance(movieId: String) {
        CommonStatistics.submit(PAGE_NAME, "MovieActorsEntrance_MovieDetail", generateParam(movieId))
    }

    /**
     * 影片详情  热门短评区写短评
     * @param shortReviewIdLocation 短评位置
     */
    fun submitWriteShortReview(movieId: String, shortReviewIdLocation: String) {
        val param = generateParam(movieId)
        param["shortReviewIdLocation"] = shortReviewIdLocation
        // This four-argument overload puts a block label, "HotReview", between the page name and
        // the event name.
        CommonStatistics.submit(PAGE_NAME, "HotReview", "WriteShortReview", param)
    }

    /**
     * 影片详情  短评内容
     * @param shortReviewId 短评ID
     * @param position 热门短评列表位置
     */
    fun submitReviewContent(movieId: String, shortReviewId: String, position: Int) {
        // Only the movie and review IDs go in the extras; the position travels as its own argument
        // to the event builder.
        val param = generateParam(movieId)
        param["shortReviewId"] = shortReviewId
        // Position is sent as text, so a review in list position 3 is recorded with the value "3".
        val event = StatisticHelper.createEventWithExtras("",
                PAGE_NAME,
                "HotReview",
                "",
                "HotReviewList",
                "",
                "ReviewContent",
                position.toString(),
                param)
        CommonStatistics.submit(event)
    }

    /**
     * 影片详情  点赞
     * @param thumbsUpState 点赞状态
     * @param shortReviewId 短评ID
     * @param comment 短评内容
     * @param position 热门短评列表位置
     */
    fun submitThumbsUp(movieId: String, thumbsUpState: String, shortReviewId: String, comment: String, position: Int) {
        val param = generateParam(movieId)
        param["thumbsUpState"] = thumbsUpState
        param["shortReviewId"] = shortReviewId
        // The full review text is placed in the map as given, so long comments are sent whole.
        param["comment"] = comment
        // Same builder arguments as submitReviewContent except the event name ThumbsUp. Only the
        // extras map separates a like from a review view.
        val event = StatisticHelper.createEventWithExtras("",
                PAGE_NAME,
                "HotReview",
                "",
                "HotReviewList",
                "",
                "ThumbsUp",
                position.toString(),
                param)
        CommonStatistics.submit(event)
    }

    /**
     * 影片详情  回复评论
     * @param shortReviewId 短评ID
     * @param position 热门短评列表位置
     */
    fun submitReplyReview(movieId: String, shortReviewId: String, position: Int) {
        val param = generateParam(movieId)
        param["shortReviewId"] = shortReviewId
        val event = StatisticHelper.createEventWithExtras("",
                PAGE_NAME,
                "HotReview",
                "",
                "HotReviewList",
                "",
                "ReplyReview",
                position.toString(),
                param)
        CommonStatistics.submit(event)
    }

    /**
     * 影片详情  查看全部评论
     */
    fun submitAllReview(movieId: String) {
        // The five-argument overload carries both a block label (HotReview) and a list label
        // (HotReviewList) before the event name.
        CommonStatistics.submit(PAGE_NAME, "HotReview", "HotReviewList", "AllReview_MovieDetail", generateParam(movieId))
    }

    /**
     * 影片详情  导航-想看
     * @param wishState 想看状态
     */
    fun submitWishTab(movieId: String, wishState: String) {
        val param = generateParam(movieId)
        // wishState is passed through unchanged, so its values depend on what the caller sends.
        param["wishState"] = wishState
        CommonStatistics.submit(PAGE_NAME, "TabBar", "WishTab_MovieDetail", param)
    }

    /**
     * 影片详情  导航-影评，当未点评时调用该打点
     */
    fun submitReviewTab(movieId: String) {
        // Use this when the user has not reviewed the film yet and submitHasReviewTab once they
        // have. The two send different event names under the same TabBar block.
        CommonStatistics.submit(PAGE_NAME, "TabBar", "ReviewTab_MovieDetail", generateParam(movieId))
    }

    /**
     * 影片详情  导航-影评，当已点评时调用该打点
     */
    fun submitHasReviewTab(movieId: String) {
        CommonStatistics.submit(PAGE_NAME, "TabBar", "HasReviewTab_MovieDetail", generateParam(movieId))
    }

    /**
     * 影片详情  导航-预约
     */
    fun submitPresellTab(movieId: String, cinemaId: String) {
        val param = generateParam(movieId)
        // The cinema ID sits alongside the movie ID, so presale taps can be grouped by cinema.
        param["cinemaId"] = cinemaId
        CommonStatistics.submit(PAGE_NAME, "TabBar", "PresellTab_MovieDetail", param)
    }

    /**
     * 影片详情  导航-购票
     */
    fun submitOnsaleTab(movieId: String, cinemaId: String) {
        val param = generateParam(movieId)
        // Same keys as submitPresellTab; only the event name tells presale and on-sale taps apart.
        param["cinemaId"] = cinemaId
        CommonStatistics.submit(PAGE_NAME, "TabBar", "OnsaleTab_MovieDetail", param)
    }

    /**
     * 影片详情  关联活动
     */
    fun submitRelateActive(movieId: String, adId: String, adUrl: String) {
        val param = generateParam(movieId)
        // Ad ID and URL are recorded with the movie, with no block label, through the
        // three-argument overload.
        param["adId"] = adId
        param["adUrl"] = adUrl
        CommonStatistics.submit(PAGE_NAME, "Relate_active//", param)
    }

    /**
     * 影片详情  我的影评区写短评
     */
    fun submitMyReview(movieId: String) {
        // Same event name as submitWriteShortReview but under block MyReview instead of HotReview.
        // The block label is what separates the two entry points.
        CommonStatistics.submit(PAGE_NAME, "MyReview", "WriteShortReview", generateParam(movieId))
    }

    /**
     * 影片详情  我的影评区分享
     */
    fun submitShare(movieId: String) {
        CommonStatistics.submit(PAGE_NAME, "MyReview", "Share", generateParam(movieId))
    }

    /**
     * 影片详情  影片信息
     * @param movieLocation 影片信息位置
     */
    fun submitMovieInfoDetail(movieId: String, movieLocation: String) {
        val param = generateParam(movieId)
        // put behaves the same as the indexed assignment used elsewhere; it replaces any existing
        // movieLocation key.
        param.put("movieLocation", movieLocation)
        CommonStatistics.submit(PAGE_NAME, "MovieInfDetail", param)
    }

    /**
     * 影片详情  分享
     * @param shareChannel 分享渠道
     */
    fun submitMovieShare(movieId: String, shareChannel: String) {
        val param = generateParam(movieId)
        // The share channel is stored as given, with the movie ID, for the page-level share
        // action.
        param.put("shareChannel", shareChannel)
        CommonStatistics.submit(PAGE_NAME, "MovieShare", param)
    }

}
