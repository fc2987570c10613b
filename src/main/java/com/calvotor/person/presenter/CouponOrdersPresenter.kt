/*
 * Loads a paged list of coupon orders and shows it, an empty state or an error through the view. A
 * busy flag, isCompleted, blocks loadData and loadMore while a request is in flight, and it is
 * cleared when a response or error arrives. The model owns the accumulated list: each response
 * goes to handleOrderList, and the presenter then reads the list back with getData to decide what
 * to show.
 */
package com.calvotor.person.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CouponOrderListBean
import com.calvotor.person.model.CouponsOrderModel
import com.calvotor.person.model.ICouponsOrderModel
import com.calvotor.person.view.ICouponsOrderView
import okhttp3.Call

class CouponOrdersPresenter(private val iView: ICouponsOrderView) {

    private val iModel: ICouponsOrderModel = ModelFactory.createModel(CouponsOrderModel::class.java)
    /**
     * True when no request is pending; it is set to false when a request starts and back to true
     * in completed().
     */
    private var isCompleted = true
    private var pageIndex: Int = 1

    /**
     * This is the single place that clears the busy flag and hides the loading indicator; every
     * callback path reaches it through dismissLoadingMoreDialog.
     */
    private fun completed() {
        isCompleted = true
        iView.hideLoading()
    }

    private fun dismissLoadingMoreDialog(isShowLoading: Boolean) {
        if (isShowLoading) {
            iView.dismissLoadingMore()
        }
        completed()
    }

    /**
     * 显示影券订单列表
     */

    private fun displayOrderListView() {
        val dataList = iModel.getData()
        if (dataList.isNotEmpty()) {
            if (!iModel.getIsLoadMore()) {
                iView.showFooter()
            }
            iView.showOrders(dataList)
        } else {
            iView.showEmpty()
        }
    }

    /**
     * 加载页面数据
     */
    @JvmOverloads
    fun loadData(isShowLoading: Boolean = true) {
        if (isCompleted) {
            // A reload always restarts at page 1, and handleOrderList receives isLoadMore false
            // for it.
            pageIndex = 1
            requestOrderList(isShowLoading, false)
        }
    }

    /**
     * 底部加载更多
     */
    fun loadMore() {
        if (isCompleted) {
            // The page is advanced before the request and rolled back in both error callbacks, so
            // a failed load-more asks for the same page again.
            pageIndex++
            requestOrderList(false, true)
        }
    }

    /**
     * 请求影券订单列表数据
     */
    private fun requestOrderList(isShowLoading: Boolean, isLoadMore: Boolean) {
        isCompleted = false
        iModel.requestOrderList(iView, pageIndex, object : Callback<CouponOrderListBean>() {
            override fun onBegin() {
                if (isShowLoading) {
                    iView.showLoading()
                }
            }

            override fun onResponse(response: CouponOrderListBean?, id: Int) {
                // A null response or null saleOrders shows the empty state, even during load-more,
                // and the model's list is left unchanged.
                if (response?.saleOrders != null) {
                    iModel.handleOrderList(response.saleOrders!!, isLoadMore)
                    dismissLoadingMoreDialog(isShowLoading)
                    displayOrderListView()
                } else {
                    dismissLoadingMoreDialog(isShowLoading)
                    iView.showEmpty()
                }
            }

            override fun onNetError(exception: Exception?, id: Int) {
                if (isLoadMore) {
                    pageIndex--
                }
                dismissLoadingMoreDialog(isShowLoading)
                iView.showNetError()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                if (isLoadMore) {
                    pageIndex--
                }
                dismissLoadingMoreDialog(isShowLoading)
                iView.showError()
            }

            // Loading is hidden in completed() instead, so nothing happens here.
            override fun onEnd() {

            }
        })
    }
}
