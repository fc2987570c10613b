/*
 * Shows one activity comment with its replies, and lets the user reply to it through a dialog.
 * getData reads the comment bean from the launching intent and keeps its id twice: as a Long for
 * sending replies and as a String for loading them. createView builds the title bar and the list.
 * loadData, pull-to-refresh and load-more all ask ActivityDetailPresenter for replies. The
 * presenter reports back through the IActivityDetailView callbacks, such as
 * showActivityCommentRepliesView, loadingComplete, setNoMore and the error views. A single
 * ReplyView is created on first use and reused, and a successful send reloads the list after one
 * second.
 */
package com.calvotor.activities.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.support.v7.widget.LinearLayoutManager
import com.library.widgets.dialog.ReplyView
import com.library.xrecyclerview.XRecyclerView
import com.mx.dramevik.ActivityLottery
import com.mx.sellebex.AppConstants
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.BrowserConstants
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.LoginUtils
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.calvotor.activities.R
import com.calvotor.activities.adapter.ActivityCommentRepliesAdapter
import com.calvotor.activities.presenter.ActivityDetailPresenter
import com.calvotor.activities.view.IActivityDetailView
import com.calvotor.activities.viewbean.ActivityCommentViewBean
import com.calvotor.film.activity.BaseMvpActivity

/**
 * 活动评论回复
 */
