/*
 * Shows one category of messages, chosen by an int extra, as a list that grows a page at a time as
 * the user scrolls to the bottom. loadData starts from page one through refreshData, and each
 * load-more asks requestMessageInfos for the next page. Results go through the callback's
 * dealResponse into dealDatas, which fills the adapter and decides whether more pages exist. The
 * two flags isFish and isLoadFished are shared by these methods: one stops requests once every
 * item has arrived, the other drops requests while one is still pending. Tapping an item may open
 * a scroll dialog and always reports a statistics event.
 */
package com.calvotor.person.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.MessageInfos
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.ScrollDialog
import com.mx.obrora.TitleOfNormalView
import com.calvotor.person.R
import com.calvotor.person.adapter.MessageCenterDetailInfoListAdapter

import java.util.HashMap

import okhttp3.Call

/**
 * The screen's lifecycle runs through the BaseActivity hooks; only initVariable, createView and
 * loadData do work here.
 */
class MessageDetailInfoListActivity : BaseActivity() {
    /**
     *  是否加载完毕，加载完毕之后，loadingMore无效，在加载完毕之前为了不重复加载，
     *  loadingMore前要判断是否加载完成
     */
    var isFish: Boolean = false
    /**
     * 当前列表是否加载完成，在loadingMore和Refresh之前，先判断是否加载完成，
     * 不加载完成，说明正在加载，不能进行操作
     */
    var isLoadFished: Boolean = false
    /**
     * Content length at which a tapped message opens the scroll dialog: 41 characters opens it, 40
     * does not.
     */
    val SHOWDIALOG_SIZE: Int = 40
    /**
     * Sent as pageSize, and also used in dealDatas to work out how many items the loaded pages
     * cover.
     */
    val PAGE_SIZE: Int = 10
    /**
     * Chooses the title and is sent as the type parameter; defaults to 1 when the extra is absent.
     */
    var msgType = 1
    /**
     * The page the next request asks for. It advances only in dealDatas after a page that leaves
     * more items, so a failed or rejected page is asked for again.
     */
    var pageIndex = 1
    lateinit var adapter: MessageCenterDetailInfoListAdapter

