/*
 * Declares the mall home view. Nine methods have no body and must be written by each implementer.
 * The nine short-named methods below forward to them by default, so callers can use either set of
 * names.
 */
package com.calvotor.mall.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.CinemaList
import com.mx.dramevik.PageBannerBean
import com.mx.dramevik.SnacksResponse
import com.mx.welnedor.CardBean
import com.mx.welnedor.CouponViewBean

interface IMallView : IView {

    /**
     * Receives the cinema to show.
     */
    fun getDefaultCinemaInfo(cinemaInfo: CinemaList.CinemaInfoListBean)

    fun showMallBannerView(objects: List<PageBannerBean.ObjectsBean>)

    fun showMallBannerError()

    fun showMallSnackView(snackList: List<SnacksResponse.SnackList>)

    fun showMallSnackError()

    fun showMallCardView(cards: List<CardBean>)

    fun showMallCardError()

    fun showMallCouponView(coupons: List<CouponViewBean>)

    fun showMallCouponError()

    /**
     * Each default only forwards: showBanners to showMallBannerView, and so on. Overriding one of
     * the long names changes both names.
     */
    fun showBanners(objects: List<PageBannerBean.ObjectsBean>) = showMallBannerView(objects)

    fun showBannerError() = showMallBannerError()

    fun showSnacks(snackList: List<SnacksResponse.SnackList>) = showMallSnackView(snackList)

    fun showSnacksError() = showMallSnackError()

    fun showCards(cards: List<CardBean>) = showMallCardView(cards)

    /**
     * An empty card result uses the same view path as a card error.
     */
    fun showCardsEmpty() = showMallCardError()

    fun showCoupons(coupons: List<CouponViewBean>) = showMallCouponView(coupons)

    /**
     * An empty coupon result is shown the same way as a coupon error.
     */
    fun showCouponsEmpty() = showMallCouponError()

    /**
     * Forwards to getDefaultCinemaInfo, which receives the cinema to show.
     */
    fun showCinema(cinemaInfo: CinemaList.CinemaInfoListBean) = getDefaultCinemaInfo(cinemaInfo)
}
