/*
 * Turns the mall screen's five data requests into view updates. Each public method hands the view,
 * a cinema or location id and an anonymous callback to the model, and the callback's private
 * handler decides which IMallView method to call. The presenter keeps no request state of its own:
 * the view and the model instance created at construction are shared by every callback. Banner and
 * snack failures go to error views, while card and coupon failures go to the same empty views as
 * empty results. Only the cinema-list request shows and hides a loading indicator.
 */
package com.calvotor.mall.presenter

import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.BuyMemeberCardListBean
import com.mx.dramevik.CinemaList
import com.mx.dramevik.Coupons
import com.mx.dramevik.PageBannerBean
import com.mx.dramevik.SnacksResponse
import com.mx.welnedor.CardBean
import com.mx.welnedor.CouponViewBean
import com.calvotor.mall.model.IMallModel
import com.calvotor.mall.model.MallModel
import com.calvotor.mall.view.IMallView
import okhttp3.Call

class MallPresenter(iView: IMallView) {

    private val iView: IMallView = iView
    /**
     * The model instance is obtained once from ModelFactory for MallModel and reused by every
     * request method.
     */
    private val iModel: IMallModel = ModelFactory.createModel(MallModel::class.java)

    //获取banner信息
    fun requestBannerData(cinemaId: String?) {
        // A null response, a server error and a network error all end in showBannerError, so the
        // view only learns of success or failure.
        iModel.requestMallBanner(iView, cinemaId, object : Callback<PageBannerBean>() {

            override fun onResponse(response: PageBannerBean?, id: Int) {
                handleBanner(response, id)
            }


            private fun handleBanner(bean: PageBannerBean?, id: Int) {
                if (bean != null) {
                    iView.showBanners(bean.objects)
                } else {
                    iView.showBannerError()
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showBannerError()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showBannerError()
            }
        })
    }

    fun requestSnacks(cinemaId: String) {
        iModel.requestSnacks(iView, cinemaId, object : Callback<SnacksResponse>() {
            override fun onResponse(response: SnacksResponse?, id: Int) {
                handleSnacks(response, id)
            }

            private fun handleSnacks(response: SnacksResponse?, id: Int) {
                // A response whose snackList is null or empty is reported as an error, not as a
                // successful empty list.
                if (response != null && !response.snackList.isNullOrEmpty()) {
                    iView.showSnacks(response.snackList)
                } else {
                    iView.showSnacksError()
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showSnacksError()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showSnacksError()
            }
        })
    }


    fun requestCardList(cinemaId: String) {
        iModel.requestMallCards(iView, cinemaId, object : Callback<BuyMemeberCardListBean>() {
            override fun onResponse(response: BuyMemeberCardListBean?, id: Int) {
                handleCards(response, id)
            }

            private fun handleCards(bean: BuyMemeberCardListBean?, id: Int) {
                // Both res and items must be non-null to enter this branch; if either is null,
                // control falls through to the showCardsEmpty call below.
                bean?.res?.let { res ->
                    res.items?.let { cards->
                        if(cards.isNotEmpty()) {
                            val newCards = mutableListOf<CardBean>()
                            // Keeps only cards with a positive sale_price and a non-empty name,
                            // then wraps each one through CardBean.obtain; for example, items
                            // priced 0, 30 and 50, where the 50 one has an empty name, yield a
                            // single card.
                            cards.filter { (it.sale_price > 0 && TextUtils.isEmpty(it.name).not())}.forEach {
                                newCards.add(CardBean.obtain(it))
                            }
                            // If every card is filtered out, showCards still receives an empty
                            // list and showCardsEmpty is not called.
                            iView.showCards(newCards)
                        } else {
                            iView.showCardsEmpty()
                        }
                        // Returns so the fallback showCardsEmpty below is not also called once a
                        // non-null items list has been handled.
                        return
                    }
                }
                iView.showCardsEmpty()
            }

            // Server and network errors are shown as an empty card list, not as a separate error
            // state.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showCardsEmpty()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showCardsEmpty()
            }
        })
    }

    fun requestCoupons(cinemaId: String) {
        iModel.requestMallCoupons(iView, cinemaId, object : Callback<Coupons>() {

            override fun onResponse(response: Coupons?, id: Int) {
                handleCoupons(response, id)
            }

            private fun handleCoupons(coupons: Coupons?, id: Int) {
                // A null coupons object, a null activityList and an empty list all skip this block
                // and reach showCouponsEmpty.
                coupons?.activityList?.let { activityList ->
                    if (activityList.isNotEmpty()) {
                        val newList = mutableListOf<CouponViewBean>()
                        // Same rule as for cards: salePrice must be above zero and activityName
                        // non-empty, and a non-empty list that filters down to nothing still goes
                        // to showCoupons.
                        activityList.filter { (it.salePrice > 0 && TextUtils.isEmpty(it.activityName).not())}.forEach {
                            newList.add(CouponViewBean.obtain(it))
                        }
                        iView.showCoupons(newList)
                        return
                    }
                }
                iView.showCouponsEmpty()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showCouponsEmpty()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showCouponsEmpty()
            }
        })
    }

    //请求影院列表
    fun requestCinemaList(locationId: String) {
        iModel.requestCinemaList(iView, locationId, object : Callback<CinemaList>() {
            override fun onResponse(response: CinemaList?, id: Int) {
                handleCinemas(response, id)
            }

            // onBegin and onEnd wrap this request with the loading indicator; the other requests
            // in this class do not override them.
            override fun onBegin() {
                iView.showLoading()
            }

            private fun handleCinemas(list: CinemaList?, id: Int) {
                if (list == null || list.cinemaInfoList.isNullOrEmpty() || list.cinemaInfoList.size <= 0) {
                    iView.showEmpty()
                } else {
                    // Only the first cinema of the returned list is shown; the rest are ignored.
                    iView.showCinema(list.cinemaInfoList[0])
                }
            }

            // Server errors and network errors reach separate view methods here, unlike the other
            // requests in this class.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showError()
            }

            override fun onNetError(e: Exception, id: Int) {
                iView.showNetError()
            }

            override fun onEnd() {
                iView.hideLoading()
            }
        })
    }

}
