/*
 * Shows the comment list for one activity and lets the user post a comment, like a comment, open a
 * comment's replies and, when enabled, share the activity. Launch extras are copied once by
 * getData into plain fields, and loading, sharing, posting and opening replies all read those
 * fields later. The screen only asks ActivityDetailPresenter for work (load, load more, like,
 * send), and the presenter answers through the IActivityDetailView callbacks. Those callbacks
 * switch between the list, empty, error and fail layouts and push comment lists into the adapter.
 * initTitle reads isCanShare, so it relies on getData having already run.
 */
package com.calvotor.activities.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.library.widgets.dialog.PublishView
import com.library.widgets.dialog.ShareView
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.dramevik.ActivityLottery
import com.mx.dramevik.ShareParam
import com.mx.sellebex.Constant
import com.mx.navigation.ActivityClassNames
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.ActivityStatistics
import com.mx.beldelix.BundleArgs
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.LoginUtils
import com.mx.obrora.BaseTitleView
import com.mx.obrora.BaseTitleView.ActionType
import com.mx.obrora.BaseTitleView.TitleType
import com.mx.obrora.NormalTitleView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.calvotor.activities.R
import com.calvotor.activities.adapter.ActivityCommentsAdapter
import com.calvotor.activities.presenter.ActivityDetailPresenter
import com.calvotor.activities.view.IActivityDetailView
import com.calvotor.activities.viewbean.ActivityCommentViewBean
import com.calvotor.film.activity.BaseMvpActivity
import java.io.Serializable

/**
 * Acts both as the presenter's view and as the click listener for the comment button.
 */
class ActivityCommentsActivity: BaseMvpActivity(), View.OnClickListener, IActivityDetailView {

    private lateinit var recyclerView: XRecyclerView
    private lateinit var adapter: ActivityCommentsAdapter
    private lateinit var presenter: ActivityDetailPresenter
    /**
     * Created on the first comment tap and reused afterwards, so clearing and dismissing after a
     * successful send act on that same dialog.
     */
    private var publishView: PublishView ?= null
    /**
     * Set only from the launching intent; it decides whether the title bar's share action is
     * shown.
     */
    private var isCanShare = false
    /**
     * The launch bundle is kept so it can be handed unchanged to the replies page.
     */
    private var bundle: Bundle ?= null

    private lateinit var dataEmpty: View
    private lateinit var comment: TextView

    /**
     * Every presenter call here (first page, refresh, load more, send) uses this id as the
     * activity key.
     */
    private var activityId = ""
    /**
     * Used only as the id sent with share statistics, separately from activityId.
     */
    private var commendId = ""
    private var browserUrl = ""
    private var imgUrl = ""
    private var title = ""
    /**
     * These three share strings stay empty unless the intent enables sharing.
     */
    private var shareImage = ""
    private var shareMessage = ""
    private var shareName = ""

    override fun initVariable() {
        mPageLabel = "ActivityDetail"
        presenter = ActivityDetailPresenter(this)
        getData(intent)
    }

    private fun getData(intent: Intent?) {
        if (intent != null) {
            activityId = intent.getStringExtra(Constant.ACTIVITY_ID)
            commendId = intent.getStringExtra(Constant.COMMEND_ID)
            // Browser URL, image URL and title come from a nested bundle, and each falls back to
            // an empty string when the bundle or its key is missing.
            bundle = intent.getBundleExtra(BundleArgs.Keys.getBundleKey())
            browserUrl = bundle?.getString(BundleArgs.Keys.getBrowserUrlKey()) ?: ""
            imgUrl = bundle?.getString(BundleArgs.Keys.getImgUrlKey()) ?: ""
            title = bundle?.getString(BundleArgs.Keys.getTitleKey()) ?: ""
            // Share extras are read only when this flag is true, so with sharing off the share
            // fields keep their empty defaults.
            isCanShare = intent.getBooleanExtra(Constant.getIsCanShareKey(), false)
            if (isCanShare) {
                shareImage = intent.getStringExtra(Constant.SHARE_IMAGE_ID)
                shareMessage = intent.getStringExtra(Constant.SHARE_MESSAGE_ID)
                shareName = intent.getStringExtra(Constant.SHARE_NAME_ID)
            }
        }
    }

