/*
 * Pages through three order lists (the order-by-user list, coupon orders and card orders) by
 * sending requests through the model and passing the outcome to the view. Reset methods set
 * pageIndex to 1 and load-more methods increment it, then a private request method sends that
 * page. The isCompleted flag blocks any new load while a request is in flight, and
 * dismissLoadingMoreDialog releases it. The order-by-user list takes two calls: the order page,
 * then, when the model yields cinema ids, a cinema brief request before the list is shown.
 */
package com.calvotor.person.presenter

import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CardsOrders
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.CouponsOrders
import com.mx.dramevik.QueryOrderByUserBean
import com.calvotor.person.model.GoodsOrderModel
import com.calvotor.person.model.IGoodsOrderModel
import com.calvotor.person.view.IGoodsOrderView

class GoodsOrderPresenter(private val iView : IGoodsOrderView){

  private val iModel : IGoodsOrderModel
  /**
   * The 1-based page number sent with the next request. It is shared by all three lists, so a
   * load-more on one list after loading another continues from the other list's page count.
   */
  private var pageIndex = 1
  /**
   * True when no request is in flight. Each request method sets it false when sending, and
   * completed() sets it back to true. Every public load method does nothing while it is false, so
   * a refresh or load-more started during a request is dropped, not queued.
   */
  private var isCompleted = true


  init {

    iModel = ModelFactory.createModel(GoodsOrderModel::class.java)
  }


  @JvmOverloads
  fun loadData(isShowLoading: Boolean = true){
    if(isCompleted){
      pageIndex = 1
      requestOrderList(isShowLoading, false)
    }
  }

  fun loadMore(){
    if(isCompleted){
      // The page is incremented before the request, and a failed request decrements it again. For
      // example, on page 2 a failed load-more goes to 3 and back to 2, so the next attempt asks
      // for page 3 again.
      pageIndex++
      requestOrderList(false, true)
    }
  }

  fun loadCouponsOrders(isShowLoading: Boolean = true){
    if (isCompleted) {
      pageIndex = 1
      requestCouponsOrders(isShowLoading, false)
    }
  }

  fun loadMoreCouponsOrders(){
    if (isCompleted) {
      pageIndex++
      requestCouponsOrders(false, true)
    }
  }

  fun loadCardsOrders(isShowLoading: Boolean = true){
    if (isCompleted) {
      pageIndex = 1
      requestCardsOrders(isShowLoading, false)
    }
  }

  fun loadMoreCardsOrders(){
    if (isCompleted) {
      pageIndex++
      requestCardsOrders(false, true)
    }
  }

  /**
   * Ends a request: it hides the loading view only if this request showed it, then releases the
   * guard through completed(). If no callback of a request reaches this, isCompleted stays false
   * and every later load call returns without doing anything.
   */
  private fun dismissLoadingMoreDialog(isShowLoading: Boolean){
    if(isShowLoading){
      iView.hideLoading()
    }
    completed()
  }


//   显示订单列表信息
  private fun displayOrderListView(){
    val ordrList = iModel.orderList
    if (!ordrList.isEmpty()) {
      // hasMore false marks the last page, so the view is told before it receives the list.
      if(!iModel.hasMore){
        iView.loadingComplete()
      }
      iView.refreshUI(ordrList)
    } else {
      iView.showEmpty()
    }
  }

  /**
   * This is reached only through dismissLoadingMoreDialog. Besides freeing the guard, it calls
   * setNoMore on the view after each finished request, whether it succeeded or failed.
   */
  private fun completed() {
    isCompleted = true
    iView.setNoMore()
  }

