/*
 * Drives the coupon exchange screens by turning view requests into CouponsModel calls and routing
 * the callback results back to an ICouponsView. setView must be called first, because every
 * request method runs inside view?.let and does nothing while view is null. Coupon lists are paged
 * with pageIndex and PAGE_SIZE: pageIndex resets on refresh and advances on load-more. Separate
 * callback classes get the view and, for most of them, this presenter. The inline callbacks read
 * results from model fields that the model's handle methods fill in.
 */
package com.calvotor.mall.presenter

import android.os.SystemClock
import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CommonResult
import com.mx.dramevik.CouponDetail
import com.mx.dramevik.CouponsOrder
import com.mx.dramevik.CouponsOrderDetail
import com.mx.sellebex.OrderStatusConstants
import com.calvotor.mall.MallResources
import com.calvotor.mall.model.CouponsModel
import com.calvotor.mall.view.ICouponsView
import okhttp3.Call

/**
 * 类描述 卖品兑换券控制层
 */
class CouponsPresenter {

    private var view: ICouponsView? = null
    val iModel: CouponsModel = ModelFactory.createModel(CouponsModel::class.java)
    private val PAGE_SIZE = 20
    private var isCompleted = true
    /**
     * Pages start at 1. A refresh sets this to 1 and each load-more raises it before the request,
     * so a refresh followed by two load-mores asks for page 3.
     */
    private var pageIndex = 1

    fun setView(view: ICouponsView) {
        this.view = view
    }

    fun loadCouponsForMall(cinemaId: String?) {
        if (cinemaId == null) return

        view?.let {
            // The mall entry always asks for page 1 with 5 items, and it neither reads nor changes
            // pageIndex.
            iModel?.requestCoupons(it, cinemaId, 1, 5, MallCouponsLoadCallback(it, this, cinemaId))
        }
    }

    fun loadCoupons(cinemaId: String?, isShowLoading: Boolean = false) {
        // Both a null id and an empty id return without any request.
        if (cinemaId == null || TextUtils.isEmpty(cinemaId)) return
        fetchCoupons(cinemaId, isShowLoading, false)
    }

    fun loadMoreCoupons(cinemaId: String?) {
        if (cinemaId == null || TextUtils.isEmpty(cinemaId)) return
        fetchCoupons(cinemaId, false, isNextPage = true)
    }

    /**
     * loadCoupons passes its isShowLoading flag as isLoadMore, and loadMoreCoupons passes false.
     * The flag is handed on to CouponsRefreshCallback together with isNextPage.
     */
    private fun fetchCoupons(activityId: String, isLoadMore: Boolean, isNextPage: Boolean) {
        view?.let {
            if (isNextPage) {
                pageIndex++
            } else {
                pageIndex = 1
            }
            iModel?.requestCoupons(it, activityId, pageIndex, PAGE_SIZE,
                    CouponsRefreshCallback(it, this, isNextPage, activityId, isLoadMore))
        }
    }

    fun loadCouponDetail(activityId: String?) {
        if (activityId == null) return

        view?.let {
            iModel?.requestCouponDetail(it, activityId, object : Callback<CouponDetail>() {
                override fun onBegin() {
                    it.showLoadingDialog()
                }

                override fun onEnd() {
                    it.dismissLoading()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    it.showError()
                }

                override fun onNetError(e: Exception?, id: Int) {
                    it.showNetError()
                }

                override fun onResponse(response: CouponDetail?, id: Int) {
                    // handleCouponDetail fills couponDetails, inventoryQuantity and canBuy. The
                    // list being empty or not decides between showing coupons and the empty state.
                    iModel!!.handleCouponDetail(response)
                    if (iModel.couponDetails.isNotEmpty()) {
                        it.showCoupons(iModel.couponDetails, iModel.inventoryQuantity, iModel.canBuy)
                    } else {
                        it.showEmpty()
                    }
                }
            })
        }
    }

