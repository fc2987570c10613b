/*
 * Drives a paged snack list: it loads a cinema's sale categories, fetches snack pages for the
 * chosen category, and adds snacks to the shopping cart through the model. requestSnackCategory
 * saves the cinemaId that later snack requests use, and refreshGoodsList resets paging before
 * fetching. pageIndex and isCompleted are shared between requestSnacks, onGetSnacks and completed.
 * This keeps one snack request running at a time and moves to the next page only while more items
 * remain.
 */
package com.calvotor.mall.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.SnackCategoryResponse
import com.mx.dramevik.SnacksResponse
import com.mx.sellebex.AppConstants
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.model.GoodsListModel
import com.calvotor.mall.model.IGoodsListModel
import com.calvotor.mall.view.IGoodsListView
import okhttp3.Call

class GoodsListPresenter(private val iView: IGoodsListView) {
    private val iModel: IGoodsListModel
    /**
     * Stays empty until requestSnackCategory gets a non-empty id.
     */
    private var cinemaId = ""
    /**
     * Starts at 1 and only goes up after a page that leaves the list short of snackCount.
     */
    private var pageIndex = 1
    private var saleCategoryId = 0
    /**
     * False while a snack request is in flight; completed sets it back to true.
     */
    private var isCompleted = true

    fun refreshGoodsList(saleCategoryId: Int) {
        // If a request is still running, requestSnacks returns early, and the reset page and
        // category apply to the next call.
        iView.setNoMoreData(false)
        pageIndex = 1
        this.saleCategoryId = saleCategoryId
        requestSnacks(false)
    }

    fun requestSnackCategory(cinemaId: String) {
        if (cinemaId.isEmpty()) {
            LogManager.d("cinemaId is empty")
            return
        }
        this.cinemaId = cinemaId
        iModel.requestSnackCategory(this, cinemaId, object : Callback<SnackCategoryResponse>() {
            override fun onBegin() {
                iView.showLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                iView.showCategoryError()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showNetError()
            }

            override fun onEnd() {
                iView.hideLoading()
            }

            override fun onResponse(response: SnackCategoryResponse, id: Int) {
                iView.onCategoryLoaded()
                onGetSnackCategory(response)
            }
        })
    }

    /**
     * The model keeps the category list, and the view is handed the model's copy.
     */
    private fun onGetSnackCategory(response: SnackCategoryResponse) {
        iModel.setGoodsTypeList(response.saleCategoryList)
        iView.showGoodsTypes(iModel.getGoodsTypeList())
    }

    fun requestSnacks(isLoadMore: Boolean) {
        // Drops overlapping calls, for example a load-more during a refresh.
        if (!isCompleted) return
        isCompleted = false
        iModel.requestSnacks(iView, cinemaId, pageIndex, saleCategoryId, object : Callback<SnacksResponse>() {
            override fun onBegin() {
                iView.showLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                iView.showSnacksError()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showSnacksNetError()
            }

            override fun onEnd() {
                // onEnd reopens the guard and ends the view's refresh state whether the request
                // succeeded or not.
                completed()
            }

            override fun onResponse(response: SnacksResponse, id: Int) {
                iView.onSnacksLoaded()
                onGetSnacks(response, isLoadMore)
            }
        })
    }

    private fun onGetSnacks(response: SnacksResponse, isLoadMore: Boolean) {
        // Page 1 clears the accumulated snacks, so a refresh replaces the list.
        if (pageIndex == 1) {
            iModel.clear()
        }
        if (response.snackList.isNotEmpty()) {
            iModel.addSnacks(response.snackList)
            iView.showSnacks(iModel.getSnacks(), isLoadMore)
            // Compares the reported total with all snacks gathered so far. For example, with
            // snackCount 25, pages of 10 and 10 move pageIndex to 3, and a final 5 reaches 25 and
            // sets no more data.
            if (response.snackCount == iModel.getSnacks().size) {
                iView.setNoMoreData(true)
            } else {
                pageIndex++
            }
        } else if (pageIndex == 1) {
            iView.showEmptyView()
        }
    }

    private fun completed() {
        isCompleted = true
        iView.onRefreshComplete()
        iView.hideLoading()
    }

    fun addSnack2ShoppingCart(snackViewBean: SnackViewBean) {
        // A snack already in the cart has its count raised instead of being added again.
        val bean = iModel.getSnack(snackViewBean)
        if (bean != null) {
            var snackNum = bean.snackNum
            // At the limit the hint is shown and the method returns before the badge update.
            if (snackNum >= AppConstants.maxValue99) {
                iView.showHint(MallResources.string.hint_limit_buy_99)
                return
            }
            snackNum++
            bean.snackNum = snackNum
            iModel.updateSnackInShoppingCart(bean)
        } else {
            iModel.addSnack2ShoppingCart(snackViewBean)
        }
        iView.updateCartBadge()
    }

    fun onLoadData() {
        // Hands the model's current cart contents to the view.
        iView.refreshCart(iModel.getSnacksInShoppingCart())
    }

    init {
        iModel = ModelFactory.createModel(GoodsListModel::class.java)
    }
}