  // 菜单会员卡支付订单列表
  private fun requestCardsOrders(isShowLoading: Boolean, isLoadMore: Boolean) {
    isCompleted = false
    iModel.requestCardsOrders(iView, pageIndex, object : com.dravenix.kotlinframe.net.okhttp.callback.Callback<CardsOrders>() {
      override fun onBegin() {
        if (isShowLoading)
        iView.showLoading()
      }

      override fun onNetError(e: Exception?, id: Int) {
        // A failed load-more undoes the increment, while a refresh leaves pageIndex at 1. Unlike
        // requestOrderList, the error callbacks here leave the dismissal to onEnd.
        if (isLoadMore) pageIndex--
        iView.showNetError()
      }

      override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
        if (isLoadMore) pageIndex--
        iView.showError()
      }

      override fun onEnd() {
        // If onResponse already ran dismissLoadingMoreDialog, isCompleted is true and this does
        // nothing. After onNetError or onError, it hides the loading view and frees the guard.
        if (!isCompleted) dismissLoadingMoreDialog(isShowLoading)
      }

      override fun onResponse(response: CardsOrders?, id: Int) {
        // The guard is released before the view is updated, so a load call made from inside
        // refreshOrdersView is not dropped. The view receives iModel.cardsOrders, not the raw
        // response.
        iModel.handleCardsOrders(response, isLoadMore)
        dismissLoadingMoreDialog(isShowLoading)
        if (!iModel.cardsOrders.isEmpty()) {
          if (!iModel.hasMore) {
            iView.loadingComplete()
          }
          iView.refreshOrdersView(iModel.cardsOrders)
        } else {
          iView.showEmpty()
        }


      }
    })
  }

  // 零食订单列表
  private fun requestCouponsOrders(isShowLoading: Boolean, isLoadMore: Boolean) {
    isCompleted = false
    // Follows the same pattern as requestCardsOrders: failures roll back pageIndex and leave the
    // dismissal to onEnd, and success frees the guard before refreshing the view.
    iModel.requestCouponsOrders(iView, pageIndex, object : com.dravenix.kotlinframe.net.okhttp.callback.Callback<CouponsOrders>() {
      override fun onBegin() {
        if (isShowLoading)
        iView.showLoading()
      }

      override fun onNetError(e: Exception?, id: Int) {
        if (isLoadMore) pageIndex--
        iView.showNetError()
      }

      override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
        if (isLoadMore) pageIndex--
        iView.showError()
      }

      override fun onEnd() {
        if (!isCompleted) dismissLoadingMoreDialog(isShowLoading)
      }

      override fun onResponse(response: CouponsOrders?, id: Int) {
        iModel.handleCouponsOrders(response, isLoadMore)
        dismissLoadingMoreDialog(isShowLoading)
        if (iModel.couponsOrders.isNotEmpty()) {
          if (!iModel.hasMore) {
            iView.loadingComplete()
          }
          iView.refreshCouponsOrdersView(iModel.couponsOrders)
        } else {
          iView.showEmpty()
        }

      }
    })
  }

  // 请求订单信息列表
  private fun requestOrderList(isShowLoading: Boolean, isLoadMore: Boolean){
    // The guard stays held across the order request and, when needed, the follow-up cinema brief
    // request. This path calls dismissLoadingMoreDialog only when no brief request is made.
    isCompleted = false
    iModel.requestOrderList(iView, pageIndex, object : Callback<QueryOrderByUserBean>() {
      override fun onBegin() {
        if (isShowLoading)
        iView.showLoading()
      }

      // onEnd is empty for this request, so each error callback dismisses the loading and frees
      // the guard itself.
      override fun onNetError(e: Exception?, id: Int) {
        if (isLoadMore) pageIndex--
        dismissLoadingMoreDialog(isShowLoading)
        iView.showNetError()
      }

      override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
        if (isLoadMore) pageIndex--
        dismissLoadingMoreDialog(isShowLoading)
        iView.showError()
      }

      override fun onEnd() {

      }

      override fun onResponse(response: QueryOrderByUserBean?, id: Int) {
        // A null response or a null orderInf is shown as the empty view.
        if(response?.orderInf != null){
          iModel.handleOrderList(response?.orderInf!!, isLoadMore)
          val cinemaIds = iModel.cinemaIds
          // TextUtils.isEmpty is true for null or "", so with no cinema ids the list is shown at
          // once. Otherwise, display waits for requestCinemaBrief.
          if(TextUtils.isEmpty(cinemaIds)){
            dismissLoadingMoreDialog(isShowLoading)
            displayOrderListView()
          }else{
            requestCinemaBrief(cinemaIds, isShowLoading, isLoadMore)
          }
        }else{
          dismissLoadingMoreDialog(isShowLoading)
          iView.showEmpty()
        }
      }

    })
  }

  /**
   * This is the second step of requestOrderList. It fetches brief info for the cinemaIds from the
   * model and passes isLoadMore on to handleCinemaBrief.
   */
  private fun requestCinemaBrief(cinemaIds: String, isShowLoading: Boolean, isLoadMore: Boolean) {
    iModel.requestCinemaBrief(iView, cinemaIds, object : Callback<CinemaBriefInfo>() {
      override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
        iView.showError()
      }

      override fun onNetError(e: Exception?, id: Int) {
        iView.showNetError()
      }

      override fun onResponse(response: CinemaBriefInfo?, id: Int) {
        // A null response shows nothing here; onEnd then hides the loading view and frees the
        // guard.
        if(response == null){
          return
        }
        iModel.handleCinemaBrief(response!!, isLoadMore)
        // The list is only displayed when at least one cinema was mapped. The request ends
        // first, so the last page's no-more mark is not undone by it.
        if (iModel.cinemaMap.size > 0) {
          dismissLoadingMoreDialog(isShowLoading)
          displayOrderListView()
        }
      }

      override fun onBegin() {

      }

      override fun onEnd() {
        // Covers every path of the brief request that did not display the list, including both
        // errors and an empty cinemaMap.
        if (!isCompleted) dismissLoadingMoreDialog(isShowLoading)
      }

    })
  }

}