class ActivityCommentRepliesActivity
    : BaseMvpActivity(), View.OnClickListener, IActivityDetailView {

    private lateinit var presenter: ActivityDetailPresenter

    private lateinit var titleOfNormalView: TitleOfNormalView

    private lateinit var adapter: ActivityCommentRepliesAdapter

    private var replyView: ReplyView? = null

    // Falls back to 0 when the intent carries no comment bean; getData then sets commentIds to its
    // decimal text, so 1234L becomes "1234" and a missing bean gives "0".
    private var commentId: Long = 0
    // Id of the main comment's author; alertReplyView compares it with a tapped reply's userId to
    // decide whether the hint names someone.
    private var commentUserId: Int = 0

    // Main comment shown by the adapter above the replies; its replyNum is overwritten with the
    // server total on each non-empty load.
    private var activityComment: ActivityCommentViewBean? = null
    private var title: String = ""
    private var browserUrl: String = ""
    private var imgUrl: String = ""

    // Key passed to every load and load-more request, so it must be filled by getData before
    // loadData or the list listener runs.
    private var commentIds: String = ""

    private var commentUserName: String = ""

    private lateinit var dataEmpty: View
    private lateinit var comment: TextView
    private lateinit var recyclerView: XRecyclerView

    /**
     * 初始化变量
     */
    override fun initVariable() {
        presenter = ActivityDetailPresenter(this)
        // Every presenter call in this class reads commentId or commentIds, so these fields are
        // filled here from the intent first.
        getData(intent)
    }

    private fun getData(intent: Intent?) {
        if (intent != null) {
            // The safe cast yields null for a missing or differently typed extra, and the elvis
            // defaults below then apply.
            activityComment = intent
                    .getSerializableExtra(AppConstants.activityCommentKey) as? ActivityCommentViewBean

            commentId = activityComment?.commentId ?: 0L
            commentIds = commentId.toString()
            commentUserId = activityComment?.userId ?: 0
            commentUserName = activityComment?.userName ?: ""

            val bundleExtra = intent.getBundleExtra(BrowserConstants.EXTRA_BUNDLE)
            title = bundleExtra.getString(BrowserConstants.EXTRA_BROWSER_TITLE_TEXT)
            browserUrl = bundleExtra.getString(BrowserConstants.EXTRA_URL)
            imgUrl = bundleExtra.getString(BrowserConstants.EXTRA_IMAGE_URL)
        }

    }

    /**
     * 创建视图
     * @param savedInstanceState
     */
    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_activity_comment_replies)
        initTitle()
        initView()
    }

    private fun initTitle() {
        titleOfNormalView = TitleOfNormalView(
                this, findViewById<View>(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.OnActionListener {

                    override fun onAction(actionType: BaseTitleView.ActionType) {

                        // Only the back action is handled; the stat event is logged before finish
                        // so it is recorded while the activity is still alive.
                        if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                            UmengStatUtils
                                    .onEventWithMap(
                                            context,
                                            StatEvent.StatPage.commentReplyBack())
                            finish()
                        }
                    }
                })

        titleOfNormalView.setBackText(resources
                .getString(R.string.ic_titlebar_back))
        titleOfNormalView.setTitleContent(resources.getString(R.string.reply_comment))

    }

    private fun initView() {
        dataEmpty = findViewById(R.id.loading_data_empty_layout)
        comment = findViewById(R.id.comment)
        comment.setOnClickListener(this)
        recyclerView = findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // Both gestures are wired by the listener set below: refresh reloads the first page,
        // load-more asks for the next one, both with the same commentIds.
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setLoadingMoreEnabled(true)
        adapter = ActivityCommentRepliesAdapter(this)
        adapter.setOnItemClickListener(object : ActivityCommentRepliesAdapter.ViewHolder.OnItemClickListener {
            override fun onClick(v: View, data: ActivityCommentViewBean, position: Int) {
                when (v.id) {
                    R.id.like_value -> {
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.commentReplyLike())
                        presenter.like(data)
                    }
                    // Tapping the reply button or the reply text takes the same path; when
                    // LoginUtils.logging returns true the tap ends here without stats or dialog.
                    R.id.reply_value, R.id.comment_content -> {
                        if (LoginUtils.logging(this@ActivityCommentRepliesActivity)) {
                            return
                        }
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.commentReplyClick())
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.commentDialogShow())
                        alertReplyView(data)
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter)
        // Sets the header comment before any reply data arrives, so the main comment can appear
        // even while the reply list is loading.
        adapter.setMainComment(activityComment)
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                presenter.loadCommentReplies(commentIds)
            }

            override fun onLoadMore() {
                presenter.loadMoreCommentReplies(commentIds)
            }
        })
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        presenter.loadCommentReplies(commentIds)
    }

    /**
     * 页面统计开始
     */
    override fun requestData() {
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.commentRepliesPage())
    }

    /**
     * 页面统计结束
     */
    override fun unLoadData() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.commentRepliesPage())
    }

    override fun stop() {
        //nothing to do
    }

    override fun destroy() {
        //noting to do
    }

    /**
     * 显示网络错误
     */
    override fun showNetErrorView() {
        // Hides the list and shows the network error layout; its click handler calls loadData,
        // which requests the first page again.
        displayRecyclerView(false)
        LoadingHelper.showNetError(this@ActivityCommentRepliesActivity
                , R.id.loading_network_error_layout
                , View.OnClickListener {
            loadData()
        })
    }

    /**
     * 显示加载失败
     */
    override fun showLoadingFailedView() {
        displayRecyclerView(false)
        LoadingHelper.showLoadFailed(this@ActivityCommentRepliesActivity
                , R.id.loading_data_fail_layout
                , View.OnClickListener {
            loadData()
        })
    }

    /**
     * 展示数据为空视图
     */
    override fun showDataEmptyView() {
        // Only toggles the empty layout; the list's visibility and the adapter's current data are
        // left as they are.
        displayDataEmptyView(true)
    }

    // Part of IActivityDetailView that this screen does not use, so it does nothing here.
    override fun showActivityInfoView(response: ActivityLottery?) {}

    override fun showActivityCommentsView(hottestComments: List<ActivityCommentViewBean>, latestComments: List<ActivityCommentViewBean>, totalCount: Int) {}

    /**
     * 显示提交未成功
     */
    override fun showSendFailedView() {
        showMessage(getString((R.string.comment_reply_failed)))
    }

    /**
     * 显示提交成功
     */
    override fun showSendSuccessView() {
        // Clearing before dismissing means the reused dialog opens empty next time.
        replyView?.clear()
        replyView?.dismiss()
        showMessage(getString((R.string.comment_reply_success)))
        // The reload is posted on the window's decor view, so after 1000 ms it runs on the main
        // thread and refreshes the list with the new reply.
        window.decorView.postDelayed(object : Runnable {
            override fun run() {
                presenter.loadCommentReplies(commentIds)
            }
        }, 1000)
    }

    /**
     * 显示评论回复数据
     * @param commentReplies 数据源
     * @param replyTotalCount 回复总数
     */
    override fun showActivityCommentRepliesView(commentReplies: List<ActivityCommentViewBean>, replyTotalCount: Int) {
        displayRecyclerView(true)
        // With replies present, the header count, main comment and reply list are replaced
        // together and the whole adapter is redrawn. With an empty list only the empty view is
        // shown, and earlier adapter data stays in place.
        if (!commentReplies.isNullOrEmpty()) {
            displayDataEmptyView(false)
            activityComment?.replyNum = replyTotalCount
            adapter.setMainComment(activityComment)
            adapter.setCommentReplyList(commentReplies)
            adapter.notifyDataSetChanged()
        } else {
            showDataEmptyView()
        }
    }

    /**
     * 在加载更多过程中，加载完毕，请将这个方法的回调放在数据全部更新成功回调里面。
     */
    override fun loadingComplete() {
        // Both are called after every load, so whichever indicator, pull or load-more, is active
        // gets stopped.
        recyclerView.refreshComplete()
        recyclerView.loadMoreComplete()
    }

    /**
     * 设置已经全部加载完毕
     * @param noMore 是否没有更多数据
     */
    override fun setNoMore(noMore: Boolean) {
        recyclerView.setNoMore(noMore)
    }


    /**
     * 数据列表展示状态
     * @param visible
     */
    private fun displayRecyclerView(visible: Boolean) {
        recyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 数据为空状态
     * @param show
     */
    private fun displayDataEmptyView(show: Boolean) {
        LoadingHelper.setDataEmptyVisible(dataEmpty, show)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        // Only the bottom comment field is handled; passing null to alertReplyView gives the
        // generic hint for replying to the main comment.
        when (v) {
            comment -> {
                if (LoginUtils.logging(this@ActivityCommentRepliesActivity)) {
                    return
                }
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.commentReplyClick())
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.commentDialogShow())
                alertReplyView(null)
            }
        }
    }

    /**
     * 重写onActivityResult()
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog gets the result only while it is showing; the Tencent SDK is handed every
        // result, with a listener that ignores all outcomes.
        if (replyView?.isShowing == true) {
            replyView?.onActivityResult(requestCode, resultCode, data)
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, object : IUiListener {
            override fun onComplete(response: Any?) {}

            override fun onError(error: UiError?) {}

            override fun onCancel() {}
        })
    }

    /**
     * 显示回复对话框
     */
    private fun alertReplyView(data: ActivityCommentViewBean?) {
        val commentHint: String?
        if (data == null
                || commentUserId == data.userId) {
            commentHint = getString(R.string.comment_hint)
        } else {
            val replyUserName = data.userName
            val userName = if (replyUserName.isNullOrEmpty())
                getString(R.string.wanda_fans)
            else
                replyUserName
            commentHint = getString(R.string.comment_reply_hint_at
                    , ReplyView.KEY_AT, userName, ReplyView.KEY_BLANK)
        }
        // The dialog and its title are created once; the listener and hint below are set again on
        // every open so they match the latest tap.
        if (replyView == null) {
            replyView = ReplyView(this)
            replyView?.setTitle(getString(R.string.comment_dialog_title))
        }
        replyView?.setListener(object : ReplyView.ReplyListener {
            override fun reply(msg: String) {
                sendReply(msg, null)
            }

            override fun reply(msg: String, imgUrl: String) {
                sendReply(msg, imgUrl)
            }

            // All three overloads end in sendReply, and sendCommentReply receives only commentId
            // and msg. So the imgUrl and bitmap do not reach the presenter, and every reply
            // targets the main comment even when a reply was tapped.
            override fun reply(msg: String, bitmap: Bitmap) {
                sendReply(msg, null)
            }

            private fun sendReply(msg: String, imgUrl: String?) {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.commentReplySend())
                presenter.sendCommentReply(commentId, msg)
            }

        })
        replyView?.setHint(commentHint)
        replyView?.show()
    }

    // Interface callback left empty, so a network error while sending produces no message here.
    override fun showSendNetErrorView() {}
}
