package com.calvotor.activities.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.ActivityLottery
import com.calvotor.activities.viewbean.ActivityCommentViewBean

/**
 * The comment and reply pages of an activity. The second group holds the names the presenter
 * calls, each handing on to the page's own method, as IView does for its short names.
 */
interface IActivityDetailView : IView {
    fun showSendNetErrorView()
    fun showSendFailedView()
    fun showSendSuccessView()
    fun showActivityInfoView(lottery: ActivityLottery?)
    fun showActivityCommentsView(hottestComments: List<ActivityCommentViewBean>, latestComments: List<ActivityCommentViewBean>, totalCount: Int)
    fun showActivityCommentRepliesView(commentReplies: List<ActivityCommentViewBean>, replyTotalCount: Int)
    fun loadingComplete()
    fun setNoMore(noMore: Boolean)

    fun showActivityInfo(lottery: ActivityLottery?) = showActivityInfoView(lottery)
    fun showRequestFailed() = showSendFailedView()
    fun showRequestSuccess() = showSendSuccessView()
    fun showNetErrorToast() = showSendNetErrorView()
    fun showBizMessage(msg: String?) = showMessage(msg ?: "")
    fun showErrorView() = showLoadingFailedView()
    fun showComments(hottestComments: List<ActivityCommentViewBean>, latestComments: List<ActivityCommentViewBean>, totalCount: Int) = showActivityCommentsView(hottestComments, latestComments, totalCount)
    fun showCommentReplies(commentReplies: List<ActivityCommentViewBean>, replyTotalCount: Int) = showActivityCommentRepliesView(commentReplies, replyTotalCount)
    fun setNoMoreData(noMore: Boolean) = setNoMore(noMore)
    fun finishLoading() = loadingComplete()
}