    fun createCouponsOrder(cinemaId: String?, goodsItems: String, amount: Int) {
        if (cinemaId == null) return
        view?.let {
            iModel?.requestCreateCouponsOrder(it, cinemaId, goodsItems, object : Callback<CouponsOrder>() {
                override fun onBegin() {
                    it.showLoading()
                }

                override fun onEnd() {
                    it.dismissLoading()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    it.showToast(it.getString(MallResources.string.order_failure))
                }

                override fun onNetError(e: Exception?, id: Int) {
                    it.showToast(it.getString(MallResources.string.order_failure))
                }

                override fun onResponse(response: CouponsOrder?, id: Int) {
                    // If the model sets an orderId, success is shown with the amount given by the
                    // caller. Otherwise a toast shows the server's bizMsg, or the order_failure
                    // string when that is null. Inside the elvis branch, it still refers to the
                    // view, because the inner lambda names its parameter id.
                    iModel!!.handleCouponsOrder(response)
                    iModel.orderId?.let {id ->
                        it.showOrderSuccess(id, amount)
                    }?: it.showToast(response?.bizMsg ?: it.getString(MallResources.string.order_failure))
                }
            })
        }
    }

    /**
     * The loading indicator is dismissed only when one was shown, but the load is always marked
     * finished.
     */
    fun dismissLoadingMoreDialog(isShowLoading: Boolean) {
        if (isShowLoading) view?.dismissLoading()
        onLoadFinished()
    }

    private fun onLoadFinished() {
        // This resets isCompleted and then tells the view that loading has finished.
        isCompleted = true
        view?.showLoadFinished()
    }

    fun loadRefundingDetail(orderId: String?) {
        if (orderId == null) return
        view?.let {
            iModel?.requestRefundingDetail(it, orderId, RefundingDetailCallback(it, this, orderId))
        }
    }

    fun displayCouponsOrderDetailView(couponsOrderDetail: CouponsOrderDetail) {
        // Each of the five known order statuses maps to one display state. Any other status falls
        // through the when, and nothing is shown.
        when (couponsOrderDetail.orderStatus) {
            OrderStatusConstants.ORDER_STATUS_REFUNDING -> {
                view?.showCouponsOrderDetail(couponsOrderDetail, CouponsOrderDetailState.REFUNDING)
            }
            OrderStatusConstants.ORDER_STATUS_REFUND_SUCCESS -> view?.showCouponsOrderDetail(couponsOrderDetail, CouponsOrderDetailState.REFUND_SUCCESS)
            OrderStatusConstants.ORDER_STATUS_REFUND_FAILED -> view?.showCouponsOrderDetail(couponsOrderDetail, CouponsOrderDetailState.REFUND_FAILED)
            OrderStatusConstants.ORDER_STATUS_BUY_SUCCESS -> view?.showCouponsOrderDetail(couponsOrderDetail, CouponsOrderDetailState.BUY_SUCCESS)
            OrderStatusConstants.ORDER_STATUS_FAILURE -> view?.showCouponsOrderDetail(couponsOrderDetail, CouponsOrderDetailState.BUY_FAILED)
        }
    }

    fun refundCouponsOrder(orderId: String, goodsId: String, count: Int) {
        view?.let {
            // The nonce is the time since boot in nanoseconds, as text.
            val nonce = SystemClock.elapsedRealtimeNanos().toString()
            iModel?.requestRefundCouponsOrder(it, orderId, nonce, goodsId, count, RefundCouponsOrderCallback(it))
        }
    }

    fun loadCouponsOrderDetail(orderId: String?) {
        if (orderId == null) return
        view?.let {
            iModel?.requestCouponsOrderDetail(it, orderId, CouponsOrderDetailCallback(it, this, orderId))
        }
    }

    fun cancelCouponsOrder(orderId: String) {
        view?.let {
            iModel?.requestCancelCouponsOrder(it, orderId, object : Callback<CommonResult>() {
                override fun onBegin() {
                    it.showLoading()
                }

                override fun onEnd() {
                    it.dismissLoading()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    it.showError()
                }

                override fun onNetError(e: Exception?, id: Int) {
                    it.showNetError()
                }

                override fun onResponse(response: CommonResult?, id: Int) {
                    response?.let { result ->
                        if (result.bizCode == 0) {
                            it.showCancelSuccess()
                        } else {
                            it.showToast(result.bizMsg ?: "")
                        }
                    }
                }
            })
        }

    }

    /**
     * These are the display states that displayCouponsOrderDetailView passes to
     * showCouponsOrderDetail.
     */
    enum class CouponsOrderDetailState {
        BUY_SUCCESS, BUY_FAILED, REFUNDING, REFUND_SUCCESS, REFUND_FAILED
    }
}
