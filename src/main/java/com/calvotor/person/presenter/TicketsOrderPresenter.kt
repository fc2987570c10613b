/*
 * Drives a paged list of ticket orders: each page is requested and handed to the model, and when
 * the orders name cinemas a second request for their brief info follows before the list is shown.
 * The isCompleted flag lets only one chain run at a time; it is cleared when a request starts and
 * set again only through dismissLoadingMoreDialog. pageIndex is shared by first loads, which reset
 * it, and load-more, which steps it forward and back.
 */
package com.calvotor.person.presenter

import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.QueryOrderByUserBean
import com.calvotor.person.model.ITicketsOrderModel
import com.calvotor.person.model.TicketsOrderModel
import com.calvotor.person.view.ITicketsOrderView
import okhttp3.Call

class TicketsOrderPresenter(private val iView: ITicketsOrderView) {

    /**
     * Holds state between calls: handleOrderList and handleCinemaBrief fill it, and
     * displayOrderListView reads orderList, cinemaMap and isLoadMore back from it.
     */
    private val iModel: ITicketsOrderModel = ModelFactory.createModel(TicketsOrderModel::class.java)
    /**
     * True while no request chain is running; loadData and loadMore do nothing while it is false.
     */
    private var isCompleted: Boolean = true
    /**
     * Page to request next, starting at 1.
     */
    private var pageIndex: Int = 1

    @JvmOverloads
    fun loadData(isShowLoading: Boolean = true) {
        if (isCompleted) {
            pageIndex = 1
            requestOrderList(isShowLoading, false)
        }
    }

    fun loadMore() {
        if (isCompleted) {
            // The page is raised before the request, and every failure or empty answer on a
            // load-more lowers it again, so page 3 failing leaves pageIndex at 2 and the next
            // loadMore asks for 3 again.
            pageIndex++
            requestOrderList(false, true)
        }
    }

    private fun requestOrderList(isShowLoading: Boolean, isLoadMore: Boolean) {
        isCompleted = false
        iModel.requestOrderList(iView, pageIndex, object : Callback<QueryOrderByUserBean>() {
            override fun onBegin() {
                if (isShowLoading) {
                    iView.showLoading()
                }
            }

            override fun onResponse(dataBean: QueryOrderByUserBean?, id: Int) {
                // A null body or a missing orderInf counts as empty.
                if (dataBean?.orderInf != null) {
                    // 处理数据
                    iModel.handleOrderList(dataBean.orderInf!!, isLoadMore)
                    // 请求影院
                    val cinemaIds = iModel.cinemaIds
                    // TextUtils.isEmpty is true for null or "", so with no cinema ids the second
                    // request is skipped and the list is shown at once.
                    if (TextUtils.isEmpty(cinemaIds)) {
                        dismissLoadingMoreDialog(isShowLoading)
                        // 显示订单列表
                        displayOrderListView()
                    } else {
                        requestCinemaBrief(cinemaIds, isShowLoading, isLoadMore)
                    }
                } else {
                    if (isLoadMore) pageIndex--
                    dismissLoadingMoreDialog(isShowLoading)
                    iView.showEmpty()
                }
            }

            override fun onEnd() {
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                if (isLoadMore) pageIndex--
                dismissLoadingMoreDialog(isShowLoading)
                iView.showError()
            }

            override fun onNetError(e: Exception?, id: Int) {
                if (isLoadMore) pageIndex--
                dismissLoadingMoreDialog(isShowLoading)
                iView.showNetError()
            }
        })
    }

    private fun requestCinemaBrief(cinemaIds: String, isShowLoading: Boolean, isLoadMore: Boolean) {
        iModel.requestCinemaBrief(iView, cinemaIds, object : Callback<CinemaBriefInfo>() {
            override fun onBegin() {
            }

            override fun onResponse(dataBean: CinemaBriefInfo?, id: Int) {
                if (dataBean == null) {
                    return
                }
                // 处理数据
                iModel.handleCinemaBrief(dataBean, isLoadMore)
                // The list is shown only once at least one cinema brief is held. The request ends
                // first, so the last page's no-more mark is not undone by it.
                if (iModel.cinemaMap.size > 0) {
                    dismissLoadingMoreDialog(isShowLoading)
                    // 显示订单列表
                    displayOrderListView()
                }
            }

            override fun onEnd() {
                // Ends what onResponse did not: null bodies and failures.
                if (!isCompleted) dismissLoadingMoreDialog(isShowLoading)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                iView.showError()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showNetError()
            }
        })
    }

    private fun dismissLoadingMoreDialog(isShowLoading: Boolean) {
        // Loading is dismissed only if it was shown, but completion is marked in every case.
        if (isShowLoading) {
            iView.dismissLoading()
        }
        markCompleted()
    }

    private fun displayOrderListView() {
        val uiList = iModel.orderList
        // An empty list after processing shows the empty state instead of refreshing the list.
        if (uiList.isNotEmpty()) {
            // The model's isLoadMore tells whether a further page may exist; the last page tells
            // the list to ask for no more.
            if (!iModel.isLoadMore) {
                iView.loadingComplete()
            }
            iView.refreshUI(uiList)
        } else {
            iView.showEmpty()
        }
    }

    private fun markCompleted() {
        // Reopens loadData and loadMore; setNoMore is sent to the view on every completion,
        // success or failure.
        isCompleted = true
        iView.setNoMore()
    }
}
