/*
 * Declares the requests for an activity's detail, comments, likes and replies, each taking a tag
 * and a Callback. It also declares the lists and counts that the two handle methods fill from list
 * responses. A caller such as CommentPresenter requests a comment page and passes the response to
 * handleActivityComments with isLoadMore. It then reads hottestComments, latestComments and the
 * counts back from the model.
 */
package com.calvotor.activities.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ActivityComment
import com.mx.dramevik.ActivityCommentLike
import com.mx.dramevik.ActivityCommentList
import com.mx.dramevik.ActivityCommentReplies
import com.mx.dramevik.ActivityCommentReply
import com.mx.dramevik.ActivityLottery
import com.calvotor.activities.viewbean.ActivityCommentViewBean

/**
 * Model of an activity's detail and comment pages: the requests, and the comment and reply lists
 * loaded so far with their totals.
 */
interface IActivityDetailModel : IModel {
    val hottestComments: ArrayList<ActivityCommentViewBean>
    val latestComments: ArrayList<ActivityCommentViewBean>
    val commentReplies: ArrayList<ActivityCommentViewBean>
    val commentsCount: Int
    /**
     * CommentPresenter treats a commentsTotalCount no greater than commentsCount as the end of the
     * list and stops paging.
     */
    val commentsTotalCount: Int
    val commentRepliesCount: Int
    val commentRepliesTotalCount: Int

    fun requestActivityInfoById(tag: Any, activityId: String, callback: Callback<ActivityLottery>)
    fun requestActivityComment(tag: Any, activityId: String, content: String, callback: Callback<ActivityComment>)
    fun requestActivityComments(tag: Any, activityId: String, pageIndex: Int, callback: Callback<ActivityCommentList>)
    fun requestActivityCommentLike(tag: Any, commentId: Long, isLike: Boolean, callback: Callback<ActivityCommentLike>)
    fun requestActivityCommentReply(tag: Any, commentId: Long, replyContent: String, callback: Callback<ActivityCommentReply>)
    fun requestActivityCommentReplies(tag: Any, commentIds: String, pageIndex: Int, callback: Callback<ActivityCommentReplies>)
    fun handleActivityComments(data: ActivityCommentList, isLoadMore: Boolean)
    fun handleActivityCommentReplies(data: ActivityCommentReplies, isLoadMore: Boolean)
}
