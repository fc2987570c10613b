/*
 * Builds GET requests for one activity's info, comments, likes and replies, and holds the comment
 * and reply lists a screen renders. Each request method only assembles parameters and passes the
 * response to the callback. The matching handle method must then be called with the parsed data to
 * update the lists and totals. The lists are shared mutable state, and the isLoadMore flag decides
 * whether a page replaces them or extends them.
 */
package com.calvotor.activities.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ActivityComment
import com.mx.dramevik.ActivityCommentLike
import com.mx.dramevik.ActivityCommentList
import com.mx.dramevik.ActivityCommentReplies
import com.mx.dramevik.ActivityCommentReply
import com.mx.dramevik.ActivityLottery
import com.mx.sellebex.Constants
import com.mx.dalsalio.ServiceUrls
import com.calvotor.activities.viewbean.ActivityCommentViewBean

class ActivityDetailModel : IActivityDetailModel {
    override val hottestComments: ArrayList<ActivityCommentViewBean> = ArrayList()
    override val latestComments: ArrayList<ActivityCommentViewBean> = ArrayList()
    override val commentReplies: ArrayList<ActivityCommentViewBean> = ArrayList()

    /**
     * Counts latest comments loaded so far across every appended page; hottest comments are not
     * included.
     */
    override val commentsCount: Int get() = latestComments.size

    /**
     * This is the server total, set only by handleActivityComments. For example, if two pages of
     * 10 have loaded and the total is 35, commentsCount is 20 and 15 remain unloaded.
     */
    override var commentsTotalCount: Int = 0
        private set

    override val commentRepliesCount: Int get() = commentReplies.size

    /**
     * Set only when a reply response has at least one entry in resultReplyInfo; otherwise the
     * previous value stays.
     */
    override var commentRepliesTotalCount: Int = 0
        private set

    override fun requestActivityInfoById(tag: Any, activityId: String, callback: Callback<ActivityLottery>) {
        val params = HashMap<String, String>()
        params["activityId"] = activityId
        OKHttpManager.getWithParams(tag, ServiceUrls.activityInfoUrl, params, callback)
    }

    override fun requestActivityComment(tag: Any, activityId: String, content: String, callback: Callback<ActivityComment>) {
        val params = HashMap<String, String>()
        params["activityId"] = activityId
        params["content"] = content
        OKHttpManager.getWithParams(tag, ServiceUrls.commentAddUrl, params, callback)
    }

    override fun requestActivityComments(tag: Any, activityId: String, pageIndex: Int, callback: Callback<ActivityCommentList>) {
        val params = HashMap<String, String>()
        params["activityId"] = activityId
        params["pageIndex"] = pageIndex.toString()
        // Page size comes from the shared ACTIVITY_STR constant, the same one used for reply
        // paging.
        params["pageSize"] = Constants.ACTIVITY_STR
        OKHttpManager.getWithParams(tag, ServiceUrls.commentListUrl, params, callback)
    }

    override fun requestActivityCommentLike(tag: Any, commentId: Long, isLike: Boolean, callback: Callback<ActivityCommentLike>) {
        val params = HashMap<String, String>()
        params["commentId"] = commentId.toString()
        // The like flag is sent as "1" for like and "0" for unlike.
        params["isLike"] = if (isLike) "1" else "0"
        OKHttpManager.getWithParams(tag, ServiceUrls.commentLikeUrl, params, callback)
    }

    override fun requestActivityCommentReply(tag: Any, commentId: Long, replyContent: String, callback: Callback<ActivityCommentReply>) {
        val params = HashMap<String, String>()
        params["commentId"] = commentId.toString()
        params["replyContent"] = replyContent
        OKHttpManager.getWithParams(tag, ServiceUrls.commentReplyUrl, params, callback)
    }

    override fun requestActivityCommentReplies(tag: Any, commentIds: String, pageIndex: Int, callback: Callback<ActivityCommentReplies>) {
        val params = HashMap<String, String>()
        // commentIds is sent as one string, so joining several ids is left to the caller.
        params["commentIds"] = commentIds
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = Constants.ACTIVITY_STR
        OKHttpManager.getWithParams(tag, ServiceUrls.commentRepliesUrl, params, callback)
    }

    // The hottest list is always replaced; the latest list is appended to when loading more.
    override fun handleActivityComments(data: ActivityCommentList, isLoadMore: Boolean) {
        // The total tracks only the latest list, so it can be compared with commentsCount to see
        // how many latest comments are still unloaded.
        commentsTotalCount = data.latestTotalCount
        hottestComments.clear()
        if (!isLoadMore) {
            latestComments.clear()
        }
        // A null list in the response adds nothing, which leaves the hottest list empty after the
        // clear above.
        data.hottestCommentList?.forEach { hottestComments.add(ActivityCommentViewBean.create(it)) }
        data.latestCommentList?.forEach { latestComments.add(ActivityCommentViewBean.create(it)) }
    }

    override fun handleActivityCommentReplies(data: ActivityCommentReplies, isLoadMore: Boolean) {
        if (!isLoadMore) {
            // On a first load, replies from an earlier comment are dropped before the new ones are
            // added.
            commentReplies.clear()
        }
        val replies = data.resultReplyInfo
        if (replies != null && !replies.isEmpty()) {
            // Only the first entry of resultReplyInfo is read, so its totalCount and replies stand
            // for the whole response.
            val reply = replies[0]
            commentRepliesTotalCount = reply.totalCount
            reply.commentReplyList?.forEach { commentReplies.add(ActivityCommentViewBean.create(it)) }
        }
    }
}
