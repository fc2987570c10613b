/*
 * Drives the activity detail screen by checking input, handing each request to the detail model
 * with a callback, and turning the outcome into view calls. Comment and reply list requests close
 * the isCompleted gate and capture requestSerial. When a current answer arrives, they call
 * completed() and then handle(). handle() has the model merge the page and advances pageIndex
 * until the model's count reaches its total. Load-more calls reuse the pageIndex left by the
 * previous handle(), so they continue whichever list was loaded last. Posting a comment or a reply
 * reports success, a business message, or failure, while like requests ignore every outcome.
 */
package com.calvotor.activities.presenter

import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ActivityComment
import com.mx.dramevik.ActivityCommentLike
import com.mx.dramevik.ActivityCommentList
import com.mx.dramevik.ActivityCommentReplies
import com.mx.dramevik.ActivityCommentReply
import com.mx.dramevik.ActivityLottery
import com.calvotor.activities.model.ActivityDetailModel
import com.calvotor.activities.model.IActivityDetailModel
import com.calvotor.activities.view.IActivityDetailView
import com.calvotor.activities.viewbean.ActivityCommentViewBean
import okhttp3.Call

/**
 * Comments and replies share one pageIndex and one isCompleted gate. Only the latest list request
 * is answered, and starting either list resets the paging position of both.
 */
class ActivityDetailPresenter(iView: IActivityDetailView) {
    /**
     * The model also keeps the merged comment and reply lists and their counts, which handle()
     * reads right after asking it to merge a page.
     */
    private val model: IActivityDetailModel = ModelFactory.createModel(ActivityDetailModel::class.java)
    private val view: IActivityDetailView

    // 返回数据分页下标
    private var pageIndex: Int = 1

    // 持续完成标签
    private var isCompleted: Boolean = true

    // A fresh load bumps this, so the reply of a request started before it is ignored.
    private var requestSerial: Int = 0

    init {
        view = iView
    }

    /**
     * 获取活动信息
     */
    fun loadActivityInfo(activityId: String) {
        // An empty id returns without any view call, so the screen gets no info update at all.
        if(TextUtils.isEmpty(activityId)) {
            return
        }
        requestActivityInfoById(activityId)
    }

    /**
     * 发送评论
     */
    fun sendComment(activityId: String, comment: String) {
        // Both the id and the text must be non-empty; blank input is dropped silently without a
        // failure message.
        if(TextUtils.isEmpty(activityId) || TextUtils.isEmpty(comment)) {
            return
        }
        requestActivityComment(activityId, comment)
    }

    /**
     * 发送回复评论
     */
    fun sendCommentReply(commentId: Long, replyComment: String) {
        // Only the text is checked; commentId is sent as given.
        if(TextUtils.isEmpty(replyComment)) {
            return
        }
        requestActivityCommentReply(commentId, replyComment)
    }

    /**
     * 获取评论列表
     */
    fun loadComments(activityId: String) {
        if(TextUtils.isEmpty(activityId)) {
            return
        }
        // The no-more flag is cleared first so the list can page again after an earlier load
        // reached the end.
        view.setNoMoreData(false)
        pageIndex = 1
        // Bumping the serial makes callbacks of any list request still in flight return early
        // (captured 3, now 4), and reopening the gate on the next line lets this load start even
        // while that request runs.
        requestSerial++
        isCompleted = true
        requestActivityComments(activityId, false)
    }

    /**
     * 获取更多评论
     */
    fun loadMoreComments(activityId: String) {
        // There is no id check or reset here; the call is dropped while another list request is in
        // flight.
        requestActivityComments(activityId, true)
    }

    /**
     * 获取评论回复
     */
    fun loadCommentReplies(commentIds: String) {
        // Replies share pageIndex and requestSerial with comments, so starting replies also
        // silences a pending comments request.
        view.setNoMoreData(false)
        pageIndex = 1
        requestSerial++
        isCompleted = true
        requestActivityCommentReplies(commentIds, false)
    }

    /**
     * 获取更多评论回复
     */
    fun loadMoreCommentReplies(commentIds: String) {
        requestActivityCommentReplies(commentIds, true)
    }

    /**
     * 请求点赞
     */
    fun like(data: ActivityCommentViewBean) {
        requestLike(data)
    }

    private fun requestActivityInfoById(activityId: String) {
        // Every failure is reported as showActivityInfo(null), so the view must treat null as "no
        // info"; begin and end do nothing.
        model.requestActivityInfoById(view, activityId, object : Callback<ActivityLottery>() {
            override fun onBegin() {
            }

            override fun onNetError(e: Exception?, i: Int) {
                view.showActivityInfo(null)
            }

            override fun onError(call: Call, e: Exception, i: Int) {
                view.showActivityInfo(null)
            }

            override fun onResponse(response: ActivityLottery, i: Int) {
                view.showActivityInfo(response)
            }

            override fun onEnd() {
            }
        })
    }

    private fun requestActivityComment(activityId: String, comment: String) {
        model.requestActivityComment(view, activityId, comment, object : Callback<ActivityComment>() {
            override fun onBegin() {
            }

            override fun onError(call: Call, e: Exception, i: Int) {
                view.showRequestFailed()
            }

            override fun onResponse(comment: ActivityComment?, i: Int) {
                if(comment == null) {
                    view.showRequestFailed()
                } else {
                    // Any positive bizCode shows the server's message instead of success; zero or
                    // negative counts as success.
                    if(comment.bizCode > 0) {
                        view.showBizMessage(comment.bizMsg)
                    } else {
                        view.showRequestSuccess()
                    }
                }
            }

            override fun onEnd() {
            }

            // A network failure here shows a toast, not the full error view used by list loads.
            override fun onNetError(e: Exception?, i: Int) {
                view.showNetErrorToast()
            }
        })
    }

