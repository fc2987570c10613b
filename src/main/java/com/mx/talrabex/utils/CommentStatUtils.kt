package com.mx.talrabex.utils

import com.mx.talrabex.statisticpackageutils.StatisticFilmDetailUtils

/**
 * Likes and replies on the hot and newest short reviews of a film, reported as the film detail
 * page's review events. position is 1-based within its list.
 */
object CommentStatUtils {
    fun praiseHotComment(position: Int, thumbsUpState: String, movieId: String, reviewId: String, comment: String?) =
            StatisticFilmDetailUtils.submitThumbsUp(movieId, thumbsUpState, reviewId, comment ?: "", position)

    fun praiseNewComment(position: Int, thumbsUpState: String, movieId: String, reviewId: String, comment: String?) =
            StatisticFilmDetailUtils.submitThumbsUp(movieId, thumbsUpState, reviewId, comment ?: "", position)

    /** The hot list does not know its film, so the film id is sent empty. */
    fun replyHotComment(position: Int, reviewId: String) =
            StatisticFilmDetailUtils.submitReplyReview("", reviewId, position)

    fun replyNewComment(position: Int, reviewId: String, movieId: String) =
            StatisticFilmDetailUtils.submitReplyReview(movieId, reviewId, position)
}