    override fun loadData() {
        // Requests the first page; pull-to-refresh makes the same call, while paging uses
        // loadMoreComments.
        presenter.loadComments(activityId)
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_activity_comment_list)
        initTitle()
        initView()
    }

    private fun initTitle() {
        // TYPE_BACK logs a back-click event and then finishes. TYPE_OTHER, which is the share
        // action, opens the share sheet. Any other action type does nothing.
        val titleView = NormalTitleView(this@ActivityCommentsActivity, findView(R.id.nav), TitleType.TITLE_BACK_TEXT_OTHER,
                object : BaseTitleView.OnActionListener {
                    override fun onAction(actionType: ActionType) {
                        if (ActionType.TYPE_BACK == actionType) {
                            UmengStatUtils.onEventWithMap(getContext(), StatEvent.StatPage.backClick())
                            finish()
                        } else if (ActionType.TYPE_OTHER == actionType) {
                            gotoShare()
                        }
                    }
                })

        titleView.setBackText(resources.getString(R.string.ic_titlebar_back))
        titleView.setTitleContent(resources.getString(R.string.comment_title))
        titleView.setOtherContent(resources.getString(R.string.ic_event_share))
        // The share action appears only if isCanShare already holds the intent's value at this
        // point.
        titleView.showOther(isCanShare)
    }

    private fun initView() {
        dataEmpty = findView(R.id.loading_data_empty_layout)
        comment = findViewById(R.id.comment)
        comment.setOnClickListener(this)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this@ActivityCommentsActivity)
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setLoadingMoreEnabled(true)
        adapter = ActivityCommentsAdapter(this@ActivityCommentsActivity)
        adapter.setOnItemClickListener(object : ActivityCommentsAdapter.ViewHolder.OnItemClickListener {
            override fun onClick(v: View, data: ActivityCommentViewBean, index: Int) {
                // A tap on the like view likes that comment. Any other click the adapter reports
                // for an item opens that comment's replies page.
                if (v.id == R.id.like_value) {
                    UmengStatUtils.onEventWithMap(getContext(), StatEvent.StatPage.likeClick())
                    presenter.like(data)
                } else {
                    UmengStatUtils.onEventWithMap(getContext(), StatEvent.StatPage.replyClick())
                    gotoCommentReplyPage(data)
                }
            }
        })
        recyclerView.adapter = adapter
        recyclerView.setLoadingListener(object: XRecyclerView.LoadingListener {
            override fun onRefresh() {
                presenter.loadComments(activityId)
            }

            override fun onLoadMore() {
                presenter.loadMoreComments(activityId)
            }
        })
    }

    override fun requestData() {
        UmengStatUtils.onPageStart(this,StatEvent.StatPage.activityDetailPage())
    }

    override fun stop() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.activityDetailPage())
    }

    override fun destroy() {

    }

    override fun unLoadData() {

    }

    /**
     * Hides the list and shows the network error layout. Tapping that layout reruns loadData,
     * which reloads the first page.
     */
    override fun showNetErrorView() {
        displayRecyclerView(false)
        LoadingHelper.showErrorLayout(this, R.id.loading_network_error_layout, object : View.OnClickListener {
            override fun onClick(v: View) {
                loadData()
            }
        })
    }

    /**
     * Same as the network error case, but it uses the data-fail layout.
     */
    override fun showLoadingFailedView() {
        displayRecyclerView(false)
        LoadingHelper.showFailLayout(this, R.id.loading_data_fail_layout, object : View.OnClickListener {
            override fun onClick(v: View) {
                loadData()
            }
        })
    }

    /**
     * Only reveals the empty layout and leaves the list's visibility as the caller set it.
     */
    override fun showDataEmptyView() {
        displayDataEmptyView(true)
    }

    override fun showSendNetErrorView() {

    }

    override fun showSendFailedView() {
        showMessage(getString(R.string.comment_publish_failed))
    }

    /**
     * On success the draft is cleared and the dialog is closed. Then, 2000 ms later, a task posted
     * on the window's decor view reloads the first page.
     */
    override fun showSendSuccessView() {
        publishView?.clear()
        publishView?.dismiss()
        showMessage(getString(R.string.comment_publish_success))
        window.decorView.postDelayed(object : Runnable{
            override fun run() {
                presenter.loadComments(activityId)
            }
        }, 2000)
    }

    override fun showActivityInfoView(lottery: ActivityLottery?) {

    }

    /**
     * The list is made visible first. If both lists are empty, the empty layout is shown instead.
     * Otherwise each list replaces the adapter's matching list only when it is non-empty, so an
     * empty hot list keeps the hot comments already shown. For example, hot=[] and latest=[a, b]
     * updates only the new-comment list before the refresh.
     */
    override fun showActivityCommentsView(hottestComments: List<ActivityCommentViewBean>, latestComments: List<ActivityCommentViewBean>, totalCount: Int) {
        displayRecyclerView(true)
        if (hottestComments.isEmpty() && latestComments.isEmpty()) {
            showDataEmptyView()
        } else {
            displayDataEmptyView(false)
            if (hottestComments.isNotEmpty()) {
                adapter.setHotCommentList(hottestComments)
            }
            if (latestComments.isNotEmpty()) {
                adapter.setNewCommentList(latestComments)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun showActivityCommentRepliesView(commentReplies: List<ActivityCommentViewBean>, replyTotalCount: Int) {

    }

    /**
     * Ends the refresh and load-more indicators together, so one call covers whichever request was
     * running.
     */
    override fun loadingComplete() {
        recyclerView.refreshComplete()
        recyclerView.loadMoreComplete()
    }

    /**
     * Passes the presenter's flag straight to the list's paging state.
     */
    override fun setNoMore(noMore: Boolean) {
        recyclerView.setNoMore(noMore)
    }

    private fun displayRecyclerView(isShow: Boolean) {
        recyclerView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Visibility of the empty layout is delegated to LoadingHelper.
     */
    private fun displayDataEmptyView(isShow: Boolean) {
        LoadingHelper.setViewVisible(dataEmpty, isShow)
    }

    /**
     * Only the comment button is handled here. When LoginUtils.logging returns true, the tap ends
     * before any event is logged or the publish dialog opens.
     */
    override fun onClick(v: View) {
        if (v == comment) {
            if (LoginUtils.logging(this)) {
                return
            }
            UmengStatUtils.onEventWithMap(getContext(), StatEvent.StatPage.commentClick())
            alertPublishView()
        }
    }

    /**
     * The result reaches the publish dialog only while it is showing. Both Tencent calls then
     * receive the same result through listeners whose every callback is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (publishView?.isShowing == true) {
            publishView?.onActivityResult(requestCode, resultCode, data)
        }
        val channelListener = object : IUiListener {
            override fun onComplete(response: Any?) {}

            override fun onError(error: UiError?) {}

            override fun onCancel() {}
        }
        Tencent.handleResultData(data, channelListener)
        Tencent.onActivityResultData(requestCode, resultCode, data, object : IUiListener {
            override fun onComplete(response: Any?) {}

            override fun onError(error: UiError?) {}

            override fun onCancel() {}
        })
    }

    private fun alertPublishView() {
        if (publishView == null) {
            // All three publish overloads route to publishComment, and the bitmap variant passes
            // no image.
            publishView = PublishView(this@ActivityCommentsActivity, object: PublishView.PublishListener{
                override fun publish(msg: String) {
                    publishComment(msg, null)
                }

                override fun publish(msg: String, imgUrl: String) {
                    publishComment(msg, imgUrl)
                }

                override fun publish(msg: String, bitmap: Bitmap) {
                    publishComment(msg, null)
                }
            })
        }
        publishView?.show()
    }

    // Only the text is sent; imgUrl is not passed on to the presenter.
    private fun publishComment(msg: String, imgUrl: String ?= null) {
        UmengStatUtils.onEventWithMap(getContext(), StatEvent.StatPage.publishClick())
        presenter.sendComment(activityId, msg)
    }

    /**
     * Share parameters come from the launch fields: the URL from browserUrl and the title from
     * shareName. The image comes from shareImage, or from the bundle's imgUrl when shareImage is
     * empty; for example, with shareImage empty and imgUrl set, imgUrl is used. A single message
     * string is set for QQ, Weibo and the default channel.
     */
    private fun gotoShare() {
        val shareView = ShareView(this, ShareView.ShareType.SHARE_TYPE_NORMAL)
        val shareParam = ShareParam()
        shareParam.setShareUrl(browserUrl)
        shareParam.setShareTitle(shareName)
        if (!TextUtils.isEmpty(shareImage))
            shareParam.setShareImageUrl(shareImage)
        else
            shareParam.setShareImageUrl(imgUrl)
        shareParam.setShareMessageQQ(shareMessage)
        shareParam.setShareMessageWeiBo(shareMessage)
        shareParam.setShareMessage(shareMessage)
        shareView.setShareParam(shareParam)
        shareView.show()
        // The listener is attached after show(). It is one shared field, so every share sheet
        // opened here reports to the same handler.
        shareView.setEventListener(eventListener)
    }

    /**
     * Each of the four named channels sends two records: a share statistic made of commendId and a
     * channel label, and a click event tagged with activityId. Any other event type is ignored.
     */
    private val eventListener = object : ShareView.OnEventListener {
        override fun onEvent(type: ShareView.EventType) {
            when (type) {
                ShareView.EventType.EVENT_TYPE_WE_CHAT_FRIEND -> {
                    ActivityStatistics.submitActivityDetailShare(commendId, "wechat")
                    UmengStatUtils.clickEvent(getContext(), StatEvent.StatPage.wechatFriendShare(), UmengStatUtils.getMap(Constant.getActivityIdTag(), activityId))
                }
                ShareView.EventType.EVENT_TYPE_WE_CHAT_TIMELINE -> {
                    ActivityStatistics.submitActivityDetailShare(commendId, "WeChatMoments")
                    UmengStatUtils.clickEvent(getContext(), StatEvent.StatPage.wechatTimelineShare(), UmengStatUtils.getMap(Constant.getActivityIdTag(), activityId))
                }
                ShareView.EventType.EVENT_TYPE_QQ -> {
                    ActivityStatistics.submitActivityDetailShare(commendId, "QQ")
                    UmengStatUtils.clickEvent(getContext(), StatEvent.StatPage.qqShare(), UmengStatUtils.getMap(Constant.getActivityIdTag(), activityId))
                }
                ShareView.EventType.EVENT_TYPE_WEI_BO -> {
                    ActivityStatistics.submitActivityDetailShare(commendId, "weibo")
                    UmengStatUtils.clickEvent(getContext(), StatEvent.StatPage.weiboShare(), UmengStatUtils.getMap(Constant.getActivityIdTag(), activityId))
                }
                else -> {}
            }
        }
    }

    /**
     * The replies page receives the tapped comment and the same launch bundle this page received,
     * which may be null if none was passed.
     */
    private fun gotoCommentReplyPage(data: ActivityCommentViewBean) {
        val intent = Intent()
        // The cast throws ClassCastException unless ActivityCommentViewBean is Serializable. The
        // comment travels under the key the replies page reads.
        intent.putExtra(Constant.activityCommentKey, data as Serializable)
        intent.putExtra(BundleArgs.Keys.getBundleKey(), this@ActivityCommentsActivity.bundle)
        // Navigation goes through JumpManager with a class name from ActivityClassNames rather
        // than a direct class reference.
        JumpManager.getActivityNavigator().jumpToActivity(this@ActivityCommentsActivity, ActivityClassNames.getCommentRepliesActivity(), intent)
    }

}