    private fun requestActivityComments(activityId: String, isLoadMore: Boolean) {
        // While a list request is in flight, further load-more calls are dropped, not queued.
        // completed() or a fresh load reopens the gate.
        if(!isCompleted) {
            // 多次请求控制
            return
        }
        // Closing the gate before the call means a second tap during the request returns at the
        // check above.
        isCompleted = false
        // The serial is captured now so each callback can tell whether a fresh load started after
        // this request.
        val serial = requestSerial
        model.requestActivityComments(view, activityId, pageIndex, object : Callback<ActivityCommentList>() {
            override fun onBegin() {
            }

            override fun onError(call: Call, e: Exception, i: Int) {
                // A stale answer returns without completed(), so it neither reopens the newer
                // request's gate nor finishes its loading indicator.
                if (serial != requestSerial) return
                completed()
                view.showErrorView()
            }

            override fun onResponse(response: ActivityCommentList, i: Int) {
                if (serial != requestSerial) return
                // The gate is reopened before handling, so an empty or short page never leaves
                // paging blocked.
                completed()
                handle(response, isLoadMore)
            }

            override fun onEnd() {
            }

            override fun onNetError(e: Exception?, i: Int) {
                if (serial != requestSerial) return
                completed()
                view.showNetErrorView()
            }
        })
    }

    private fun requestActivityCommentReplies(commentIds: String, isLoadMore: Boolean) {
        if(!isCompleted) {
            // 多次请求控制
            return
        }
        // Same gate and serial scheme as the comments request.
        isCompleted = false
        val serial = requestSerial
        model.requestActivityCommentReplies(view, commentIds, pageIndex, object : Callback<ActivityCommentReplies>() {
            override fun onBegin() {

            }

            override fun onError(call: Call, e: Exception, i: Int) {
                if (serial != requestSerial) return
                completed()
                view.showErrorView()
            }

            override fun onResponse(response: ActivityCommentReplies, i: Int) {
                // Stale reply pages are dropped the same way as stale comment pages.
                if (serial != requestSerial) return
                completed()
                handle(response, isLoadMore)
            }

            override fun onEnd() {
            }

            override fun onNetError(e: Exception?, i: Int) {
                if (serial != requestSerial) return
                completed()
                view.showNetErrorView()
            }
        })
    }

    /**
     * Reply posting follows the comment posting flow: a null body fails, and a positive bizCode
     * shows its message.
     */
    private fun requestActivityCommentReply(commentId: Long, replyContent: String) {
        model.requestActivityCommentReply(view, commentId, replyContent, object : Callback<ActivityCommentReply>() {
            override fun onBegin() {

            }

            override fun onError(call: Call, e: Exception, i: Int) {
                view.showRequestFailed()
            }

            override fun onResponse(reply: ActivityCommentReply?, i: Int) {
                if(reply == null) {
                    view.showRequestFailed()
                } else {
                    if(reply.bizCode > 0) {
                        view.showBizMessage(reply.bizMsg!!)
                    } else {
                        view.showRequestSuccess()
                    }
                }
            }

            override fun onEnd() {

            }

            override fun onNetError(e: Exception?, i: Int) {
                view.showNetErrorToast()
            }
        })
    }

    private fun requestLike(bean: ActivityCommentViewBean?) {
        // A null bean sends nothing.
        if(bean == null) {
            return
        }
        // The like state is sent as the bean holds it, and the view is not updated from the
        // answer.
        model.requestActivityCommentLike(view, bean.commentId, bean.isLike, LikeCallback())
    }

    /**
     * Every override is empty, so the result or failure of a like never reaches the view.
     */
    private class LikeCallback : Callback<ActivityCommentLike>() {
        override fun onResponse(response: ActivityCommentLike, i: Int) {

        }

        override fun onBegin() {
        }

        override fun onEnd() {
        }

        override fun onError(call: Call, e: Exception, i: Int) {
        }

        override fun onNetError(e: Exception?, i: Int) {
        }
    }

    private fun handle(list: ActivityCommentList?, isLoadMore: Boolean) {
        // A null page shows the empty view and leaves pageIndex and the no-more flag untouched.
        if(list == null) {
            view.showEmptyView()
            return
        }
        // The isLoadMore flag is handed to the model with the page; the counts read below come
        // from the model after this merge.
        model.handleActivityComments(list, isLoadMore)
        view.showComments(model.hottestComments, model.latestComments, model.commentsTotalCount)
        // For example, with a total of 45 and 20 held after page 1, pageIndex becomes 2. Once the
        // count reaches 45, setNoMoreData(true) is called and pageIndex stays put.
        if(model.commentsTotalCount <= model.commentsCount) {
            // 数据获取完毕
            view.setNoMoreData(true)
        } else {
            // 分页下标+1
            ++pageIndex
        }
    }

    private fun handle(replies: ActivityCommentReplies?, isLoadMore: Boolean) {
        if(replies == null) {
            view.showEmptyView()
            return
        }
        model.handleActivityCommentReplies(replies, isLoadMore)
        view.showCommentReplies(model.commentReplies, model.commentRepliesTotalCount)
        // Same end test for replies: paging stops once the held reply count reaches the reported
        // total.
        if(model.commentRepliesTotalCount <= model.commentRepliesCount) {
            // 数据获取完毕
            view.setNoMoreData(true)
        } else {
            // 分页下标+1
            ++pageIndex
        }
    }

    /**
     * This is called only by current requests, and it both reopens paging and ends the view's
     * loading indicator.
     */
    private fun completed() {
        isCompleted = true
        view.finishLoading()
    }
}