    override fun initVariable() {
        msgType = intent.getIntExtra("key_msg_type", 1)
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_msg_center_detail_info)
        initTitle()
        initView()
    }

    private lateinit var titleOfNormalView: TitleOfNormalView

    /**
     * 初始化标题栏
     */
    fun initTitle() {
        val rootView = getView<View>(R.id.title_msg_center)
        titleOfNormalView = TitleOfNormalView(this, rootView,
                BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    finish()
                }
            }
        })
        val backString = resources.getString(
                R.string.ic_titlebar_back)
        titleOfNormalView.setBackText(backString)
        // Only these three values set a title text; any other msgType leaves the title content as
        // the layout has it.
        if(msgType == AppConstants.getOneValue()) {
            titleOfNormalView.setTitleContent(resources.getString(R.string.msg_center_os))
        } else if(msgType == AppConstants.getTwoValue()) {
            titleOfNormalView.setTitleContent(resources.getString(R.string.msg_center_activity))
        } else if(msgType == AppConstants.getThreeValue()) {
            titleOfNormalView.setTitleContent(resources.getString(R.string.msg_center_user))
        }
    }

    fun initView() {
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<XRecyclerView>(R.id.recyclerView).setLayoutManager(mLayoutManager)
        // Pull-to-refresh is off, so the empty onRefresh below never does anything, and only
        // load-more drives paging.
        findViewById<XRecyclerView>(R.id.recyclerView).setPullRefreshEnabled(false)
        findViewById<XRecyclerView>(R.id.recyclerView).setLoadingMoreEnabled(true)
        adapter = MessageCenterDetailInfoListAdapter(this)
        adapter.setOnItemClickListener(object : MessageCenterDetailInfoListAdapter.OnItemClickListener {
            override fun onClick(data: MessageInfos.MessageItem) {
                var  dialog = ScrollDialog(getActivityContext())
                // The dialog is shown only for long content; the statistics call runs for every
                // tap.
                if (data.content.length > SHOWDIALOG_SIZE) {
                    dialog.showScrollDlg(data.title, data.content)
                }
                PersonStatistics.reportMessageList()
            }

        })
        findViewById<XRecyclerView>(R.id.recyclerView).setAdapter(adapter)
        findViewById<XRecyclerView>(R.id.recyclerView).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
            }

            // Passes the current pageIndex; requestMessageInfos drops the call if all pages are
            // loaded or a request is pending.
            override fun onLoadMore() {
                requestMessageInfos(pageIndex)
            }
        })

    }

    override fun loadData() {
        refreshData()
    }

    override fun unLoadData() {

    }

    override fun requestData() {

    }

    override fun destroy() {

    }

    override fun stop() {
    }

    /**
     * 从第一页重新请求数据
     */
    private fun refreshData() {
        findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(false)
        pageIndex = 1
        isFish = false
        // Must be true before requesting, or the pending-request guard in requestMessageInfos
        // would drop this first call.
        isLoadFished = true
        requestMessageInfos(pageIndex)
    }

    /**
     * 请求接口获取数据
     */
    fun requestMessageInfos(page: Int) {
        // Nothing more is fetched once dealDatas has marked the end; only refreshData clears this
        // flag.
        if (isFish) {
            return
        }
        if (!isLoadFished) {
            return
        }
        // Cleared here, set back in dealResponse, onError and onNetError, so overlapping load-more
        // calls are ignored until one of them runs.
        isLoadFished = false
        val map: HashMap<String, String> = HashMap();
        map.put("deviceToken", PrefsManager.getInstance().getString(AppConstants.getJgPushRegistrationIdKey()))
        map.put("pageIndex", page.toString())
        map.put("pageSize", PAGE_SIZE.toString())
        map.put("json", "true")
        map.put("type", msgType.toString())
        // The response is parsed as MessageInfos; onBegin and onEnd wrap the request to show and
        // hide loading.
        OKHttpManager.getWithParams("", ServiceUrls.getMessageListUrl(), map, object : Callback<MessageInfos>() {
            override fun onResponse(response: MessageInfos?, id: Int) {
                dealResponse(response as MessageInfos, id);
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                LogManager.e("加载失败：" + e.toString())
                isLoadFished = true
                findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
                findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()

                // Retry asks for the same page again; this works because the error path has
                // already reset isLoadFished.
                LoadingHelper.showFailLayout(this@MessageDetailInfoListActivity, R.id.loading_data_fail_layout, View.OnClickListener {
                    requestMessageInfos(page)
                })
            }

            override fun onBegin() {
                // Only the first page shows the full loading view, so load-more relies on the
                // list's own footer.
                if (page == 1) {
                    LoadingHelper.showLoading(this@MessageDetailInfoListActivity)
                }
            }

            override fun onNetError(e: Exception?, id: Int) {
                isLoadFished = true
                findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
                findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
                LoadingHelper.showErrorLayout(this@MessageDetailInfoListActivity, R.id.loading_network_error_layout, View.OnClickListener {
                    requestMessageInfos(page)
                })

            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            fun dealResponse(response: MessageInfos, id: Int) {
                // The flag is reset and the list's indicators stopped before the data is handled,
                // even when dealDatas later returns early on a bizCode error.
                isLoadFished = true
                findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
                findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
                dealDatas(response)
            }

        })
    }

    /**
     * 处理重新加载的消息列表
     */
    fun dealDatas(datas: MessageInfos) {
        // A nonzero bizCode keeps pageIndex and the list as they are, so the next load-more asks
        // for the same page.
        if (datas.bizCode != 0) {
            ToastUtils.show(datas.bizMsg)
            return
        }
        // The field pageIndex still names the page just received, because it only advances below.
        if (pageIndex == 1) {
            adapter.clear()
        }
        if (datas.message != null) {
            adapter.addData(datas.message!!)
        }

        // With totalCount 0 the check below also holds (0 <= 10), so the empty view comes with the
        // list marked ended.
        if (pageIndex == 1 && datas.totalCount == 0) {
            LoadingHelper.showEmptyLayout(this, R.id.loading_data_empty_layout, true)
        }

        // Compares totalCount with the items covered so far (pageIndex * PAGE_SIZE): with
        // totalCount 7 the list is marked ended and no further requests are sent; with 25,
        // pageIndex goes from 1 to 2 for the next load-more.
        if (datas.totalCount <= pageIndex * PAGE_SIZE) {
            findViewById<XRecyclerView>(R.id.recyclerView).setNoMore(true)
            isFish = true
        } else {
            pageIndex++
        }
    }

}
