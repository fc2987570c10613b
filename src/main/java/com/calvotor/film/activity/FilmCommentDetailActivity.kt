/*
 * Shows one film comment with its paged list of replies and lets a signed-in user post a new
 * reply. The intent supplies the comment and film id, and the pull-to-refresh list fetches pages
 * through requestCommentReplys, whose results onGetCommentReplys appends to the list the adapter
 * shares. The flags isFinish and isRequestFinish and the counter requestSeq together stop
 * overlapping or pointless page requests and drop stale responses. Posting goes through onClick
 * into requestSubmitReply, and both back paths return the comment, with its updated reply count,
 * as the activity result.
 */
package com.calvotor.film.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.StringUtils2.StringUtils
import com.mx.UserManager
import com.mx.dramevik.CommentReply
import com.mx.dramevik.CommentReplyListResponse
import com.mx.dramevik.CommentReplyResponse
import com.mx.dramevik.FilmComment
import com.mx.sellebex.Constant
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CityHolder
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.calvotor.film.R
import com.calvotor.film.adapter.FilmCommentReplyListAdapter
import okhttp3.Call

/**
 * 类描述：影评回复页面
 */
class FilmCommentDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Reply input, capped at MAX_LENGTH characters by the text watcher; the send button is enabled
     * only while it holds text.
     */
    private lateinit var editText: EditText
    private lateinit var recyclerView: XRecyclerView
    /**
     * Backing list shared with the adapter; it is cleared only when page 1 arrives, so rows from a
     * later page are appended.
     */
    private lateinit var list: MutableList<CommentReply>
    private lateinit var adapter: FilmCommentReplyListAdapter
    /**
     * The comment whose replies are shown; its tweetId keys both requests and its commentCount is
     * updated after a successful post.
     */
    private lateinit var bean: FilmComment
    private lateinit var btnSend: Button
    /**
     * Set once the loaded count equals the server total; refreshCommentReplys resets it, so only a
     * refresh can fetch again afterwards.
     */
    private var isFinish = false
    /**
     * True when no page request is pending; requestCommentReplys returns early while it is false,
     * so load-more cannot stack requests.
     */
    private var isRequestFinish = false
    /**
     * Incremented for each page request; callbacks whose captured seq differs from it belong to a
     * superseded request and are ignored.
     */
    private var requestSeq = 0
    /**
     * Next page to fetch, 1-based; it becomes 1 on refresh and advances only when a page brings
     * replies.
     */
    private var pageIndex = 0
    private val PAGE_SIZE = 20
    private val MAX_LENGTH = 200
    private lateinit var titleOfNormal: TitleOfNormalView
    var movieId = ""

    override fun initVariable() {
        // Both extras are read without checks, so a missing or wrongly typed bean fails here.
        bean = intent.getSerializableExtra(Constant.extraKeyBeanKey) as FilmComment
        movieId = intent.getStringExtra(Constant.FILM_ID)
        list = mutableListOf()
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_film_comment_detail)
        initView()
        initTitle()
    }

    /**
     * 作用：获取页面控件实例
     */
    private fun initView() {
        editText = findViewById(R.id.send_edit)
        btnSend = findViewById(R.id.send_btn)
        recyclerView = findViewById(R.id.comment_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter receives the activity as click listener, which is how taps on reply rows
        // reach onClick with id reply_value.
        adapter = FilmCommentReplyListAdapter(this, list, this, bean)
        recyclerView.adapter = adapter
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                refreshCommentReplys()
            }

            override fun onLoadMore() {
                // Load-more asks for pageIndex, which already points past the last page received.
                requestCommentReplys(pageIndex)
            }
        })
        btnSend.setOnClickListener(this)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val content = s.toString()
                if (TextUtils.isEmpty(content)) {
                    btnSend.isEnabled = false
                } else {
                    // 超出最大长度时截断
                    if (content.length !in 1..MAX_LENGTH) {
                        editText.setText(content.substring(0, MAX_LENGTH))
                    }
                    btnSend.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Returning false leaves the keyboard's default handling in place after the send action is
        // forwarded to the button handler.
        editText.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onClick(btnSend)
            }
            false
        }

        editText.setOnClickListener(this)
    }

    /**
     * 作用：初始化标题栏
     */
    private fun initTitle() {
        val view = findViewById<View>(R.id.title_layout)
        titleOfNormal = TitleOfNormalView(this, view, BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                when (actionType) {
                    // Same result as onBackPressed: the caller gets the possibly updated comment
                    // back.
                    BaseTitleView.ActionType.TYPE_BACK -> {
                        UmengStatUtils.onEventWithMap(activityContext, StatEvent.StatPage.commentDetailBack())
                        val intent = Intent()
                        intent.putExtra(Constant.extraKeyBeanKey, bean)
                        setResult(Constant.modeZero, intent)
                        finish()
                    }
                    else -> {}
                }
            }
        })
        titleOfNormal.titleContent = getString(R.string.reply_comment)
    }

    override fun loadData() {
        // Initial load always starts from page 1 through the same reset as pull-to-refresh.
        refreshCommentReplys()
    }

    override fun unLoadData() {

    }

    override fun requestData() {
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.commentDetailPage())
    }

    override fun stop() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.commentDetailPage())
    }

    override fun destroy() {

    }

    /**
     * 从第一页重新加载
     */
    private fun refreshCommentReplys() {
        // isRequestFinish is forced true so a refresh goes out even while an older page request is
        // pending; requestSeq then makes that older request's callbacks ignored.
        isFinish = false
        isRequestFinish = true
        pageIndex = 1
        recyclerView.setNoMore(false)
        requestCommentReplys(pageIndex)
    }

    /**
     * b is the page to fetch. It returns without a request when the comment has no id, all replies
     * are loaded, or another request is pending.
     */
    fun requestCommentReplys(b: Int) {

        if (bean.tweetId == 0L) {
            LogManager.w("tweet id is empty")
            return
        }
        if (isFinish) {
            return
        }
        if (!isRequestFinish) {
            return
        }
        isRequestFinish = false
        // The seq captured here lets each callback below check whether a newer request has
        // replaced this one.
        val seq = ++requestSeq
        val map = HashMap<String, String>()
        map["commentIds"] = bean.tweetId.toString() + ""
        map["pageIndex"] = b.toString() + ""
        map["pageSize"] = PAGE_SIZE.toString() + ""
        map["movieId"] = movieId

        // onBegin is not seq-checked, so every request shows the loading view; onEnd of the
        // current request hides it and ends both refresh and load-more indicators.
        OKHttpManager.getWithParams(this, ServiceUrls.commentReplyListUrl(), map,
                object : Callback<CommentReplyListResponse>() {
                    override fun onBegin() {
                        LoadingHelper.showLoading(this@FilmCommentDetailActivity)
                    }

                    override fun onNetError(e: Exception?, id: Int) {
                        if (seq != requestSeq) return
                        isRequestFinish = true
                        // The retry reruns with the same page number b, since pageIndex was not
                        // advanced by the failed request.
                        LoadingHelper.showNetError(this@FilmCommentDetailActivity, R.id.loading_network_error_layout, View.OnClickListener { requestCommentReplys(b) })
                    }

                    override fun onResponse(response: CommentReplyListResponse, id: Int) {
                        if (seq != requestSeq) return
                        isRequestFinish = true
                        onGetCommentReplys(response)
                    }

                    override fun onEnd() {
                        if (seq != requestSeq) return
                        LoadingHelper.hideLoading()
                        recyclerView.refreshComplete()
                        recyclerView.loadMoreComplete()
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        if (seq != requestSeq) return
                        isRequestFinish = true
                        LoadingHelper.showDataFail(this@FilmCommentDetailActivity, R.id.loading_data_fail_layout, View.OnClickListener { requestCommentReplys(b) })
                    }
                })
    }

    private fun onGetCommentReplys(response: CommentReplyListResponse) {
        // Only the first replyInfo entry is used; an empty outer list shows the empty state
        // without changing pageIndex or isFinish.
        if (!(response.replyInfo.isNotEmpty())) {
            LoadingHelper.showEmpty(this, R.id.loading_data_empty_layout, true)
            return
        }
        val replyInfoBean = response.replyInfo[0]
        val data = replyInfoBean.replyInfoList

        if (data.isNotEmpty()) {

            // For page 1 the old rows are dropped, so a refresh replaces the list instead of
            // duplicating it.
            if (pageIndex == 1) {
                if (list.size > 0) {
                    list.clear()
                }
            }

            list.addAll(data)

            adapter.notifyDataSetChanged()
            val totalCount = replyInfoBean.totalCount
            // Exact equality ends paging: with totalCount 45, pages of 20, 20 and 5 give sizes 20,
            // 40, 45, and the third sets isFinish with pageIndex then 4.
            if (totalCount == list.size) {
                isFinish = true
                recyclerView.setNoMore(true)
            }
            // Advanced only after a non-empty page, so a failed or empty request is retried with
            // the same index.
            pageIndex++
        } else {
            // An empty page leaves isFinish false, so a later load-more requests the same page
            // again.
            LoadingHelper.showEmpty(this, R.id.loading_data_empty_layout, true)
        }
    }

    private fun requestSubmitReply(tweetId: Long, content: String) {
        // The stat event is sent on every send attempt, before the id and content checks.
        UmengStatUtils.onEventWithMap(activityContext, StatEvent.StatPage.commentDetailSendReply())
        if (tweetId == 0L) {
            return
        }

        if (StringUtils.isEmpty(content)) {
            return
        }
        val map = HashMap<String, String>()
        map["commentId"] = tweetId.toString() + ""
        map["replyContent"] = content

        OKHttpManager.postWithParams(this, ServiceUrls.commentReplyUrl(), map,
                object : Callback<CommentReplyResponse>() {
                    override fun onBegin() {
                        LoadingHelper.showLoading(this@FilmCommentDetailActivity)
                    }

                    override fun onNetError(e: Exception?, id: Int) {
                        ToastUtils.show(R.string.network_invisiable)
                    }

                    override fun onResponse(response: CommentReplyResponse, id: Int) {
                        // bizCode 0 means success; any other code only shows the server's bizMsg
                        // when it has one.
                        if (response.bizCode == 0) {
                            // Uses the same empty-state helper as the list code, with false
                            // instead of the true passed when no replies arrived.
                            LoadingHelper.showEmpty(this@FilmCommentDetailActivity, R.id.loading_data_empty_layout, false)

                            // The new reply is built locally from the sent text and the current
                            // user's profile, with the send time taken on this device.
                            val reply = CommentReply()
                            reply.replyId = response.replyId
                            reply.replyContent = content

                            val info = UserManager.instance.getUserInfo()
                            val avatarUrl = info?.avatarUrl ?: ""
                            reply.replyUserUrl = avatarUrl
                            val nickName = info?.nickName ?: ""
                            reply.replyUserName = nickName
                            reply.replyTime = System.currentTimeMillis()

                            adapter.addItem(reply)
                            // Scrolls to the top of the list after the new reply is added.
                            recyclerView.scrollToPosition(0)
                            editText.setText("")

                            // The server's replyNum becomes the comment's count, which the adapter
                            // shows and the activity result carries back.
                            bean.commentCount = response.replyNum
                            adapter.updateCommentCount(bean.commentCount)
                        } else {
                            if (!StringUtils.isEmpty(response.bizMsg)) {
                                ToastUtils.show(response.bizMsg)
                            }
                        }
                    }

                    override fun onEnd() {
                        LoadingHelper.hideLoading()
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        ToastUtils.show(R.string.comment_reply_fail)
                    }
                })
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.send_btn) {
            LogManager.e("点击了发送")
            // Sending needs a signed-in user; otherwise the login screen opens and the text stays
            // in the input.
            if (!UserManager.instance.isLogin()) {
                JumpManager.instance.jumpToActivity(this, CityHolder.loginPath)
                return
            }
            val tweetId = bean.tweetId
            requestSubmitReply(tweetId, editText.text.toString())
        } else if (id == R.id.reply_value) {
            UmengStatUtils.onEventWithMap(activityContext, StatEvent.StatPage.commentDetailReplyItem())
            if (!UserManager.instance.isLogin()) {
                JumpManager.instance.jumpToActivity(this, CityHolder.loginPath)
                return
            }
            // The tapped view carries its CommentReply as tag; the cast fails if another object is
            // stored there.
            val reply = v.tag as CommentReply
            editText.requestFocus()

            // The input is replaced with the formatted reply-to prefix, and the cursor goes to its
            // end so the user types after it.
            val replyName = String.format(getString(R.string.comment_reply_to), reply.replyUserName)
            editText.setText(replyName)
            editText.setSelection(replyName.length)
            DeviceIdUtils.showSoftKeyboard(this, editText)
        } else if (id == R.id.send_edit) {
            UmengStatUtils.onEventWithMap(activityContext, StatEvent.StatPage.commentDetailInput())
        }
    }

    /**
     * Puts the comment, with any updated count, into the result before the default back handling
     * finishes the activity.
     */
    override fun onBackPressed() {
        UmengStatUtils.onEventWithMap(activityContext, StatEvent.StatPage.commentDetailBack())
        val intent = Intent()
        intent.putExtra(Constant.extraKeyBeanKey, bean)
        setResult(Constant.modeZero, intent)
        super.onBackPressed()
    }


}
